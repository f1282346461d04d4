/*
 * Binds the fail-type row, whose RelativeLayout root also serves as rlFailTypeItem, together with
 * a single text view. The inflate overloads pass the root to bind, which casts it and finds
 * tv_fail_type or throws an exception naming that ID.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemRedeemFialTypeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken from the cast in bind.
     */
    @NonNull
    public final RelativeLayout rlFailTypeItem;

    @NonNull
    public final AppCompatTextView tvFailType;

    private ItemRedeemFialTypeBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlFailTypeItem, @NonNull AppCompatTextView tvFailType) {
        this.rootView = rootView;
        this.rlFailTypeItem = rlFailTypeItem;
        this.tvFailType = tvFailType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRedeemFialTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRedeemFialTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so root is the row itself; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_redeem_fial_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRedeemFialTypeBinding bind(@NonNull View rootView) {
        // A root that is not a RelativeLayout throws ClassCastException here, before tv_fail_type
        // is looked up.
        RelativeLayout rlFailTypeItem = (RelativeLayout) rootView;

        int id;
        // With a single lookup, a break here always means tv_fail_type is missing, and the message
        // names it.
        missingId: {
            id = R.id.tv_fail_type;
            AppCompatTextView tvFailType = ViewBindings.findChildViewById(rootView, id);
            if (tvFailType == null) {
                break missingId;
            }

            return new ItemRedeemFialTypeBinding((RelativeLayout) rootView, rlFailTypeItem,
                    tvFailType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
