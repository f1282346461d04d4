/*
 * Binds the item_instance layout: it inflates the layout or takes a root inflated elsewhere, finds
 * a CheckBoxX, a RelativeLayout, two AppCompatImageViews and two AppCompatTextViews by id, and
 * keeps them in public final fields for the caller to fill in. Both inflate overloads end in bind,
 * so every instance passes the same lookups. The root object is held twice, privately for getRoot
 * and publicly as llItem. A layout lacking any looked-up child fails with a NullPointerException
 * naming the first id not found, so the layout and this class must keep the same ids.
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
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemInstanceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBoxX cbSelect;

    @NonNull
    public final RelativeLayout imgLayout;

    @NonNull
    public final AppCompatImageView ivInstanceIcon;

    @NonNull
    public final AppCompatImageView ivSharingStatus;

    @NonNull
    public final RelativeLayout llItem;

    @NonNull
    public final AppCompatTextView tvInstanceLeftTime;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    /**
     * Only bind calls this, and only after every view has been found, so no field is ever null.
     */
    private ItemInstanceBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbSelect,
            @NonNull RelativeLayout imgLayout, @NonNull AppCompatImageView ivInstanceIcon,
            @NonNull AppCompatImageView ivSharingStatus, @NonNull RelativeLayout llItem,
            @NonNull AppCompatTextView tvInstanceLeftTime,
            @NonNull AppCompatTextView tvInstanceName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.imgLayout = imgLayout;
        this.ivInstanceIcon = ivInstanceIcon;
        this.ivSharingStatus = ivSharingStatus;
        this.llItem = llItem;
        this.tvInstanceLeftTime = tvInstanceLeftTime;
        this.tvInstanceName = tvInstanceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInstanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInstanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that match
        // the parent, while leaving the add to the next step, so attaching happens once and only
        // when asked.
        View root = inflater.inflate(R.layout.item_instance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInstanceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is assigned before each lookup, so on break it still holds the id that failed; for
        // example, if cb_select exists but img_layout does not, the exception names img_layout.
        missingId: {
            id = R.id.cb_select;
            CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.img_layout;
            RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgLayout == null) {
                break missingId;
            }

            id = R.id.iv_instance_icon;
            AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInstanceIcon == null) {
                break missingId;
            }

            id = R.id.iv_sharing_status;
            AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSharingStatus == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root itself is bound by cast;
            // a root that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout llItem = (RelativeLayout) rootView;

            id = R.id.tv_instance_left_time;
            AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceLeftTime == null) {
                break missingId;
            }

            id = R.id.tv_instance_name;
            AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceName == null) {
                break missingId;
            }

            return new ItemInstanceBinding((RelativeLayout) rootView, cbSelect, imgLayout,
                    ivInstanceIcon, ivSharingStatus, llItem,
                    tvInstanceLeftTime, tvInstanceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
