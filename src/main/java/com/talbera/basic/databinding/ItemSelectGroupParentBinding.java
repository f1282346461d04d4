/*
 * Holds direct references to the views of the item_select_group_parent layout so callers need no
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds each required child by id, throws on the first one it cannot find, and otherwise builds
 * the holder through the private constructor. All fields are final and set once.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemSelectGroupParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView groupArrow;

  @NonNull
  public final AppCompatTextView groupName;

  /**
   * Not a child view: bind casts the root itself into this field, so rlGroup and getRoot() are the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlGroup;

  private ItemSelectGroupParentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView groupArrow, @NonNull AppCompatTextView groupName,
      @NonNull RelativeLayout rlGroup) {
    this.rootView = rootView;
    this.groupArrow = groupArrow;
    this.groupName = groupName;
    this.rlGroup = rlGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no LayoutParams from the layout root's layout_*
    // attributes, so the view gets default params when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGroupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies LayoutParams. Attaching here would make inflate
    // return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.item_select_group_parent, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGroupParentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of the labeled block therefore
    // leaves id set to the first view not found: if group_arrow exists but group_name does not, id
    // is R.id.group_name on exit.
    missingId: {
      id = R.id.group_arrow;
      AppCompatImageView groupArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupArrow == null) {
        break missingId;
      }

      id = R.id.group_name;
      AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // This cast runs only after both child lookups succeed. A root of another type fails here
      // with ClassCastException, not with the missing-view error below.
      RelativeLayout rlGroup = (RelativeLayout) rootView;

      return new ItemSelectGroupParentBinding((RelativeLayout) rootView, groupArrow, groupName,
          rlGroup);
    }
    // getResourceName turns the int id into its readable resource name, so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
