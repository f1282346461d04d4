package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of fragment_manage_file. */
public final class FragmentManageFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlLocalityFile;

  @NonNull
  public final RelativeLayout rlLatelyFile;

  private FragmentManageFileBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlLocalityFile, @NonNull RelativeLayout rlLatelyFile) {
    this.rootView = rootView;
    this.rlLocalityFile = rlLocalityFile;
    this.rlLatelyFile = rlLatelyFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_locality_file;
      RelativeLayout rlLocalityFile = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalityFile == null) {
        break missingId;
      }
      id = R.id.rl_lately_file;
      RelativeLayout rlLatelyFile = ViewBindings.findChildViewById(rootView, id);
      if (rlLatelyFile == null) {
        break missingId;
      }
      return new FragmentManageFileBinding((LinearLayout) rootView, rlLocalityFile, rlLatelyFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
