/*
 * Binds the dialog_sharing_result layout to typed fields: a title row, a RecyclerView and several
 * text views. The inflate methods inflate the layout and pass its root to bind, and bind may also
 * be called on a view that is already inflated. bind looks up all nine children in a fixed order
 * and builds the binding only when every one is found, casting the root to ConstraintLayout. A
 * missing child stops the lookups and raises an exception naming it.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogSharingResultBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvInstanceNameTitle;

  @NonNull
  public final AppCompatTextView tvReasonTitle;

  @NonNull
  public final AppCompatTextView tvRemarks;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and it does so after every view has been found, so the final fields
   * never hold null.
   */
  private DialogSharingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvInstanceNameTitle, @NonNull AppCompatTextView tvReasonTitle,
      @NonNull AppCompatTextView tvRemarks, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvConfirm = tvConfirm;
    this.tvDescribe = tvDescribe;
    this.tvInstanceNameTitle = tvInstanceNameTitle;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRemarks = tvRemarks;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  /**
   * Typed as ConstraintLayout because bind casts the root to that class before constructing the
   * binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; parent is only used
    // to create its LayoutParams, and attaching happens below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sharing_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout containing every id below; a root of another class fails
   * at the cast with ClassCastException once all lookups have passed.
   */
  @NonNull
  public static DialogSharingResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // and its id is reported in the exception below.
    int id;
    // Lookups stop at the first absent id: with rv_list and tv_result both missing, rv_list is
    // checked second and reported, and the remaining ids are never searched.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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

      id = R.id.tv_instance_name_title;
      AppCompatTextView tvInstanceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      AppCompatTextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups have returned views by this point, so the constructor receives no nulls.
      return new DialogSharingResultBinding((ConstraintLayout) rootView, llTitle, rvList, tvConfirm,
          tvDescribe, tvInstanceNameTitle, tvReasonTitle, tvRemarks, tvResult, tvTitle);
    }
    // getResourceName yields the package-qualified name of the failed id, which makes the message
    // readable without looking up the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
