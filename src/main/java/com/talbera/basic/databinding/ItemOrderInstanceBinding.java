/*
 * Binds the item_order_instance layout: a LinearLayout root, a divider view and two text views.
 * bind finds them by id and stores them in final fields. Both inflate overloads inflate the
 * layout, add it to the parent if asked, and then call bind. bind throws a NullPointerException
 * naming the first required view it cannot find.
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

public final class ItemOrderInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as a plain View, so bind accepts any view class under divider_vertical.
   */
  @NonNull
  public final View dividerVertical;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvOsVersion;

  private ItemOrderInstanceBinding(@NonNull LinearLayout rootView, @NonNull View dividerVertical,
      @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatTextView tvOsVersion) {
    this.rootView = rootView;
    this.dividerVertical = dividerVertical;
    this.tvInstanceName = tvInstanceName;
    this.tvOsVersion = tvOsVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is detached and has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_order_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderInstanceBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported. A layout missing both divider_vertical and
      // tv_os_version reports divider_vertical.
      id = R.id.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_os_version;
      AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersion == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ItemOrderInstanceBinding((LinearLayout) rootView, dividerVertical, tvInstanceName,
          tvOsVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
