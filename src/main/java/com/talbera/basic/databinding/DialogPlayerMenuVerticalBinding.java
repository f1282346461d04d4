/*
 * Binds the views of the dialog_player_menu_vertical layout to typed final fields, so callers work
 * with them directly. Instances come only from the static inflate overloads or from bind, because
 * the constructor is private. inflate turns the layout resource into a view tree, optionally adds
 * it to a parent, and forwards the root to bind. bind finds each required child in a fixed order
 * and builds the object only when all are present; otherwise it throws, naming the first missing
 * id. The root must be a RelativeLayout.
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

public final class DialogPlayerMenuVerticalBinding implements ViewBinding {

    /**
     * Root of the inflated tree, returned by getRoot; rlDialogContainer refers to the same object.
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

    /**
     * Both RecyclerView fields hold references only; nothing in this class gives them an adapter
     * or a layout manager.
     */
    @NonNull
    public final RecyclerView menuList;

    @NonNull
    public final LinearLayout reboot;

    /**
     * Filled by bind from the root view itself rather than by an id lookup, so it can never be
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
     * Called only from bind, after every argument has passed its null check. Many parameters share
     * a type, so the argument order in bind must track this list exactly; the compiler would not
     * catch a swap.
     */
    private DialogPlayerMenuVerticalBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
            @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
            @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
            @NonNull AppCompatImageView ivSharingStatus,
            @NonNull LinearLayout layoutInstanceBar,
            @NonNull RecyclerView menuList, @NonNull LinearLayout reboot,
            @NonNull RelativeLayout rlDialogContainer,
            @NonNull RelativeLayout rlInsIcon,
            @NonNull RecyclerView rvListDefinition, @NonNull AppCompatImageView signalImg,
            @NonNull AppCompatTextView signalText, @NonNull LinearLayout toggleModel,
            @NonNull AppCompatTextView tvInstanceName, @NonNull LinearLayout upload) {
        this.rootView = rootView;
        this.consultIcon = consultIcon;
        this.consultLayout = consultLayout;
        this.exitCphone = exitCphone;
        this.fpsText = fpsText;
        this.instanceInfoLayout = instanceInfoLayout;
        this.ivInsIcon = ivInsIcon;
        this.ivSharingStatus = ivSharingStatus;
        this.layoutInstanceBar = layoutInstanceBar;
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
        // Declared as RelativeLayout so callers get the concrete root type without casting.
        return rootView;
    }

    @NonNull
    public static DialogPlayerMenuVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not resolved against
        // one, and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlayerMenuVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is this layout's root, which bind
        // needs. The parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.dialog_player_menu_vertical, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind can still throw here if the layout lacks one of the required ids.
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one made by inflate. Lookups run in a fixed order, and the
     * exception names just the first id that is not found.
     */
    @NonNull
    public static DialogPlayerMenuVerticalBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block and report its id.
        int id;
        // A labelled block used as one exit point: a failed lookup breaks to the throw after it,
        // and full success returns from inside.
        missingId:
        {
            // id is updated before each lookup, so after a break it names the view that was not
            // found.
            id = R.id.consult_icon;
            // findChildViewById searches below rootView and returns null when no view carries the
            // id; a view of the wrong class under that id raises ClassCastException instead.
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

            // The root is cast instead of searched for. A non-RelativeLayout root throws
            // ClassCastException here, but only once the ten lookups above have succeeded; an
            // earlier missing view wins.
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

            // rootView is passed both as the root and as rlDialogContainer, so the two fields are
            // the same object.
            return new DialogPlayerMenuVerticalBinding((RelativeLayout) rootView, consultIcon,
                    consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon,
                    ivSharingStatus, layoutInstanceBar, menuList, reboot, rlDialogContainer,
                    rlInsIcon, rvListDefinition, signalImg, signalText, toggleModel, tvInstanceName,
                    upload);
        }
        // Only reached by break. For example, if tv_instance_name is absent, id holds
        // R.id.tv_instance_name, and the name returned has the form package:id/tv_instance_name.
        String missingId =
                rootView.getResources().getResourceName(id);
        // The full resource name in the message points directly to the id the layout is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
