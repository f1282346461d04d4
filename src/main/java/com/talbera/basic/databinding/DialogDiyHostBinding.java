/*
 * Holds the six views of the dialog_diy_host layout under a RelativeLayout root: etHost and etPort
 * edit fields, an ivClose image, an llHost LinearLayout, a tvConfirm text and a tvTitle text. The
 * inflate overloads pass the root to bind, which resolves the ids in alphabetical order. It either
 * builds the instance or throws on the first absent one, so no field of a returned instance is
 * null.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogDiyHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etHost;

  @NonNull
  public final AppCompatEditText etPort;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llHost;

  /**
   * A plain TextView, while tvTitle is AppCompatTextView; bind casts each found view to its field
   * type, so a view of an unrelated class under tv_confirm throws ClassCastException.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Parameters are positional and etHost and etPort share a type, so swapping them in bind's
   * constructor call would compile and bind each field to the other view.
   */
  private DialogDiyHostBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etHost, @NonNull AppCompatEditText etPort,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llHost,
      @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etHost = etHost;
    this.etPort = etPort;
    this.ivClose = ivClose;
    this.llHost = llHost;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_diy_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyHostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failure jumps past the block with id left at the lookup that failed, for example
    // R.id.ll_host when only that view is absent.
    missingId: {
      id = R.id.et_host;
      AppCompatEditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.et_port;
      AppCompatEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_host;
      LinearLayout llHost = ViewBindings.findChildViewById(rootView, id);
      if (llHost == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDiyHostBinding((RelativeLayout) rootView, etHost, etPort, ivClose, llHost,
          tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
