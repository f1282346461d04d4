/*
 * Binds the clipboard dialog row, whose root is a SwipeMenuLayout holding an edit text, a
 * right-side swipe menu view, a send button and a clear label. bind resolves the four child views
 * by ID and reuses the root itself as swipeLayout, then passes everything to the private
 * constructor. inflate only produces the root and hands it to bind. rootView and swipeLayout end
 * up as the same object.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout;
import com.talbera.bizlibrary.widget.swipemenu.SwipeRightMenuView;

public final class ItemClipboardDialogBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final SwipeRightMenuView rightMenuView;

  @NonNull
  public final AppCompatTextView sendDataBtn;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvClear;

  private ItemClipboardDialogBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull SwipeRightMenuView rightMenuView,
      @NonNull AppCompatTextView sendDataBtn, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.editText = editText;
    this.rightMenuView = rightMenuView;
    this.sendDataBtn = sendDataBtn;
    this.swipeLayout = swipeLayout;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_clipboard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClipboardDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.right_menu_view;
      SwipeRightMenuView rightMenuView = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuView == null) {
        break missingId;
      }

      id = R.id.send_data_btn;
      AppCompatTextView sendDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendDataBtn == null) {
        break missingId;
      }

      // The swipe layout is the root, which findChildViewById would never return because it
      // searches only descendants. So the root is cast directly, and id is left unchanged because
      // this step is not a lookup.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // The first argument and swipeLayout are the same SwipeMenuLayout cast from rootView, so
      // getRoot() and swipeLayout return one object.
      return new ItemClipboardDialogBinding((SwipeMenuLayout) rootView, editText, rightMenuView,
          sendDataBtn, swipeLayout, tvClear);
    }
    // If tv_clear is the missing view, id was set just before its lookup. The message therefore
    // names tv_clear even though the swipe layout step ran in between.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
