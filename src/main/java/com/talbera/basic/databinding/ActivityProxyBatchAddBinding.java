/*
 * Holds typed references to the four required views of the batch-add layout, whose root must be a
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up each view
 * by id and either returns a complete binding or throws with the first missing id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityProxyBatchAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatEditText, so the view found under et_batch_input must be an edit text or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etBatchInput;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final AppCompatTextView tvInputCount;

  @NonNull
  public final AppCompatTextView tvSave;

  private ActivityProxyBatchAddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etBatchInput, @NonNull LinearLayout llBottomBar,
      @NonNull AppCompatTextView tvInputCount, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.etBatchInput = etBatchInput;
    this.llBottomBar = llBottomBar;
    this.tvInputCount = tvInputCount;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxyBatchAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxyBatchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout root itself is returned; it is added to
    // parent afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_proxy_batch_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxyBatchAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run in the order et_batch_input, ll_bottom_bar, tv_input_count, tv_save. When a
    // break leaves the block, id holds the one that was missing.
    missingId: {
      id = R.id.et_batch_input;
      AppCompatEditText etBatchInput = ViewBindings.findChildViewById(rootView, id);
      if (etBatchInput == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      AppCompatTextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other class throws ClassCastException
      // here.
      return new ActivityProxyBatchAddBinding((LinearLayout) rootView, etBatchInput, llBottomBar,
          tvInputCount, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
