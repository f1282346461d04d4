/*
 * Wraps the dialog_upload_entry layout, whose root is a LinearLayout, and exposes its two text
 * views as final fields. Either inflate overload inflates the layout, attaches it to a parent only
 * when asked, and passes the root to bind. bind can also be called directly on a view that is
 * already inflated. It resolves both children and builds the instance, or throws naming the first
 * child it cannot find.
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

public final class DialogUploadEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSelectFile;

  @NonNull
  public final AppCompatTextView tvUploadInfo;

  private DialogUploadEntryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvSelectFile, @NonNull AppCompatTextView tvUploadInfo) {
    this.rootView = rootView;
    this.tvSelectFile = tvSelectFile;
    this.tvUploadInfo = tvUploadInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, while the addView below decides whether the view is attached. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upload_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and falls to the throw. At that point id
    // still holds the ID whose lookup returned null, so the message names that view.
    missingId: {
      id = R.id.tv_select_file;
      AppCompatTextView tvSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFile == null) {
        break missingId;
      }

      id = R.id.tv_upload_info;
      AppCompatTextView tvUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadInfo == null) {
        break missingId;
      }

      return new DialogUploadEntryBinding((LinearLayout) rootView, tvSelectFile, tvUploadInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
