/*
 * Binds an inflated item_uploading_group layout: a RelativeLayout root with one required text
 * view, found by id in bind and kept in a final field. The inflate overloads create the tree and
 * pass it to bind. If that view is missing, bind throws a NullPointerException naming its id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemUploadingGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvInstanceName;

  private ItemUploadingGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvInstanceName) {
    this.rootView = rootView;
    this.tvInstanceName = tvInstanceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it after inflating
   * without attaching.
   */
  @NonNull
  public static ItemUploadingGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_uploading_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. The cast happens only after the single lookup succeeds, so
   * a root of another type throws ClassCastException.
   */
  @NonNull
  public static ItemUploadingGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_instance_name;
      TextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      return new ItemUploadingGroupBinding((RelativeLayout) rootView, tvInstanceName);
    }
    // id can only be R.id.tv_instance_name here, since there is one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
