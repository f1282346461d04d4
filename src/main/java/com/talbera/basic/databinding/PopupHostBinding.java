/*
 * Gives typed access to the popup_host layout: five TextViews with ids ending in _mode, held by a
 * LinearLayout root. The no-parent inflate overload delegates to the three-argument one, which
 * inflates unattached, optionally adds the view to the parent and hands the root to bind. bind
 * resolves the five views in a fixed order and throws a NullPointerException naming the first that
 * is absent.
 */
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

public final class PopupHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDebugMode;

  @NonNull
  public final TextView tvDevelopMode;

  @NonNull
  public final TextView tvDiyMode;

  @NonNull
  public final TextView tvReleaseMode;

  @NonNull
  public final TextView tvStandardMode;

  private PopupHostBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDebugMode,
      @NonNull TextView tvDevelopMode, @NonNull TextView tvDiyMode, @NonNull TextView tvReleaseMode,
      @NonNull TextView tvStandardMode) {
    this.rootView = rootView;
    this.tvDebugMode = tvDebugMode;
    this.tvDevelopMode = tvDevelopMode;
    this.tvDiyMode = tvDiyMode;
    this.tvReleaseMode = tvReleaseMode;
    this.tvStandardMode = tvStandardMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a non-null parent still provides
    // layout parameters; addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHostBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores the absent id and leaves the block, skipping the constructor; if
    // tv_diy_mode and tv_release_mode are both absent, only tv_diy_mode is reported, since it is
    // checked first.
    missingId: {
      TextView tvDebugMode = ViewBindings.findChildViewById(rootView, R.id.tv_debug_mode);
      if (tvDebugMode == null) {
        id = R.id.tv_debug_mode;
        break missingId;
      }
      TextView tvDevelopMode = ViewBindings.findChildViewById(rootView, R.id.tv_develop_mode);
      if (tvDevelopMode == null) {
        id = R.id.tv_develop_mode;
        break missingId;
      }
      TextView tvDiyMode = ViewBindings.findChildViewById(rootView, R.id.tv_diy_mode);
      if (tvDiyMode == null) {
        id = R.id.tv_diy_mode;
        break missingId;
      }
      TextView tvReleaseMode = ViewBindings.findChildViewById(rootView, R.id.tv_release_mode);
      if (tvReleaseMode == null) {
        id = R.id.tv_release_mode;
        break missingId;
      }
      TextView tvStandardMode = ViewBindings.findChildViewById(rootView, R.id.tv_standard_mode);
      if (tvStandardMode == null) {
        id = R.id.tv_standard_mode;
        break missingId;
      }
      // Casting to LinearLayout happens only after all five lookups succeed, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new PopupHostBinding((LinearLayout) rootView, tvDebugMode, tvDevelopMode, tvDiyMode,
          tvReleaseMode, tvStandardMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
