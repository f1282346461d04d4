/*
 * Wraps the views of the popupwindow_sort layout: inflate builds the view tree from that layout
 * and hands it to bind, which looks up the six required children by id and returns an instance
 * holding them together with the root LinearLayout. Callers then read the public fields and
 * getRoot instead of searching the tree themselves. An instance is only created after every child
 * has been found, so each field is non-null for the object's lifetime.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class PopupwindowSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sortByName;

  @NonNull
  public final RelativeLayout sortByTime;

  @NonNull
  public final AppCompatImageView sortNameImg;

  @NonNull
  public final AppCompatTextView sortNameTv;

  @NonNull
  public final AppCompatImageView sortTimeImg;

  @NonNull
  public final AppCompatTextView sortTimeTv;

  /**
   * Private so instances come only from bind, which has already checked every view for null.
   */
  private PopupwindowSortBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout sortByName, @NonNull RelativeLayout sortByTime,
      @NonNull AppCompatImageView sortNameImg, @NonNull AppCompatTextView sortNameTv,
      @NonNull AppCompatImageView sortTimeImg, @NonNull AppCompatTextView sortTimeTv) {
    this.rootView = rootView;
    this.sortByName = sortByName;
    this.sortByTime = sortByTime;
    this.sortNameImg = sortNameImg;
    this.sortNameTv = sortNameTv;
    this.sortTimeImg = sortTimeImg;
    this.sortTimeTv = sortTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout is inflated without a container and nothing is attached.
   */
  @NonNull
  public static PopupwindowSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards, so bind
    // receives the layout's own root and not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.popupwindow_sort, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, and the first one that finds nothing breaks out with id
    // still holding that view's id. The code after the block turns that id into the error message.
    missingId: {
      id = R.id.sort_by_name;
      RelativeLayout sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = R.id.sort_by_time;
      RelativeLayout sortByTime = ViewBindings.findChildViewById(rootView, id);
      if (sortByTime == null) {
        break missingId;
      }

      id = R.id.sort_name_img;
      AppCompatImageView sortNameImg = ViewBindings.findChildViewById(rootView, id);
      if (sortNameImg == null) {
        break missingId;
      }

      id = R.id.sort_name_tv;
      AppCompatTextView sortNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sortNameTv == null) {
        break missingId;
      }

      id = R.id.sort_time_img;
      AppCompatImageView sortTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeImg == null) {
        break missingId;
      }

      id = R.id.sort_time_tv;
      AppCompatTextView sortTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeTv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new PopupwindowSortBinding((LinearLayout) rootView, sortByName, sortByTime,
          sortNameImg, sortNameTv, sortTimeImg, sortTimeTv);
    }
    // Converts the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
