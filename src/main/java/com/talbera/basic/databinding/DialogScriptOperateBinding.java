/*
 * Binds the views of the dialog_script_operate layout, a RelativeLayout root holding three
 * LinearLayout rows for resume, start and stop and one text view for manage. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the four children by id in a fixed
 * order and either returns a binding whose final fields are all non-null or throws naming the
 * first id it could not find.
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

public final class DialogScriptOperateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llScriptResume;

  @NonNull
  public final LinearLayout llScriptStart;

  @NonNull
  public final LinearLayout llScriptStop;

  @NonNull
  public final AppCompatTextView tvScriptManage;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is why each field
   * can be declared non-null.
   */
  private DialogScriptOperateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llScriptResume, @NonNull LinearLayout llScriptStart,
      @NonNull LinearLayout llScriptStop, @NonNull AppCompatTextView tvScriptManage) {
    this.rootView = rootView;
    this.llScriptResume = llScriptResume;
    this.llScriptStart = llScriptStart;
    this.llScriptStop = llScriptStop;
    this.tvScriptManage = tvScriptManage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScriptOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static DialogScriptOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root rather than parent,
    // which the RelativeLayout cast in bind requires.
    View root = inflater.inflate(R.layout.dialog_script_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView; a root that is not a RelativeLayout passes them all and
   * then fails at the cast with ClassCastException.
   */
  @NonNull
  public static DialogScriptOperateBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ll_script_resume;
      LinearLayout llScriptResume = ViewBindings.findChildViewById(rootView, id);
      if (llScriptResume == null) {
        break missingId;
      }

      id = R.id.ll_script_start;
      LinearLayout llScriptStart = ViewBindings.findChildViewById(rootView, id);
      if (llScriptStart == null) {
        break missingId;
      }

      id = R.id.ll_script_stop;
      LinearLayout llScriptStop = ViewBindings.findChildViewById(rootView, id);
      if (llScriptStop == null) {
        break missingId;
      }

      id = R.id.tv_script_manage;
      AppCompatTextView tvScriptManage = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptManage == null) {
        break missingId;
      }

      return new DialogScriptOperateBinding((RelativeLayout) rootView, llScriptResume, llScriptStart,
          llScriptStop, tvScriptManage);
    }
    // Example: with ll_script_resume and ll_script_start present but ll_script_stop absent, id
    // holds R.id.ll_script_stop here, and tv_script_manage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
