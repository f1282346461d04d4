/*
 * Wraps one inflated proxy-entry layout whose root is a LinearLayout. It holds typed references to
 * a checkbox, three image views, a header row and seven text views, so callers avoid repeated view
 * lookups. Both inflate overloads end in bind, which resolves every child by resource ID in a
 * fixed order and hands them to the private constructor. The fields are final and point at live
 * views, so changing their text or state changes the screen directly. A layout that lacks any
 * expected ID makes bind throw rather than return a partial binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once an object exists.
 */
public final class ItemProxyIpBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the LinearLayout type rather than
     * plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final AppCompatImageView ivCheckStatus;

    @NonNull
    public final AppCompatImageView ivChecking;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final AppCompatTextView tvBoundCount;

    @NonNull
    public final AppCompatTextView tvCheckStatus;

    @NonNull
    public final AppCompatTextView tvProxyAddress;

    @NonNull
    public final AppCompatTextView tvProxyName;

    @NonNull
    public final AppCompatTextView tvRegion;

    @NonNull
    public final AppCompatTextView tvSource;

    @NonNull
    public final AppCompatTextView tvValidTime;

    /**
     * Stores the views that bind already resolved and does no lookups or null checks of its own.
     */
    private ItemProxyIpBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbSelect,
            @NonNull AppCompatImageView ivCheckStatus, @NonNull AppCompatImageView ivChecking,
            @NonNull AppCompatImageView ivMore, @NonNull LinearLayout llHeader,
            @NonNull AppCompatTextView tvBoundCount, @NonNull AppCompatTextView tvCheckStatus,
            @NonNull AppCompatTextView tvProxyAddress, @NonNull AppCompatTextView tvProxyName,
            @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvSource,
            @NonNull AppCompatTextView tvValidTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCheckStatus = ivCheckStatus;
        this.ivChecking = ivChecking;
        this.ivMore = ivMore;
        this.llHeader = llHeader;
        this.tvBoundCount = tvBoundCount;
        this.tvCheckStatus = tvCheckStatus;
        this.tvProxyAddress = tvProxyAddress;
        this.tvProxyName = tvProxyName;
        this.tvRegion = tvRegion;
        this.tvSource = tvSource;
        this.tvValidTime = tvValidTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached, so the
     * caller must add it somewhere.
     */
    @NonNull
    public static ItemProxyIpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root's layout params suit that container, while
     * attaching is always declined here; addView does the attaching afterwards if asked. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ItemProxyIpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_proxy_ip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflater was told not to attach, so root is the row's own LinearLayout rather than
        // the parent, which is what bind expects.
        return bind(root);
    }

    /**
     * Fails on the first ID it cannot find, in the order below. For example, if both iv_more and
     * tv_region are absent, the exception names iv_more because its check runs first.
     */
    @NonNull
    public static ItemProxyIpBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, after a break, it holds exactly the ID that came
        // back null.
        int id;
        // Labeled block: any break skips the return and falls through to the throw below, so only
        // a complete set of views reaches the constructor.
        missingId: {
            id = R.id.cb_select;
            // findChildViewById searches the descendants of rootView, and a null result means the
            // layout has no view with this ID.
            AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_check_status;
            AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckStatus == null) {
                break missingId;
            }

            id = R.id.iv_checking;
            AppCompatImageView ivChecking = ViewBindings.findChildViewById(rootView, id);
            if (ivChecking == null) {
                break missingId;
            }

            id = R.id.iv_more;
            AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.tv_bound_count;
            AppCompatTextView tvBoundCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBoundCount == null) {
                break missingId;
            }

            id = R.id.tv_check_status;
            AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckStatus == null) {
                break missingId;
            }

            id = R.id.tv_proxy_address;
            AppCompatTextView tvProxyAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvProxyAddress == null) {
                break missingId;
            }

            id = R.id.tv_proxy_name;
            AppCompatTextView tvProxyName = ViewBindings.findChildViewById(rootView, id);
            if (tvProxyName == null) {
                break missingId;
            }

            id = R.id.tv_region;
            AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvRegion == null) {
                break missingId;
            }

            id = R.id.tv_source;
            AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
            if (tvSource == null) {
                break missingId;
            }

            id = R.id.tv_valid_time;
            AppCompatTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
            if (tvValidTime == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new ItemProxyIpBinding((LinearLayout) rootView, cbSelect, ivCheckStatus,
                    ivChecking, ivMore, llHeader, tvBoundCount, tvCheckStatus, tvProxyAddress,
                    tvProxyName, tvRegion, tvSource, tvValidTime);
        }
        // getResourceName gives the full name, e.g. "com.talbera.basic:id/cb_select" when the
        // checkbox is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as a NullPointerException even though nothing was dereferenced, so callers that
        // catch it should expect this message format.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
