/*
 * Binds the dialog_single_select_list layout, a LinearLayout holding cancel and confirm text views
 * and a WheelView, to typed fields. inflate inflates the layout and calls bind, and bind can also
 * wrap a view that is already inflated. bind uses the root itself as llDialog and finds the other
 * three views by id, building the binding only if all are present.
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
import com.talbera.basic.widget.WheelView;

public final class DialogSingleSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final WheelView wheelView;

  private DialogSingleSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialog, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.llDialog = llDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a true attachToParent with
    // a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.dialog_single_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSelectListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // The root serves as llDialog without any lookup, so it has no missing-id case; a root that
      // is not a LinearLayout throws ClassCastException here, before any child is checked.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is passed twice, once as rootView
      // and once as llDialog.
      return new DialogSingleSelectListBinding((LinearLayout) rootView, llDialog, tvCancel,
          tvConfirm, wheelView);
    }
    // Reports the package-qualified name of the first id that failed, in the order tv_cancel,
    // tv_confirm, wheel_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
