/*
 * Binds the item_manage_grid layout, whose root is a ManagerSettingItemLayout holding an
 * AppCompatImageView, a LinearLayout and an AppCompatTextView. Both inflate overloads finish in
 * bind, which looks up the three children in order and then casts the root to
 * ManagerSettingItemLayout; a missing child makes bind throw a NullPointerException naming it.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.widget.ManagerSettingItemLayout;

public final class ItemManageGridBinding implements ViewBinding {
    /**
     * Kept with its concrete class so getRoot can return ManagerSettingItemLayout rather than a
     * plain View.
     */
    @NonNull
    private final ManagerSettingItemLayout rootView;

    @NonNull
    public final AppCompatImageView ivFunctionIcon;

    @NonNull
    public final LinearLayout llItemFunction;

    @NonNull
    public final AppCompatTextView tvFunctionName;

    private ItemManageGridBinding(@NonNull ManagerSettingItemLayout rootView,
            @NonNull AppCompatImageView ivFunctionIcon, @NonNull LinearLayout llItemFunction,
            @NonNull AppCompatTextView tvFunctionName) {
        this.rootView = rootView;
        this.ivFunctionIcon = ivFunctionIcon;
        this.llItemFunction = llItemFunction;
        this.tvFunctionName = tvFunctionName;
    }

    @Override
    @NonNull
    public ManagerSettingItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemManageGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemManageGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the item root that bind expects; the
        // parent, when given, only shapes its layout params.
        View root = inflater.inflate(R.layout.item_manage_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemManageGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is updated before every lookup so that the break leaves it on the first child not
        // found, for example ll_item_function when only iv_function_icon is present.
        missingId: {
            id = R.id.iv_function_icon;
            AppCompatImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionIcon == null) {
                break missingId;
            }

            id = R.id.ll_item_function;
            LinearLayout llItemFunction = ViewBindings.findChildViewById(rootView, id);
            if (llItemFunction == null) {
                break missingId;
            }

            id = R.id.tv_function_name;
            AppCompatTextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionName == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root of the wrong class surfaces as
            // ClassCastException only once every child has been found.
            return new ItemManageGridBinding((ManagerSettingItemLayout) rootView, ivFunctionIcon,
                    llItemFunction, tvFunctionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
