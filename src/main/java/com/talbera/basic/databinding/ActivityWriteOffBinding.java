/*
 * Turns the activity_write_off layout into a holder for its title image, text views and
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks up seven
 * ids among the root's children and takes the llDialog field from the root itself. It throws a
 * NullPointerException naming the first absent id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final AppCompatTextView tvComplete;

  @NonNull
  public final AppCompatTextView tvNoticeContext;

  @NonNull
  public final AppCompatTextView tvText1;

  @NonNull
  public final AppCompatTextView tvText2;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWriteOff;

  /**
   * Private. Only bind calls it, after every lookup has returned a view.
   */
  private ActivityWriteOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTitle, @NonNull ConstraintLayout llDialog,
      @NonNull AppCompatTextView tvComplete, @NonNull AppCompatTextView tvNoticeContext,
      @NonNull AppCompatTextView tvText1, @NonNull AppCompatTextView tvText2,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWriteOff) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.llDialog = llDialog;
    this.tvComplete = tvComplete;
    this.tvNoticeContext = tvNoticeContext;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvTitle = tvTitle;
    this.tvWriteOff = tvWriteOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes layout parameters. With
   * attachToParent true, a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // llDialog's id is on the root, and the child search never matches the root, so the root is
      // cast instead. A root that is not a ConstraintLayout throws ClassCastException here, after
      // iv_title was found.
      ConstraintLayout llDialog = (ConstraintLayout) rootView;

      id = R.id.tv_complete;
      AppCompatTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_notice_context;
      AppCompatTextView tvNoticeContext = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContext == null) {
        break missingId;
      }

      // The resource id is tv_text_1, with an underscore before the digit, while the field is
      // tvText1.
      id = R.id.tv_text_1;
      AppCompatTextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text_2;
      AppCompatTextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_write_off;
      // Lookups are typed as AppCompatTextView. A view with this id of another type throws
      // ClassCastException at the assignment rather than being reported as missing.
      AppCompatTextView tvWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteOff == null) {
        break missingId;
      }

      return new ActivityWriteOffBinding((ConstraintLayout) rootView, ivTitle, llDialog, tvComplete,
          tvNoticeContext, tvText1, tvText2, tvTitle, tvWriteOff);
    }
    // Example: if tv_notice_context is absent, iv_title and tv_complete pass, id stays
    // R.id.tv_notice_context and the four later ids go unchecked. getResourceName then supplies
    // the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
