/*
 * Gives typed access to the popup_account_type layout: two text views, tv_type_email and
 * tv_type_mobile, under a LinearLayout root. Inflating always goes through bind, which builds the
 * instance only when both children exist and otherwise throws a NullPointerException naming the
 * first one missing.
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

public final class PopupAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTypeEmail;

  @NonNull
  public final AppCompatTextView tvTypeMobile;

  private PopupAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvTypeEmail, @NonNull AppCompatTextView tvTypeMobile) {
    this.rootView = rootView;
    this.tvTypeEmail = tvTypeEmail;
    this.tvTypeMobile = tvTypeMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only shapes layout parameters;
    // attachToParent adds the view afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAccountTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the reported id: if both views are absent, the message names
      // tv_type_email, because this check breaks out first.
      AppCompatTextView tvTypeEmail = ViewBindings.findChildViewById(rootView, R.id.tv_type_email);
      if (tvTypeEmail == null) {
        id = R.id.tv_type_email;
        break missingId;
      }
      AppCompatTextView tvTypeMobile = ViewBindings.findChildViewById(rootView, R.id.tv_type_mobile);
      if (tvTypeMobile == null) {
        id = R.id.tv_type_mobile;
        break missingId;
      }
      return new PopupAccountTypeBinding((LinearLayout) rootView, tvTypeEmail, tvTypeMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, ending in id/tv_type_mobile when only that view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
