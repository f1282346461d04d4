package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/** Holds typed references to the views of activity_about_us. */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatement;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llWxGzh;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvOfficialAddress;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWxGzhName;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llStatement, @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llUserAgreement, @NonNull LinearLayout llVersion, @NonNull LinearLayout llWxGzh, @NonNull TextView tvChannelName, @NonNull TextView tvCopyright, @NonNull TextView tvIcp, @NonNull TextView tvOfficialAddress, @NonNull TextView tvVersion, @NonNull TextView tvWxGzhName) {
    this.rootView = rootView;
    this.llStatement = llStatement;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llUserAgreement = llUserAgreement;
    this.llVersion = llVersion;
    this.llWxGzh = llWxGzh;
    this.tvChannelName = tvChannelName;
    this.tvCopyright = tvCopyright;
    this.tvIcp = tvIcp;
    this.tvOfficialAddress = tvOfficialAddress;
    this.tvVersion = tvVersion;
    this.tvWxGzhName = tvWxGzhName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_statement;
      LinearLayout llStatement = ViewBindings.findChildViewById(rootView, id);
      if (llStatement == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_wx_gzh;
      LinearLayout llWxGzh = ViewBindings.findChildViewById(rootView, id);
      if (llWxGzh == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_official_address;
      TextView tvOfficialAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialAddress == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_wx_gzh_name;
      TextView tvWxGzhName = ViewBindings.findChildViewById(rootView, id);
      if (tvWxGzhName == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, llStatement, llPrivacyPolicy, llUserAgreement, llVersion, llWxGzh, tvChannelName, tvCopyright, tvIcp, tvOfficialAddress, tvVersion, tvWxGzhName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
