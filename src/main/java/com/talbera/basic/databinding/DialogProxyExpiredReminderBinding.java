/*
 * Holds typed references to the views of the dialog_proxy_expired_reminder layout: a
 * RelativeLayout root, two text buttons, a close image, a title, body text and a LinearLayout
 * content block. Both inflate overloads end in bind, and a caller holding an already inflated root
 * can call bind directly. bind looks up every required child by id and either builds the binding
 * or throws, so an existing binding never has a null field. The private constructor, reached only
 * from bind, sets each final field once.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogProxyExpiredReminderBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed through getRoot typed as RelativeLayout
   * rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnCopy;

  @NonNull
  public final AppCompatTextView btnRenew;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogProxyExpiredReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnCopy, @NonNull AppCompatTextView btnRenew,
      @NonNull LinearLayout dialogContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnRenew = btnRenew;
    this.dialogContent = dialogContent;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params come from a container and nothing is attached; the caller
   * places the root itself.
   */
  @NonNull
  public static DialogProxyExpiredReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogProxyExpiredReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root while still using
    // parent for its layout params; attaching here would return parent instead, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_proxy_expired_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view whose subtree holds these ids can be bound; a root that is not a RelativeLayout
   * passes every lookup and then fails with ClassCastException at the cast below.
   */
  @NonNull
  public static DialogProxyExpiredReminderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_copy;
      AppCompatTextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_renew;
      AppCompatTextView btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogProxyExpiredReminderBinding((RelativeLayout) rootView, btnCopy, btnRenew,
          dialogContent, ivClose, tvContent, tvTitle);
    }
    // Example: with btn_copy found and btn_renew absent, id still holds R.id.btn_renew, so the
    // message ends in its full resource name, of the form package:id/btn_renew; the later lookups
    // never run, so only the first gap is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
