/*
 * Gives typed access to the popupwindow_display_mode layout: five AppCompatTextView children under
 * a LinearLayout root. Both inflate overloads feed the inflated root to bind, which resolves the
 * children in a fixed order and throws a NullPointerException naming the first one that is absent.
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

public final class PopupwindowDisplayModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared in the same order bind checks them, so tv16Grid is checked before tv4Grid.
   */
  @NonNull
  public final AppCompatTextView tv16Grid;

  @NonNull
  public final AppCompatTextView tv4Grid;

  @NonNull
  public final AppCompatTextView tv9Grid;

  @NonNull
  public final AppCompatTextView tvLarge;

  @NonNull
  public final AppCompatTextView tvList;

  private PopupwindowDisplayModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tv16Grid, @NonNull AppCompatTextView tv4Grid,
      @NonNull AppCompatTextView tv9Grid, @NonNull AppCompatTextView tvLarge,
      @NonNull AppCompatTextView tvList) {
    this.rootView = rootView;
    this.tv16Grid = tv16Grid;
    this.tv4Grid = tv4Grid;
    this.tv9Grid = tv9Grid;
    this.tvLarge = tvLarge;
    this.tvList = tvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached; with attachToParent true the root is added to parent by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.popupwindow_display_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowDisplayModeBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed check one exit: id holds the absent view and control skips the
    // return, so a layout missing only tv_large reaches the throw with id set to R.id.tv_large.
    missingId: {
      AppCompatTextView tv16Grid = ViewBindings.findChildViewById(rootView, R.id.tv_16_grid);
      if (tv16Grid == null) {
        id = R.id.tv_16_grid;
        break missingId;
      }
      AppCompatTextView tv4Grid = ViewBindings.findChildViewById(rootView, R.id.tv_4_grid);
      if (tv4Grid == null) {
        id = R.id.tv_4_grid;
        break missingId;
      }
      AppCompatTextView tv9Grid = ViewBindings.findChildViewById(rootView, R.id.tv_9_grid);
      if (tv9Grid == null) {
        id = R.id.tv_9_grid;
        break missingId;
      }
      AppCompatTextView tvLarge = ViewBindings.findChildViewById(rootView, R.id.tv_large);
      if (tvLarge == null) {
        id = R.id.tv_large;
        break missingId;
      }
      AppCompatTextView tvList = ViewBindings.findChildViewById(rootView, R.id.tv_list);
      if (tvList == null) {
        id = R.id.tv_list;
        break missingId;
      }
      // The LinearLayout cast is reached only after all five views are found; another root type
      // throws ClassCastException here.
      return new PopupwindowDisplayModeBinding((LinearLayout) rootView, tv16Grid, tv4Grid, tv9Grid,
          tvLarge, tvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
