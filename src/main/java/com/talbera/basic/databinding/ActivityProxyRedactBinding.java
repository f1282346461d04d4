package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of activity_proxy_redact. */
public final class ActivityProxyRedactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatTextView tvProtocol;
  @NonNull
  public final AppCompatImageView ivProtocolArrow;
  @NonNull
  public final AppCompatEditText etHost;
  @NonNull
  public final AppCompatEditText etPort;
  @NonNull
  public final AppCompatTextView tvPortErrorTip;
  @NonNull
  public final AppCompatEditText etName;
  @NonNull
  public final AppCompatEditText etUsername;
  @NonNull
  public final AppCompatEditText etPassword;
  @NonNull
  public final LinearLayout llDetect;
  @NonNull
  public final LinearLayout rlCheckStatusBar;
  @NonNull
  public final AppCompatImageView ivCheckStatus;
  @NonNull
  public final AppCompatTextView tvCheckStatus;
  @NonNull
  public final AppCompatTextView tvSave;

  private ActivityProxyRedactBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvProtocol, @NonNull AppCompatImageView ivProtocolArrow, @NonNull AppCompatEditText etHost, @NonNull AppCompatEditText etPort, @NonNull AppCompatTextView tvPortErrorTip, @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etUsername, @NonNull AppCompatEditText etPassword, @NonNull LinearLayout llDetect, @NonNull LinearLayout rlCheckStatusBar, @NonNull AppCompatImageView ivCheckStatus, @NonNull AppCompatTextView tvCheckStatus, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.tvProtocol = tvProtocol;
    this.ivProtocolArrow = ivProtocolArrow;
    this.etHost = etHost;
    this.etPort = etPort;
    this.tvPortErrorTip = tvPortErrorTip;
    this.etName = etName;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
    this.llDetect = llDetect;
    this.rlCheckStatusBar = rlCheckStatusBar;
    this.ivCheckStatus = ivCheckStatus;
    this.tvCheckStatus = tvCheckStatus;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxyRedactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxyRedactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_proxy_redact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxyRedactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_protocol;
      AppCompatTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }
      id = R.id.iv_protocol_arrow;
      AppCompatImageView ivProtocolArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolArrow == null) {
        break missingId;
      }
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
      id = R.id.tv_port_error_tip;
      AppCompatTextView tvPortErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPortErrorTip == null) {
        break missingId;
      }
      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }
      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }
      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }
      id = R.id.rl_check_status_bar;
      LinearLayout rlCheckStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckStatusBar == null) {
        break missingId;
      }
      id = R.id.iv_check_status;
      AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }
      id = R.id.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }
      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }
      return new ActivityProxyRedactBinding((LinearLayout) rootView, tvProtocol, ivProtocolArrow, etHost, etPort, tvPortErrorTip, etName, etUsername, etPassword, llDetect, rlCheckStatusBar, ivCheckStatus, tvCheckStatus, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
