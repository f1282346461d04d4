/*
 * Binds the proxy list item whose root is a RelativeLayout, exposing that root under a second name
 * and one text view. Both inflate overloads defer to bind, which finds tv_name under the root or
 * throws an exception naming the missing ID.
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

public final class ItemProxySpuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlName;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemProxySpuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlName,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.rlName = rlName;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProxySpuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProxySpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so root is the item itself; with attachToParent true,
        // parent must be non-null because addView runs on it directly.
        View root = inflater.inflate(R.layout.item_proxy_spu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProxySpuBinding bind(@NonNull View rootView) {
        // rlName is the same object as rootView. The cast runs before any lookup, so a root of
        // another type throws ClassCastException first.
        RelativeLayout rlName = (RelativeLayout) rootView;

        int id;
        // With only one lookup, a break always leaves id holding R.id.tv_name, so the message
        // names that view.
        missingId: {
            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemProxySpuBinding((RelativeLayout) rootView, rlName, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
