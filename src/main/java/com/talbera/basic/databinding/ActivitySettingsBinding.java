package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/** Holds typed references to the views of activity_settings. */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitchPlayAudio;

  @NonNull
  public final ImageView ivSwitchPlayFps;

  @NonNull
  public final ImageView ivSwitchPlayerNoWifi;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llManageControlTime;

  @NonNull
  public final LinearLayout llManagePermission;

  @NonNull
  public final LinearLayout llPlayerImageQuality;

  @NonNull
  public final LinearLayout llPreviewDefinition;

  @NonNull
  public final LinearLayout llPreviewShow;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPlayerImageQuality;

  @NonNull
  public final TextView tvPreviewDefinition;

  @NonNull
  public final TextView tvPreviewDefinitionTitle;

  @NonNull
  public final TextView tvPreviewShowType;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSwitchPlayAudio, @NonNull ImageView ivSwitchPlayFps, @NonNull ImageView ivSwitchPlayerNoWifi, @NonNull LinearLayout llLanguage, @NonNull LinearLayout llManageControlTime, @NonNull LinearLayout llManagePermission, @NonNull LinearLayout llPlayerImageQuality, @NonNull LinearLayout llPreviewDefinition, @NonNull LinearLayout llPreviewShow, @NonNull RelativeLayout rlBottomBar, @NonNull TextView tvLogout, @NonNull TextView tvPlayerImageQuality, @NonNull TextView tvPreviewDefinition, @NonNull TextView tvPreviewDefinitionTitle, @NonNull TextView tvPreviewShowType) {
    this.rootView = rootView;
    this.ivSwitchPlayAudio = ivSwitchPlayAudio;
    this.ivSwitchPlayFps = ivSwitchPlayFps;
    this.ivSwitchPlayerNoWifi = ivSwitchPlayerNoWifi;
    this.llLanguage = llLanguage;
    this.llManageControlTime = llManageControlTime;
    this.llManagePermission = llManagePermission;
    this.llPlayerImageQuality = llPlayerImageQuality;
    this.llPreviewDefinition = llPreviewDefinition;
    this.llPreviewShow = llPreviewShow;
    this.rlBottomBar = rlBottomBar;
    this.tvLogout = tvLogout;
    this.tvPlayerImageQuality = tvPlayerImageQuality;
    this.tvPreviewDefinition = tvPreviewDefinition;
    this.tvPreviewDefinitionTitle = tvPreviewDefinitionTitle;
    this.tvPreviewShowType = tvPreviewShowType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_switch_play_audio;
      ImageView ivSwitchPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_switch_play_fps;
      ImageView ivSwitchPlayFps = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayFps == null) {
        break missingId;
      }

      id = R.id.iv_switch_player_no_wifi;
      ImageView ivSwitchPlayerNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayerNoWifi == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_manage_control_time;
      LinearLayout llManageControlTime = ViewBindings.findChildViewById(rootView, id);
      if (llManageControlTime == null) {
        break missingId;
      }

      id = R.id.ll_manage_permission;
      LinearLayout llManagePermission = ViewBindings.findChildViewById(rootView, id);
      if (llManagePermission == null) {
        break missingId;
      }

      id = R.id.ll_player_image_quality;
      LinearLayout llPlayerImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerImageQuality == null) {
        break missingId;
      }

      id = R.id.ll_preview_definition;
      LinearLayout llPreviewDefinition = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewDefinition == null) {
        break missingId;
      }

      id = R.id.ll_preview_show;
      LinearLayout llPreviewShow = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewShow == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_player_image_quality;
      TextView tvPlayerImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerImageQuality == null) {
        break missingId;
      }

      id = R.id.tv_preview_definition;
      TextView tvPreviewDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDefinition == null) {
        break missingId;
      }

      id = R.id.tv_preview_definition_title;
      TextView tvPreviewDefinitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDefinitionTitle == null) {
        break missingId;
      }

      id = R.id.tv_preview_show_type;
      TextView tvPreviewShowType = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewShowType == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, ivSwitchPlayAudio, ivSwitchPlayFps, ivSwitchPlayerNoWifi, llLanguage, llManageControlTime, llManagePermission, llPlayerImageQuality, llPreviewDefinition, llPreviewShow, rlBottomBar, tvLogout, tvPlayerImageQuality, tvPreviewDefinition, tvPreviewDefinitionTitle, tvPreviewShowType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
