/*
 * Binds the item_message_time layout, a LinearLayout whose one required child is the time text
 * view. inflate creates the views and hands the root to bind, which finds that view and throws a
 * NullPointerException with its resource name when it is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemMessageTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView time;

    private ItemMessageTimeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView time) {
        this.rootView = rootView;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated LinearLayout; attaching, when asked, is
        // done by addView.
        View root = inflater.inflate(R.layout.item_message_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
      }

    @NonNull
    public static ItemMessageTimeBinding bind(@NonNull View rootView) {
        // With a single child there is no chain of lookups, so one if check is enough to report
        // the missing id.
        int id = R.id.time;
        AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
        if (time == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast is the last step, so a root of another class fails with ClassCastException only
        // after the time view was found.
        return new ItemMessageTimeBinding((LinearLayout) rootView, time);
    }
}
