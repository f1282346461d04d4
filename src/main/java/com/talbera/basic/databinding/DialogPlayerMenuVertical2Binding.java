/*
 * Holds typed references to the views of the dialog_player_menu_vertical_2 layout, so callers
 * reach them without their own lookups. The constructor is private, so instances come only from
 * the static inflate overloads or from bind. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * required child by id and hands them all to the constructor. The root must be a RelativeLayout
 * and every listed child must exist under it, or bind throws instead of returning a partly filled
 * binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogPlayerMenuVertical2Binding implements ViewBinding {

    /**
     * The top of the inflated tree; getRoot returns it, and it is the very same object stored in
     * rlDialogContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView consultIcon;

    @NonNull
    public final LinearLayout consultLayout;

    @NonNull
    public final LinearLayout exitCphone;

    @NonNull
    public final AppCompatTextView fpsText;

    @NonNull
    public final LinearLayout instanceInfoLayout;

    @NonNull
    public final AppCompatImageView ivInsIcon;

    @NonNull
    public final AppCompatImageView ivSharingStatus;

    @NonNull
    public final LinearLayout layoutInstanceBar;

    @NonNull
    public final LinearLayout llNavigation;

    /**
     * Only the reference is kept here; this class attaches no adapter or layout manager to either
     * list.
     */
    @NonNull
    public final RecyclerView menuList;

    @NonNull
    public final LinearLayout reboot;

    /**
     * Not found by id: bind fills it with the root view itself, so this field can never be the one
     * reported missing.
     */
    @NonNull
    public final RelativeLayout rlDialogContainer;

    @NonNull
    public final RelativeLayout rlInsIcon;

    @NonNull
    public final RecyclerView rvListDefinition;

    @NonNull
    public final AppCompatImageView signalImg;

    @NonNull
    public final AppCompatTextView signalText;

    @NonNull
    public final LinearLayout toggleModel;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    @NonNull
    public final LinearLayout upload;

    /**
     * Reached only from bind, which has already checked every argument for null. Several
     * parameters share a type, so the argument order in bind must match this list; a swap would
     * still compile.
     */
    private DialogPlayerMenuVertical2Binding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
            @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
            @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
            @NonNull AppCompatImageView ivSharingStatus,
            @NonNull LinearLayout layoutInstanceBar,
            @NonNull LinearLayout llNavigation, @NonNull RecyclerView menuList,
            @NonNull LinearLayout reboot,
            @NonNull RelativeLayout rlDialogContainer,
            @NonNull RelativeLayout rlInsIcon,
            @NonNull RecyclerView rvListDefinition,
            @NonNull AppCompatImageView signalImg,
            @NonNull AppCompatTextView signalText,
            @NonNull LinearLayout toggleModel,
            @NonNull AppCompatTextView tvInstanceName,
            @NonNull LinearLayout upload) {
        this.rootView = rootView;
        this.consultIcon = consultIcon;
        this.consultLayout = consultLayout;
        this.exitCphone = exitCphone;
        this.fpsText = fpsText;
        this.instanceInfoLayout = instanceInfoLayout;
        this.ivInsIcon = ivInsIcon;
        this.ivSharingStatus = ivSharingStatus;
        this.layoutInstanceBar = layoutInstanceBar;
        this.llNavigation = llNavigation;
        this.menuList = menuList;
        this.reboot = reboot;
        this.rlDialogContainer = rlDialogContainer;
        this.rlInsIcon = rlInsIcon;
        this.rvListDefinition = rvListDefinition;
        this.signalImg = signalImg;
        this.signalText = signalText;
        this.toggleModel = toggleModel;
        this.tvInstanceName = tvInstanceName;
        this.upload = upload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static DialogPlayerMenuVertical2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes are not resolved against a parent,
        // and the caller must place the returned root, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlayerMenuVertical2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; the parent only supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.dialog_player_menu_vertical_2, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // May still throw if the inflated layout lacks a required id.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one made by inflate. Children are checked in a fixed order,
     * and only the first missing one is named in the exception.
     */
    @NonNull
    public static DialogPlayerMenuVertical2Binding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block and report its id.
        int id;
        // The labelled block acts as a single exit: any failed lookup breaks out to the code after
        // it, while success returns from inside.
        missingId:
        {
            // id is set before each lookup so that after a break it still holds the id that
            // failed.
            id = R.id.consult_icon;
            // findChildViewById searches below rootView and yields null when no view has the id; a
            // view of another class under that id throws ClassCastException here instead.
            AppCompatImageView consultIcon = ViewBindings.findChildViewById(rootView, id);
            if (consultIcon == null) {
                break missingId;
            }

            id = R.id.consult_layout;
            LinearLayout consultLayout = ViewBindings.findChildViewById(rootView, id);
            if (consultLayout == null) {
                break missingId;
            }

            id = R.id.exit_cphone;
            LinearLayout exitCphone = ViewBindings.findChildViewById(rootView, id);
            if (exitCphone == null) {
                break missingId;
            }

            id = R.id.fps_text;
            AppCompatTextView fpsText = ViewBindings.findChildViewById(rootView, id);
            if (fpsText == null) {
                break missingId;
            }

            id = R.id.instance_info_layout;
            LinearLayout instanceInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (instanceInfoLayout == null) {
                break missingId;
            }

            id = R.id.iv_ins_icon;
            AppCompatImageView ivInsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInsIcon == null) {
                break missingId;
            }

            id = R.id.iv_sharing_status;
            AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSharingStatus == null) {
                break missingId;
            }

            id = R.id.layout_instance_bar;
            LinearLayout layoutInstanceBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutInstanceBar == null) {
                break missingId;
            }

            id = R.id.ll_navigation;
            LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
            if (llNavigation == null) {
                break missingId;
            }

            id = R.id.menu_list;
            RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            id = R.id.reboot;
            LinearLayout reboot = ViewBindings.findChildViewById(rootView, id);
            if (reboot == null) {
                break missingId;
            }

            // Cast rather than looked up. If the root is not a RelativeLayout this throws
            // ClassCastException, but only after the eleven lookups above have all succeeded; an
            // earlier missing view is reported first.
            RelativeLayout rlDialogContainer = (RelativeLayout) rootView;

            id = R.id.rl_ins_icon;
            RelativeLayout rlInsIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlInsIcon == null) {
                break missingId;
            }

            id = R.id.rv_list_definition;
            RecyclerView rvListDefinition = ViewBindings.findChildViewById(rootView, id);
            if (rvListDefinition == null) {
                break missingId;
            }

            id = R.id.signal_img;
            AppCompatImageView signalImg = ViewBindings.findChildViewById(rootView, id);
            if (signalImg == null) {
                break missingId;
            }

            id = R.id.signal_text;
            AppCompatTextView signalText = ViewBindings.findChildViewById(rootView, id);
            if (signalText == null) {
                break missingId;
            }

            id = R.id.toggle_model;
            LinearLayout toggleModel = ViewBindings.findChildViewById(rootView, id);
            if (toggleModel == null) {
                break missingId;
            }

            id = R.id.tv_instance_name;
            AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceName == null) {
                break missingId;
            }

            id = R.id.upload;
            LinearLayout upload = ViewBindings.findChildViewById(rootView, id);
            if (upload == null) {
                break missingId;
            }

            // The same rootView object goes in twice, once as the root and once as
            // rlDialogContainer.
            return new DialogPlayerMenuVertical2Binding((RelativeLayout) rootView, consultIcon,
                    consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon,
                    ivSharingStatus, layoutInstanceBar, llNavigation, menuList, reboot,
                    rlDialogContainer, rlInsIcon, rvListDefinition, signalImg, signalText,
                    toggleModel, tvInstanceName, upload);
        }
        // Reached only via break. For example, with every view present except upload, id still
        // holds R.id.upload, and the name comes back in the form package:id/upload.
        String missingId =
                rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, which points a maintainer straight to the
        // missing id in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
