package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

/** Typed handles to the views of activity_file_manage. */
public final class ActivityFileManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFileManageList;

  @NonNull
  public final LinearLayout llAutoInstall;

  @NonNull
  public final CheckBoxX cbAutoInstall;

  @NonNull
  public final TextView tvUpFileSize;

  @NonNull
  public final TextView tvUpload;

  private ActivityFileManageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFileManageList, @NonNull LinearLayout llAutoInstall, @NonNull CheckBoxX cbAutoInstall, @NonNull TextView tvUpFileSize, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.rvFileManageList = rvFileManageList;
    this.llAutoInstall = llAutoInstall;
    this.cbAutoInstall = cbAutoInstall;
    this.tvUpFileSize = tvUpFileSize;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_file_manage_list;
      RecyclerView rvFileManageList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileManageList == null) {
        break missingId;
      }
      id = R.id.ll_auto_install;
      LinearLayout llAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (llAutoInstall == null) {
        break missingId;
      }
      id = R.id.cb_auto_install;
      CheckBoxX cbAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoInstall == null) {
        break missingId;
      }
      id = R.id.tv_up_file_size;
      TextView tvUpFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpFileSize == null) {
        break missingId;
      }
      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }
      return new ActivityFileManageBinding((LinearLayout) rootView, rvFileManageList, llAutoInstall, cbAutoInstall, tvUpFileSize, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
