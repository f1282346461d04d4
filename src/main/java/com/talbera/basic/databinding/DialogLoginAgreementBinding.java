/*
 * Inflates the dialog_login_agreement layout and binds its four text views into an immutable
 * holder. inflate creates the view tree and hands it to bind, which checks each id in turn and
 * throws on the first one missing. getRoot returns the LinearLayout at the top of the layout.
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

public final class DialogLoginAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvAgreeLinks;

  @NonNull
  public final AppCompatTextView tvAgreeLogin;

  @NonNull
  public final AppCompatTextView tvAgreeMessage;

  @NonNull
  public final AppCompatTextView tvDisagree;

  private DialogLoginAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvAgreeLinks, @NonNull AppCompatTextView tvAgreeLogin,
      @NonNull AppCompatTextView tvAgreeMessage, @NonNull AppCompatTextView tvDisagree) {
    this.rootView = rootView;
    this.tvAgreeLinks = tvAgreeLinks;
    this.tvAgreeLogin = tvAgreeLogin;
    this.tvAgreeMessage = tvAgreeMessage;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; the parent, if any, only supplies
    // layout params until the manual addView.
    View root = inflater.inflate(R.layout.dialog_login_agreement, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; attaching happens before bind,
      // so a failed bind leaves the view added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the first view not found, and later
    // views are not searched.
    missingId: {
      id = R.id.tv_agree_links;
      AppCompatTextView tvAgreeLinks = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeLinks == null) {
        break missingId;
      }

      id = R.id.tv_agree_login;
      AppCompatTextView tvAgreeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeLogin == null) {
        break missingId;
      }

      id = R.id.tv_agree_message;
      AppCompatTextView tvAgreeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeMessage == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      AppCompatTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      // All four text views were found; the root is cast only now, so a non-LinearLayout root
      // throws ClassCastException at this point.
      return new DialogLoginAgreementBinding((LinearLayout) rootView, tvAgreeLinks, tvAgreeLogin,
          tvAgreeMessage, tvDisagree);
    }
    // Converts the int id to its resource name so the message shows, for example, an entry ending
    // in :id/tv_disagree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
