/*
 * Binds the item_instance_select layout, a ConstraintLayout row holding a CheckBoxX, two
 * RelativeLayouts, two AppCompatImageViews and four AppCompatTextViews. inflate creates the views
 * from the layout and hands the root to bind; bind can also be called on a root inflated
 * elsewhere. bind fetches the nine children in a fixed order and builds the binding only once all
 * are present, so every public field is non-null afterward. The root object is exposed both
 * through getRoot and as clItem.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemInstanceSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBoxX cbSelect;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final RelativeLayout imgLayout;

    @NonNull
    public final AppCompatImageView ivInstanceIcon;

    @NonNull
    public final AppCompatImageView ivSharingStatus;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvInsStatus;

    @NonNull
    public final AppCompatTextView tvInstanceLeftTime;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    @NonNull
    public final AppCompatTextView tvSharingLeftTime;

    /**
     * Private so that instances come only from bind, which passes clItem and rootView as the same
     * object.
     */
    private ItemInstanceSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBoxX cbSelect, @NonNull ConstraintLayout clItem,
            @NonNull RelativeLayout imgLayout, @NonNull AppCompatImageView ivInstanceIcon,
            @NonNull AppCompatImageView ivSharingStatus, @NonNull RelativeLayout rlTitle,
            @NonNull AppCompatTextView tvInsStatus, @NonNull AppCompatTextView tvInstanceLeftTime,
            @NonNull AppCompatTextView tvInstanceName,
            @NonNull AppCompatTextView tvSharingLeftTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.clItem = clItem;
        this.imgLayout = imgLayout;
        this.ivInstanceIcon = ivInstanceIcon;
        this.ivSharingStatus = ivSharingStatus;
        this.rlTitle = rlTitle;
        this.tvInsStatus = tvInsStatus;
        this.tvInstanceLeftTime = tvInstanceLeftTime;
        this.tvInstanceName = tvInstanceName;
        this.tvSharingLeftTime = tvSharingLeftTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInstanceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, leaving the caller to add the root
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInstanceSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is a separate step so that bind
        // always gets the inflated ConstraintLayout, not the parent.
        View root = inflater.inflate(R.layout.item_instance_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInstanceSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup stores its id before searching, so breaking out leaves id on the first
        // absent child; with cb_select through rl_title present and tv_ins_status absent, the
        // message names tv_ins_status.
        missingId: {
            id = R.id.cb_select;
            CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            // The root is cast rather than searched, since findChildViewById looks only at views
            // below it; a root of another class fails here with ClassCastException.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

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

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_ins_status;
            AppCompatTextView tvInsStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvInsStatus == null) {
                break missingId;
            }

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

            id = R.id.tv_sharing_left_time;
            AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSharingLeftTime == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field; both casts check the same object,
            // so they succeed or fail together.
            return new ItemInstanceSelectBinding((ConstraintLayout) rootView, cbSelect, clItem,
                    imgLayout, ivInstanceIcon, ivSharingStatus, rlTitle, tvInsStatus,
                    tvInstanceLeftTime, tvInstanceName, tvSharingLeftTime);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
