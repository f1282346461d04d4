/*
 * Binds the order-instance layout, with a LinearLayout root, to typed fields for its header, list,
 * bottom bar and text views. The inflate overloads build R.layout.activity_order_instance and pass
 * the result to bind. bind checks each id in order and either constructs the binding or throws,
 * naming the first id it could not find.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Every field is assigned once from bind's lookups and is non-null for as long as the binding
 * exists.
 */
public final class ActivityOrderInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAssignmentCount;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final AppCompatTextView tvHeaderPrimary;

  @NonNull
  public final AppCompatTextView tvHeaderSecondary;

  /**
   * Seven views plus the root are passed in the same order that bind looks them up.
   */
  private ActivityOrderInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView rvList, @NonNull TextView tvAssignmentCount,
      @NonNull TextView tvCopy, @NonNull AppCompatTextView tvHeaderPrimary,
      @NonNull AppCompatTextView tvHeaderSecondary) {
    this.rootView = rootView;
    this.llBottomBar = llBottomBar;
    this.llHeader = llHeader;
    this.rvList = rvList;
    this.tvAssignmentCount = tvAssignmentCount;
    this.tvCopy = tvCopy;
    this.tvHeaderPrimary = tvHeaderPrimary;
    this.tvHeaderSecondary = tvHeaderSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root itself comes back. The parent only supplies
    // layout params, and the root must be a LinearLayout for bind's cast.
    View root = inflater.inflate(R.layout.activity_order_instance, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here. Attaching happens
      // before bind, so the view stays added even if binding then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderInstanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The label lets each failed lookup jump straight to the error code. At that point id still
    // holds the id whose lookup returned null, for example R.id.rv_list when the list is absent.
    missingId: {
      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_assignment_count;
      // The two TextView fields are typed as TextView, while the header fields use
      // AppCompatTextView. The local variable's type is the one the found view is cast to.
      TextView tvAssignmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentCount == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_header_primary;
      AppCompatTextView tvHeaderPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPrimary == null) {
        break missingId;
      }

      id = R.id.tv_header_secondary;
      AppCompatTextView tvHeaderSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSecondary == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. Casting the root to LinearLayout throws a
      // ClassCastException for any other root type.
      return new ActivityOrderInstanceBinding((LinearLayout) rootView, llBottomBar, llHeader,
          rvList, tvAssignmentCount, tvCopy, tvHeaderPrimary, tvHeaderSecondary);
    }
    // Builds the message from the resource name of the first missing id and throws, so bind never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
