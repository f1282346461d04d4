/*
 * Holds the views of a general dialog layout whose LinearLayout root contains a title, two
 * description texts, a select-tip row with a checkbox and its text, and a button row with cancel,
 * confirm and single-confirm texts. Both inflate overloads end in bind. bind checks ten child IDs
 * in a fixed order, takes the root itself as llDialog, and only then calls the private
 * constructor. If any lookup fails, it throws instead of returning a partly filled binding.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseDialogGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectTip;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutSelectTip;

  /**
   * This is the root LinearLayout itself, the same object as rootView and getRoot(), not a child
   * found by ID.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvDescribeSecond;

  @NonNull
  public final AppCompatTextView tvSelectTip;

  @NonNull
  public final AppCompatTextView tvSingleConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BaseDialogGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectTip, @NonNull LinearLayout layoutBtn,
      @NonNull LinearLayout layoutSelectTip, @NonNull LinearLayout llDialog,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvDescribe, @NonNull AppCompatTextView tvDescribeSecond,
      @NonNull AppCompatTextView tvSelectTip, @NonNull AppCompatTextView tvSingleConfirm,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelectTip = cbSelectTip;
    this.layoutBtn = layoutBtn;
    this.layoutSelectTip = layoutSelectTip;
    this.llDialog = llDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDescribe = tvDescribe;
    this.tvDescribeSecond = tvDescribeSecond;
    this.tvSelectTip = tvSelectTip;
    this.tvSingleConfirm = tvSingleConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogGeneralBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.cb_select_tip;
      AppCompatCheckBox cbSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectTip == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_select_tip;
      LinearLayout layoutSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTip == null) {
        break missingId;
      }

      // There is no lookup for the dialog container because it is the root. This cast needs the
      // root to be a LinearLayout, and it runs only after the first three lookups have succeeded.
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

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_describe_second;
      AppCompatTextView tvDescribeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeSecond == null) {
        break missingId;
      }

      id = R.id.tv_select_tip;
      AppCompatTextView tvSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTip == null) {
        break missingId;
      }

      id = R.id.tv_single_confirm;
      AppCompatTextView tvSingleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the value passed as rootView and the value passed
      // as llDialog are the same view.
      return new BaseDialogGeneralBinding((LinearLayout) rootView, cbSelectTip, layoutBtn,
          layoutSelectTip, llDialog, tvCancel, tvConfirm, tvDescribe, tvDescribeSecond,
          tvSelectTip, tvSingleConfirm, tvTitle);
    }
    // The lookup order is cb_select_tip, layout_btn, layout_select_tip, then the seven texts. For
    // example, if tv_confirm and tv_title are both absent, the break happens at tv_confirm, id
    // holds R.id.tv_confirm, and the message names only that view. Resources.getResourceName
    // renders the ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
