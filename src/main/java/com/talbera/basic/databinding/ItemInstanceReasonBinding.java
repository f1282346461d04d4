/*
 * Binds the item_instance_reason layout, whose LinearLayout root holds the two text views
 * tv_instance_name and tv_reason. Both inflate overloads end in bind, which casts the root and
 * then finds each text view by id, throwing a NullPointerException with the resource name of the
 * first one missing.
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

public final class ItemInstanceReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    @NonNull
    public final AppCompatTextView tvReason;

    private ItemInstanceReasonBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llItem, @NonNull AppCompatTextView tvInstanceName,
            @NonNull AppCompatTextView tvReason) {
        this.rootView = rootView;
        this.llItem = llItem;
        this.tvInstanceName = tvInstanceName;
        this.tvReason = tvReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInstanceReasonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInstanceReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so the root is added by addView below
        // and bind receives the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.item_instance_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInstanceReasonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The root is its own llItem, cast before any lookup because findChildViewById does
            // not check the root itself.
            LinearLayout llItem = (LinearLayout) rootView;

            id = R.id.tv_instance_name;
            AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceName == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }

            return new ItemInstanceReasonBinding((LinearLayout) rootView, llItem, tvInstanceName,
                    tvReason);
        }
        // Reached only through a break, when id holds the tv_instance_name or tv_reason id that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
