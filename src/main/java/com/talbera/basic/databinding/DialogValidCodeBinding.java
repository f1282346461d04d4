/*
 * Holds the views of the dialog_valid_code layout: a RelativeLayout root with one EditText, two
 * ImageViews, a ProgressBar and five TextViews, each exposed as a non-null final field. Every
 * instance is built by bind, because the constructor is private. The inflate overloads inflate the
 * layout detached, add it to the parent only when asked, and then bind the root. bind looks up the
 * nine children in a fixed order and throws on the first one that is absent, so a returned
 * instance never holds a null view.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogValidCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVerifyCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvObtainAgain;

  @NonNull
  public final TextView tvObtainAgainTips;

  @NonNull
  public final TextView tvRequestMsg;

  @NonNull
  public final TextView tvSend;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument
   * exists in the layout.
   */
  private DialogValidCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etImageCode,
      @NonNull ImageView ivClose, @NonNull ImageView ivVerifyCode, @NonNull ProgressBar progress,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvObtainAgain,
      @NonNull TextView tvObtainAgainTips, @NonNull TextView tvRequestMsg,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etImageCode = etImageCode;
    this.ivClose = ivClose;
    this.ivVerifyCode = ivVerifyCode;
    this.progress = progress;
    this.tvDialogTitle = tvDialogTitle;
    this.tvObtainAgain = tvObtainAgain;
    this.tvObtainAgainTips = tvObtainAgainTips;
    this.tvRequestMsg = tvRequestMsg;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_ attributes are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout always inflates detached. With attach set to true, inflate would return the
    // parent instead of the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.dialog_valid_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run in field order from et_image_code to tv_send, and the first null decides the
    // ID in the exception. For example, with both iv_close and tv_send absent, the message names
    // iv_close.
    missingId: {
      id = R.id.et_image_code;
      EditText etImageCode = ViewBindings.findChildViewById(rootView, id);
      if (etImageCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_verify_code;
      ImageView ivVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyCode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_obtain_again;
      TextView tvObtainAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainAgain == null) {
        break missingId;
      }

      id = R.id.tv_obtain_again_tips;
      TextView tvObtainAgainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainAgainTips == null) {
        break missingId;
      }

      id = R.id.tv_request_msg;
      TextView tvRequestMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestMsg == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a RelativeLayout
      // therefore fails here with a ClassCastException rather than the missing-view message.
      return new DialogValidCodeBinding((RelativeLayout) rootView, etImageCode, ivClose,
          ivVerifyCode, progress, tvDialogTitle, tvObtainAgain, tvObtainAgainTips, tvRequestMsg,
          tvSend);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, which is the
    // text the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
