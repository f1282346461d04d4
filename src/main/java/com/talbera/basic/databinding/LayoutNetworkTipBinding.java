/*
 * Wraps the network-tip layout: a RelativeLayout root with a CheckBoxX inside a LinearLayout, an
 * option label, and describe, connect and quit texts, each exposed as a typed final field. Both
 * inflate overloads end in bind, which finds all six children by id and constructs the object only
 * if none is absent. Otherwise it throws, naming the first missing id. Unlike the other bindings,
 * no public field aliases the root, so the root is reached only through getRoot.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class LayoutNetworkTipBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts the inflated root to RelativeLayout, so another
   * top-level type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the CheckBoxX class from the imported widget package, so the layout must inflate that
   * class under cb_network_select or bind's assignment fails.
   */
  @NonNull
  public final CheckBoxX cbNetworkSelect;

  @NonNull
  public final LinearLayout llNetworkSelect;

  @NonNull
  public final AppCompatTextView selectOptionText;

  @NonNull
  public final AppCompatTextView tvConnect;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvQuit;

  private LayoutNetworkTipBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbNetworkSelect, @NonNull LinearLayout llNetworkSelect,
      @NonNull AppCompatTextView selectOptionText, @NonNull AppCompatTextView tvConnect,
      @NonNull AppCompatTextView tvDescribe, @NonNull AppCompatTextView tvQuit) {
    this.rootView = rootView;
    this.cbNetworkSelect = cbNetworkSelect;
    this.llNetworkSelect = llNetworkSelect;
    this.selectOptionText = selectOptionText;
    this.tvConnect = tvConnect;
    this.tvDescribe = tvDescribe;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is passed as false to the inflater and done afterwards through addView, so
   * attachToParent may be true only when parent is non-null.
   */
  @NonNull
  public static LayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_network_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkTipBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup so that a break leaves it on the missing view; with
      // several missing, the first in this order is the one named.
      id = R.id.cb_network_select;
      CheckBoxX cbNetworkSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSelect == null) {
        break missingId;
      }

      id = R.id.ll_network_select;
      LinearLayout llNetworkSelect = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkSelect == null) {
        break missingId;
      }

      id = R.id.select_option_text;
      AppCompatTextView selectOptionText = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionText == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      AppCompatTextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups, so any missing child is reported
      // before a wrong root type.
      return new LayoutNetworkTipBinding((RelativeLayout) rootView, cbNetworkSelect, llNetworkSelect,
          selectOptionText, tvConnect, tvDescribe, tvQuit);
    }
    // getResourceName gives a package:id/entry string; for example, a layout lacking tv_quit
    // yields a message ending in ":id/tv_quit". An unknown id makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
