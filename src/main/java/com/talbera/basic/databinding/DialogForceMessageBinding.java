/*
 * Inflates the dialog_force_message layout and binds its seven named child views into an immutable
 * holder. The inflate overloads pass the new root to bind, which finds each child by id in order
 * and throws with the resource name of the first one that is absent. A binding is built only when
 * every lookup succeeds, and getRoot returns the top-level FrameLayout.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Built only through bind; the constructor simply stores views that bind has already checked.
 */
public final class DialogForceMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCommit;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNewBadge;

  private DialogForceMessageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCommit, @NonNull LinearLayout dialogContent,
      @NonNull AppCompatImageView ivPicture, @NonNull ScrollView svContent,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNewBadge) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.dialogContent = dialogContent;
    this.ivPicture = ivPicture;
    this.svContent = svContent;
    this.title = title;
    this.tvContent = tvContent;
    this.tvNewBadge = tvNewBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent; attaching is done by
    // hand below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_force_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static DialogForceMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the listed order, and the first miss ends the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.btn_commit;
      AppCompatTextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // R.id.title is a generic id that other layouts may also use; it resolves to whichever
      // descendant of this root carries it.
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

      id = R.id.tv_new_badge;
      AppCompatTextView tvNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBadge == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout fails with
      // ClassCastException after every child was found.
      return new DialogForceMessageBinding((FrameLayout) rootView, btnCommit, dialogContent,
          ivPicture, svContent, title, tvContent, tvNewBadge);
    }
    // Resolves the id to a readable name such as one ending in :id/tv_content for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
