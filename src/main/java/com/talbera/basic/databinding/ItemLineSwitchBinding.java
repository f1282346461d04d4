/*
 * Binds the item_line_switch layout, a LinearLayout row with the text views tv_name and
 * tv_delay_value. inflate creates the row and passes its root to bind, which treats the root as
 * lineItemLayout and finds the two text views by id.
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

public final class ItemLineSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lineItemLayout;

    @NonNull
    public final AppCompatTextView tvDelayValue;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemLineSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lineItemLayout, @NonNull AppCompatTextView tvDelayValue,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.lineItemLayout = lineItemLayout;
        this.tvDelayValue = tvDelayValue;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the row layout params suited to that
        // parent; addView then attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_line_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLineSwitchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // lineItemLayout is the root itself, so it is taken by cast before any lookup and can
            // never be the missing view.
            LinearLayout lineItemLayout = (LinearLayout) rootView;

            // tv_delay_value is checked before tv_name, so when both are missing the exception
            // names tv_delay_value.
            id = R.id.tv_delay_value;
            AppCompatTextView tvDelayValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayValue == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemLineSwitchBinding((LinearLayout) rootView, lineItemLayout, tvDelayValue,
                    tvName);
        }
        // Only a break reaches this point, and id then holds the id of the text view that
        // findChildViewById did not return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
