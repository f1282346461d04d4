/*
 * Gives typed access to the views of the layout_system_version layout: a LinearLayout root, a
 * HorizontalRecyclerView and a title text view. Both inflate overloads end in bind, which looks up
 * each child under the root once and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;

public final class LayoutSystemVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRecyclerView rvOsVersion;

  @NonNull
  public final AppCompatTextView tvOsVersionTitle;

  private LayoutSystemVersionBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRecyclerView rvOsVersion, @NonNull AppCompatTextView tvOsVersionTitle) {
    this.rootView = rootView;
    this.rvOsVersion = rvOsVersion;
    this.tvOsVersionTitle = tvOsVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSystemVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSystemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, yet a non-null parent still supplies layout parameters; attaching
    // is done by hand, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_system_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSystemVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup sets id and breaks out past the return, so the checks run in field order
    // and only the first missing view is reported.
    missingId: {
      HorizontalRecyclerView rvOsVersion = ViewBindings.findChildViewById(rootView, R.id.rv_os_version);
      if (rvOsVersion == null) {
        id = R.id.rv_os_version;
        break missingId;
      }
      AppCompatTextView tvOsVersionTitle = ViewBindings.findChildViewById(rootView, R.id.tv_os_version_title);
      if (tvOsVersionTitle == null) {
        id = R.id.tv_os_version_title;
        break missingId;
      }
      return new LayoutSystemVersionBinding((LinearLayout) rootView, rvOsVersion, tvOsVersionTitle);
    }
    // Turns the numeric id into a name such as package:id/rv_os_version for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
