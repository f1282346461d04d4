package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of activity_redeem_code_renewal. */
public final class ActivityRedeemCodeRenewalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvSelectTag;

  @NonNull
  public final AppCompatImageView imgSelectTag;

  @NonNull
  public final View lineInstanceList;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final AppCompatTextView codeTag;

  @NonNull
  public final AppCompatEditText editCode;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final AppCompatTextView confirmed;

  private ActivityRedeemCodeRenewalBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvSelectTag, @NonNull AppCompatImageView imgSelectTag, @NonNull View lineInstanceList, @NonNull RecyclerView selectList, @NonNull AppCompatTextView codeTag, @NonNull AppCompatEditText editCode, @NonNull LinearLayout llBottomBar, @NonNull AppCompatTextView confirmed) {
    this.rootView = rootView;
    this.tvSelectTag = tvSelectTag;
    this.imgSelectTag = imgSelectTag;
    this.lineInstanceList = lineInstanceList;
    this.selectList = selectList;
    this.codeTag = codeTag;
    this.editCode = editCode;
    this.llBottomBar = llBottomBar;
    this.confirmed = confirmed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemCodeRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeRenewalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_redeem_code_renewal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeRenewalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_select_tag;
      AppCompatTextView tvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTag == null) {
        break missingId;
      }

      id = R.id.img_select_tag;
      AppCompatImageView imgSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectTag == null) {
        break missingId;
      }

      id = R.id.line_instance_list;
      View lineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (lineInstanceList == null) {
        break missingId;
      }

      id = R.id.select_list;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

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

      return new ActivityRedeemCodeRenewalBinding((RelativeLayout) rootView, tvSelectTag, imgSelectTag, lineInstanceList, selectList, codeTag, editCode, llBottomBar, confirmed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
