/*
 * Binds the views of the dialog_player_clipboard layout to typed fields: the root and six named
 * views. inflate builds the tree from the layout and passes its root to bind. bind resolves five
 * children by ID, reuses the root for llDialog and builds the binding only if every lookup found a
 * view. Otherwise it fails with the resource name of the first missing one.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogPlayerClipboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView clearClip;

  @NonNull
  public final AppCompatTextView clipNum;

  @NonNull
  public final RecyclerView clipRecyview;

  /**
   * Refers to the same object as rootView; bind assigns both from the view it receives.
   */
  @NonNull
  public final RelativeLayout llDialog;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPlayerClipboardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView clearClip, @NonNull AppCompatTextView clipNum,
      @NonNull RecyclerView clipRecyview, @NonNull RelativeLayout llDialog,
      @NonNull LinearLayout titleLayout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clearClip = clearClip;
    this.clipNum = clipNum;
    this.clipRecyview = clipRecyview;
    this.llDialog = llDialog;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerClipboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null; inflation keeps attach false so the
   * returned view is the layout root, and that root is added to parent afterwards.
   */
  @NonNull
  public static DialogPlayerClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_clipboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerClipboardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // which the code after the block turns into the exception message.
    missingId: {
      id = R.id.clear_clip;
      AppCompatTextView clearClip = ViewBindings.findChildViewById(rootView, id);
      if (clearClip == null) {
        break missingId;
      }

      id = R.id.clip_num;
      AppCompatTextView clipNum = ViewBindings.findChildViewById(rootView, id);
      if (clipNum == null) {
        break missingId;
      }

      id = R.id.clip_recyview;
      RecyclerView clipRecyview = ViewBindings.findChildViewById(rootView, id);
      if (clipRecyview == null) {
        break missingId;
      }

      // The root itself is used here with no lookup or null check, because findChildViewById only
      // searches below rootView; a root that is not a RelativeLayout throws ClassCastException at
      // this cast, before title_layout and tv_title are checked.
      RelativeLayout llDialog = (RelativeLayout) rootView;

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPlayerClipboardBinding((RelativeLayout) rootView, clearClip, clipNum,
          clipRecyview, llDialog, titleLayout, tvTitle);
    }
    // Reached only through a break; the name comes from the ID of the failed lookup and is carried
    // by the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
