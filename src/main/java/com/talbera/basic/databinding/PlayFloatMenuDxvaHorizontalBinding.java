/*
 * Gives typed access to the play_float_menu_dxva_horizontal layout: three image buttons and a
 * LinearLayout content area inside a RelativeLayout root. bind looks up the four children in field
 * order and throws a NullPointerException naming the first absent one. The root itself is exposed
 * twice, through getRoot and through floatMenuDialogBg. Both inflate overloads end in that same
 * bind call.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class PlayFloatMenuDxvaHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnHome;

  @NonNull
  public final AppCompatImageView btnRecent;

  @NonNull
  public final LinearLayout flContent;

  /**
   * Holds the root view itself rather than a child, so it is the same object that getRoot returns,
   * and changes made through one show through the other.
   */
  @NonNull
  public final RelativeLayout floatMenuDialogBg;

  private PlayFloatMenuDxvaHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnHome,
      @NonNull AppCompatImageView btnRecent, @NonNull LinearLayout flContent,
      @NonNull RelativeLayout floatMenuDialogBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.btnRecent = btnRecent;
    this.flContent = flContent;
    this.floatMenuDialogBg = floatMenuDialogBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayFloatMenuDxvaHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayFloatMenuDxvaHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added to parent by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.play_float_menu_dxva_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayFloatMenuDxvaHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id set is the only way to reach the throw below; a complete
    // set of children returns from inside it.
    missingId: {
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        id = R.id.btn_back;
        break missingId;
      }
      AppCompatImageView btnHome = ViewBindings.findChildViewById(rootView, R.id.btn_home);
      if (btnHome == null) {
        id = R.id.btn_home;
        break missingId;
      }
      AppCompatImageView btnRecent = ViewBindings.findChildViewById(rootView, R.id.btn_recent);
      if (btnRecent == null) {
        id = R.id.btn_recent;
        break missingId;
      }
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
      if (flContent == null) {
        id = R.id.fl_content;
        break missingId;
      }
      // No lookup is needed for the root's own view, so this field can never be the missing one;
      // the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout floatMenuDialogBg = (RelativeLayout) rootView;

      return new PlayFloatMenuDxvaHorizontalBinding((RelativeLayout) rootView, btnBack, btnHome,
          btnRecent, flContent, floatMenuDialogBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
