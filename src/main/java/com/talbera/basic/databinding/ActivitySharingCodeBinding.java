/*
 * Wraps the activity_sharing_code layout, whose root is a LinearLayout, with typed references to
 * several views: an agreement row (container, checkbox and text), a code entry field and a confirm
 * text. inflate builds the tree and passes it to bind. bind resolves the five children in order
 * and throws, naming the first one missing; the constructor only stores what bind found.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ActivitySharingCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAgreement;

  /**
   * Typed as AppCompatEditText, so the view found under et_sharing_code in bind is assigned to
   * that type and must be compatible with it.
   */
  @NonNull
  public final AppCompatEditText etSharingCode;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private ActivitySharingCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAgreement, @NonNull AppCompatEditText etSharingCode,
      @NonNull LinearLayout llAgreement, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etSharingCode = etSharingCode;
    this.llAgreement = llAgreement;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached, so the
    // returned view is the layout's own LinearLayout root. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sharing_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharingCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The search order is cb_agreement, et_sharing_code, ll_agreement, tv_agreement, tv_confirm.
      // If only tv_agreement is absent, the first three are found, id ends as R.id.tv_agreement,
      // and tv_confirm is never looked up.
      id = R.id.cb_agreement;
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_sharing_code;
      AppCompatEditText etSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (etSharingCode == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivitySharingCodeBinding((LinearLayout) rootView, cbAgreement, etSharingCode,
          llAgreement, tvAgreement, tvConfirm);
    }
    // Reached only by a break, so id is the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
