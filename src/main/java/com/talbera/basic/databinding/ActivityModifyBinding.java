/*
 * Binds a layout with a RelativeLayout root to typed fields for an EditText, an ImageView, a
 * LinearLayout and a TextView. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each child by ID in field order and throws a NullPointerException naming the
 * first missing one, so callers get either a complete binding or none.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityModifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView tvInfo;

  /**
   * Takes views already checked by bind. Each field is assigned exactly once, so the binding stays
   * tied to one inflated tree.
   */
  private ActivityModifyBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNickname,
      @NonNull ImageView ivClear, @NonNull LinearLayout llSetting, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivClear = ivClear;
    this.llSetting = llSetting;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is created without container layout parameters and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    // Each break follows an assignment to id, so id names the missing view when control reaches
    // the report below the block.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ActivityModifyBinding((RelativeLayout) rootView, etNickname, ivClear, llSetting,
          tvInfo);
    }
    // Example: with et_nickname present but iv_clear absent, the second lookup breaks out and the
    // message carries the resource name of R.id.iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
