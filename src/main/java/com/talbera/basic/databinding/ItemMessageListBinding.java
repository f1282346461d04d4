/*
 * Binds the item_message_list layout, a ConstraintLayout row with two AppCompatImageViews and the
 * text views tv_title, tv_content, tv_push_time and tv_new_badge. inflate turns the layout into
 * views and passes the root to bind; bind takes the root as clItem and resolves the six children
 * by id in order. Construction happens only after every lookup succeeds, so callers can use each
 * public field without null checks, while a layout lacking one of the ids fails in bind with a
 * NullPointerException naming it.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemMessageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivPicture;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvNewBadge;

    @NonNull
    public final AppCompatTextView tvPushTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * bind is the only caller and passes the same ConstraintLayout for rootView and clItem.
     */
    private ItemMessageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivPicture, @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvNewBadge, @NonNull AppCompatTextView tvPushTime,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivIcon = ivIcon;
        this.ivPicture = ivPicture;
        this.tvContent = tvContent;
        this.tvNewBadge = tvNewBadge;
        this.tvPushTime = tvPushTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only; attaching through addView below keeps the inflated
        // root, not the parent, as the value that gets bound.
        View root = inflater.inflate(R.layout.item_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The label lets any failed lookup jump past the return to the throw below, with id still
        // holding that lookup's id.
        missingId: {
            // Cast, not looked up: findChildViewById searches below the root only, and a root of
            // another class throws ClassCastException here before any child is checked.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_picture;
            AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_new_badge;
            AppCompatTextView tvNewBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBadge == null) {
                break missingId;
            }

            id = R.id.tv_push_time;
            AppCompatTextView tvPushTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPushTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemMessageListBinding((ConstraintLayout) rootView, clItem, ivIcon, ivPicture,
                    tvContent, tvNewBadge, tvPushTime, tvTitle);
        }
        // For example, when iv_icon and iv_picture are found but tv_content is not, id is
        // tv_content and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
