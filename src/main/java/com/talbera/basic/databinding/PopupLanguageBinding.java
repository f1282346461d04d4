/*
 * Gives typed access to the popup_language layout: three AppCompatTextView children, tv_en,
 * tv_system and tv_zh_cn, under a LinearLayout root. Each inflate overload hands its root to bind,
 * which builds the instance only when all three are found.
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

public final class PopupLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvEn;

  @NonNull
  public final AppCompatTextView tvSystem;

  @NonNull
  public final AppCompatTextView tvZhCn;

  private PopupLanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvEn,
      @NonNull AppCompatTextView tvSystem, @NonNull AppCompatTextView tvZhCn) {
    this.rootView = rootView;
    this.tvEn = tvEn;
    this.tvSystem = tvSystem;
    this.tvZhCn = tvZhCn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; adding to parent happens only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null ends the block with its id, so when tv_system
    // and tv_zh_cn are both absent the exception names tv_system.
    missingId: {
      AppCompatTextView tvEn = ViewBindings.findChildViewById(rootView, R.id.tv_en);
      if (tvEn == null) {
        id = R.id.tv_en;
        break missingId;
      }
      AppCompatTextView tvSystem = ViewBindings.findChildViewById(rootView, R.id.tv_system);
      if (tvSystem == null) {
        id = R.id.tv_system;
        break missingId;
      }
      AppCompatTextView tvZhCn = ViewBindings.findChildViewById(rootView, R.id.tv_zh_cn);
      if (tvZhCn == null) {
        id = R.id.tv_zh_cn;
        break missingId;
      }
      return new PopupLanguageBinding((LinearLayout) rootView, tvEn, tvSystem, tvZhCn);
    }
    // getResourceName yields a package:id/entry name, which makes the thrown message readable
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
