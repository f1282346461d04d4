package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

/** Typed handles to the views of activity_instance_sharing. */
public final class ActivityInstanceSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatImageView ivUnfold;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final View vLineInstanceList;

  @NonNull
  public final CheckBoxX cbUseAccount;

  @NonNull
  public final AppCompatEditText etAccountNumber;

  @NonNull
  public final CheckBoxX cbUseSharingCode;

  @NonNull
  public final CheckBoxX cbUserLeftTime;

  @NonNull
  public final CheckBoxX cbCustomLeftTime;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final CheckBoxX cbDay;

  @NonNull
  public final CheckBoxX cbHour;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final CheckBoxX cbAgreement;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private ActivityInstanceSharingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSelectInstance, @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatImageView ivUnfold, @NonNull RecyclerView rvInstanceList, @NonNull View vLineInstanceList, @NonNull CheckBoxX cbUseAccount, @NonNull AppCompatEditText etAccountNumber, @NonNull CheckBoxX cbUseSharingCode, @NonNull CheckBoxX cbUserLeftTime, @NonNull CheckBoxX cbCustomLeftTime, @NonNull AppCompatEditText etTime, @NonNull CheckBoxX cbDay, @NonNull CheckBoxX cbHour, @NonNull AppCompatTextView tvTimeTip, @NonNull LinearLayout llAgreement, @NonNull CheckBoxX cbAgreement, @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.llSelectInstance = llSelectInstance;
    this.tvSelectedCount = tvSelectedCount;
    this.ivUnfold = ivUnfold;
    this.rvInstanceList = rvInstanceList;
    this.vLineInstanceList = vLineInstanceList;
    this.cbUseAccount = cbUseAccount;
    this.etAccountNumber = etAccountNumber;
    this.cbUseSharingCode = cbUseSharingCode;
    this.cbUserLeftTime = cbUserLeftTime;
    this.cbCustomLeftTime = cbCustomLeftTime;
    this.etTime = etTime;
    this.cbDay = cbDay;
    this.cbHour = cbHour;
    this.tvTimeTip = tvTimeTip;
    this.llAgreement = llAgreement;
    this.cbAgreement = cbAgreement;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstanceSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstanceSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_instance_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstanceSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }
      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }
      id = R.id.iv_unfold;
      AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }
      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }
      id = R.id.v_line_instance_list;
      View vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }
      id = R.id.cb_use_account;
      CheckBoxX cbUseAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbUseAccount == null) {
        break missingId;
      }
      id = R.id.et_account_number;
      AppCompatEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }
      id = R.id.cb_use_sharing_code;
      CheckBoxX cbUseSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (cbUseSharingCode == null) {
        break missingId;
      }
      id = R.id.cb_user_left_time;
      CheckBoxX cbUserLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbUserLeftTime == null) {
        break missingId;
      }
      id = R.id.cb_custom_left_time;
      CheckBoxX cbCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomLeftTime == null) {
        break missingId;
      }
      id = R.id.et_time;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }
      id = R.id.cb_day;
      CheckBoxX cbDay = ViewBindings.findChildViewById(rootView, id);
      if (cbDay == null) {
        break missingId;
      }
      id = R.id.cb_hour;
      CheckBoxX cbHour = ViewBindings.findChildViewById(rootView, id);
      if (cbHour == null) {
        break missingId;
      }
      id = R.id.tv_time_tip;
      AppCompatTextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }
      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }
      id = R.id.cb_agreement;
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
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
      return new ActivityInstanceSharingBinding((LinearLayout) rootView, llSelectInstance, tvSelectedCount, ivUnfold, rvInstanceList, vLineInstanceList, cbUseAccount, etAccountNumber, cbUseSharingCode, cbUserLeftTime, cbCustomLeftTime, etTime, cbDay, cbHour, tvTimeTip, llAgreement, cbAgreement, tvAgreement, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
