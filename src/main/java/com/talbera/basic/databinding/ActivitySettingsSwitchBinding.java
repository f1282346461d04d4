/*
 * Holds direct references to the views of the activity_settings_switch layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child and fails fast with the name of the first absent one; otherwise it
 * passes all of them to the private constructor. The five numbered rows each pair a LinearLayout,
 * a CheckBoxX and a TextView with the same index, alongside one llSelectBar container. All fields
 * are final, so a binding stays fixed to the one tree it was built from.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ActivitySettingsSwitchBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. bind casts it to
   * RelativeLayout, so the layout must use that type as its root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of five checkboxes, cbSwitch1 to cbSwitch5, matched by index with llSwitch1 to llSwitch5
   * and tvItem1 to tvItem5.
   */
  @NonNull
  public final CheckBoxX cbSwitch1;

  @NonNull
  public final CheckBoxX cbSwitch2;

  @NonNull
  public final CheckBoxX cbSwitch3;

  @NonNull
  public final CheckBoxX cbSwitch4;

  @NonNull
  public final CheckBoxX cbSwitch5;

  @NonNull
  public final LinearLayout llSelectBar;

  @NonNull
  public final LinearLayout llSwitch1;

  @NonNull
  public final LinearLayout llSwitch2;

  @NonNull
  public final LinearLayout llSwitch3;

  @NonNull
  public final LinearLayout llSwitch4;

  @NonNull
  public final LinearLayout llSwitch5;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   */
  private ActivitySettingsSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbSwitch1, @NonNull CheckBoxX cbSwitch2, @NonNull CheckBoxX cbSwitch3,
      @NonNull CheckBoxX cbSwitch4, @NonNull CheckBoxX cbSwitch5,
      @NonNull LinearLayout llSelectBar, @NonNull LinearLayout llSwitch1,
      @NonNull LinearLayout llSwitch2, @NonNull LinearLayout llSwitch3,
      @NonNull LinearLayout llSwitch4, @NonNull LinearLayout llSwitch5, @NonNull TextView tvItem1,
      @NonNull TextView tvItem2, @NonNull TextView tvItem3, @NonNull TextView tvItem4,
      @NonNull TextView tvItem5) {
    this.rootView = rootView;
    this.cbSwitch1 = cbSwitch1;
    this.cbSwitch2 = cbSwitch2;
    this.cbSwitch3 = cbSwitch3;
    this.cbSwitch4 = cbSwitch4;
    this.cbSwitch5 = cbSwitch5;
    this.llSelectBar = llSelectBar;
    this.llSwitch1 = llSwitch1;
    this.llSwitch2 = llSwitch2;
    this.llSwitch3 = llSwitch3;
    this.llSwitch4 = llSwitch4;
    this.llSwitch5 = llSwitch5;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ActivitySettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // what bind expects. A parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_settings_switch, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this labelled block, skips the constructor call and drops to the error path
    // with id still holding the lookup that failed. Finishing all lookups returns from inside the
    // block instead.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if cb_switch_1 to
      // cb_switch_4 are found but cb_switch_5 is not, id is left as R.id.cb_switch_5 and the
      // message names it. ll_select_bar and the views after it are then never searched.
      id = R.id.cb_switch_1;
      CheckBoxX cbSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch1 == null) {
        break missingId;
      }

      id = R.id.cb_switch_2;
      CheckBoxX cbSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch2 == null) {
        break missingId;
      }

      id = R.id.cb_switch_3;
      CheckBoxX cbSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch3 == null) {
        break missingId;
      }

      id = R.id.cb_switch_4;
      CheckBoxX cbSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch4 == null) {
        break missingId;
      }

      id = R.id.cb_switch_5;
      CheckBoxX cbSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch5 == null) {
        break missingId;
      }

      id = R.id.ll_select_bar;
      LinearLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.ll_switch_1;
      LinearLayout llSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch1 == null) {
        break missingId;
      }

      id = R.id.ll_switch_2;
      LinearLayout llSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch2 == null) {
        break missingId;
      }

      id = R.id.ll_switch_3;
      LinearLayout llSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch3 == null) {
        break missingId;
      }

      id = R.id.ll_switch_4;
      LinearLayout llSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch4 == null) {
        break missingId;
      }

      id = R.id.ll_switch_5;
      LinearLayout llSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch5 == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item_4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_item_5;
      TextView tvItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivitySettingsSwitchBinding((RelativeLayout) rootView, cbSwitch1, cbSwitch2,
          cbSwitch3, cbSwitch4, cbSwitch5, llSelectBar, llSwitch1, llSwitch2, llSwitch3, llSwitch4,
          llSwitch5, tvItem1, tvItem2, tvItem3, tvItem4, tvItem5);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the exception shows a view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
