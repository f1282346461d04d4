/*
 * Gives typed access to the popupwindow_line_switch layout: one RecyclerView, rv_line, inside a
 * LinearLayout root. Either inflate overload ends in bind, which returns an instance only when
 * rv_line is found and otherwise throws a NullPointerException carrying its resource name.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class PopupwindowLineSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLine;

  private PopupwindowLineSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLine) {
    this.rootView = rootView;
    this.rvLine = rvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_line_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowLineSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView rvLine = ViewBindings.findChildViewById(rootView, R.id.rv_line);
      if (rvLine == null) {
        id = R.id.rv_line;
        break missingId;
      }
      // The single lookup makes rv_line the only view that can be reported missing; the
      // LinearLayout cast throws ClassCastException for any other root type.
      return new PopupwindowLineSwitchBinding((LinearLayout) rootView, rvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
