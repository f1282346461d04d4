/*
 * Binds the dialog_upgrade layout to typed fields: a content container, a progress bar, an image
 * view and several text views. The inflate methods inflate the layout and pass its root to bind,
 * which may also be called directly on a view that is already inflated. bind searches for all ten
 * children in a fixed order and builds the binding only when every one exists, casting the root to
 * LinearLayout. The first absent child ends the search, and bind throws with that child's resource
 * name.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogUpgradeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; this is the view bind was given, not a child found by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields below are final and are assigned once from bind's lookups, so they refer to
   * the same views for as long as the binding lives.
   */
  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final AppCompatTextView errorTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvQuitUpgrade;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatImageView upClose;

  @NonNull
  public final AppCompatTextView versionName;

  /**
   * Private, so instances come only from bind, after all ten views are known to be non-null.
   */
  private DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogContent,
      @NonNull AppCompatTextView errorTip, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvQuitUpgrade,
      @NonNull AppCompatTextView tvUpgrade, @NonNull AppCompatImageView upClose,
      @NonNull AppCompatTextView versionName) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.errorTip = errorTip;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.title = title;
    this.tvContent = tvContent;
    this.tvQuitUpgrade = tvQuitUpgrade;
    this.tvUpgrade = tvUpgrade;
    this.upClose = upClose;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied, and the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-specific LayoutParams while
    // still returning the root itself; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing child throws with the root already attached to parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout containing every id below, or the cast before the constructor
   * throws ClassCastException.
   */
  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // and its id is reported in the exception below.
    int id;
    // The search order decides which id is reported: if error_tip and up_close are both missing,
    // error_tip is checked second and named, and up_close is never searched.
    missingId: {
      id = R.id.dialog_content;
      // Each assignment casts the generic result to the declared type, so a view with the right id
      // but an incompatible class throws ClassCastException here.
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.error_tip;
      AppCompatTextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_quit_upgrade;
      AppCompatTextView tvQuitUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.up_close;
      AppCompatImageView upClose = ViewBindings.findChildViewById(rootView, id);
      if (upClose == null) {
        break missingId;
      }

      id = R.id.version_name;
      AppCompatTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point, so every constructor argument is non-null.
      return new DialogUpgradeBinding((LinearLayout) rootView, dialogContent, errorTip, progressBar,
          progressText, title, tvContent, tvQuitUpgrade, tvUpgrade, upClose, versionName);
    }
    // The failed id is turned into its package-qualified resource name so the exception message
    // shows the layout entry and not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
