package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of activity_redeem_code_add. */
public final class ActivityRedeemCodeAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView codeTag;

  @NonNull
  public final AppCompatEditText editCode;

  @NonNull
  public final LinearLayout llOsVersion;

  @NonNull
  public final RecyclerView rvOsVersion;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final AppCompatTextView confirmed;

  private ActivityRedeemCodeAddBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView codeTag, @NonNull AppCompatEditText editCode, @NonNull LinearLayout llOsVersion, @NonNull RecyclerView rvOsVersion, @NonNull LinearLayout llBottomBar, @NonNull AppCompatTextView confirmed) {
    this.rootView = rootView;
    this.codeTag = codeTag;
    this.editCode = editCode;
    this.llOsVersion = llOsVersion;
    this.rvOsVersion = rvOsVersion;
    this.llBottomBar = llBottomBar;
    this.confirmed = confirmed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemCodeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_redeem_code_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.code_tag;
      AppCompatTextView codeTag = ViewBindings.findChildViewById(rootView, id);
      if (codeTag == null) {
        break missingId;
      }

      id = R.id.edit_code;
      AppCompatEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.ll_os_version;
      LinearLayout llOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (llOsVersion == null) {
        break missingId;
      }

      id = R.id.rv_os_version;
      RecyclerView rvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (rvOsVersion == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.confirmed;
      AppCompatTextView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      return new ActivityRedeemCodeAddBinding((RelativeLayout) rootView, codeTag, editCode, llOsVersion, rvOsVersion, llBottomBar, confirmed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
