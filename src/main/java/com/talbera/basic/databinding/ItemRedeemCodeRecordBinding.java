/*
 * Binds the redeem-code record row, whose ConstraintLayout root doubles as the clItem field, along
 * with thirteen text views, several of them label views. Both inflate overloads lead to bind,
 * which first casts the root, then resolves each text view by ID in a fixed order. It builds the
 * binding only when all thirteen are present. A missing ID stops the search at that view and
 * raises an exception naming it, so the layout and this class must keep the same set of IDs.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemRedeemCodeRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView, so the root can be reached through getRoot
     * or by this name.
     */
    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final AppCompatTextView tvCode;

    @NonNull
    public final AppCompatTextView tvCodeLabel;

    @NonNull
    public final AppCompatTextView tvCopy;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvDurationLabel;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    @NonNull
    public final AppCompatTextView tvLevelLabel;

    @NonNull
    public final AppCompatTextView tvOsVersion;

    @NonNull
    public final AppCompatTextView tvOsVersionLabel;

    @NonNull
    public final AppCompatTextView tvPhoneLabel;

    @NonNull
    public final AppCompatTextView tvProductName;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTimeLabel;

    /**
     * Receives rootView and clItem as one object from bind; no copies or lookups happen here.
     */
    private ItemRedeemCodeRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull AppCompatTextView tvCode,
            @NonNull AppCompatTextView tvCodeLabel, @NonNull AppCompatTextView tvCopy,
            @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationLabel,
            @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatTextView tvLevelLabel,
            @NonNull AppCompatTextView tvOsVersion, @NonNull AppCompatTextView tvOsVersionLabel,
            @NonNull AppCompatTextView tvPhoneLabel, @NonNull AppCompatTextView tvProductName,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTimeLabel) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.tvCode = tvCode;
        this.tvCodeLabel = tvCodeLabel;
        this.tvCopy = tvCopy;
        this.tvDuration = tvDuration;
        this.tvDurationLabel = tvDurationLabel;
        this.tvInstanceName = tvInstanceName;
        this.tvLevelLabel = tvLevelLabel;
        this.tvOsVersion = tvOsVersion;
        this.tvOsVersionLabel = tvOsVersionLabel;
        this.tvPhoneLabel = tvPhoneLabel;
        this.tvProductName = tvProductName;
        this.tvTime = tvTime;
        this.tvTimeLabel = tvTimeLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params and the inflater never attaches, so root is
        // always the row's own ConstraintLayout. If attachToParent is true, parent must be
        // non-null, because addView runs on it.
        View root = inflater.inflate(R.layout.item_redeem_code_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRedeemCodeRecordBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // before any missing-ID check.
        ConstraintLayout clItem = (ConstraintLayout) rootView;

        // Tracks the ID being looked up so that, after a break, the error names the first absent
        // view.
        int id;
        // Each break leaves this block early and skips the return, so only a complete set of
        // thirteen views reaches the constructor.
        missingId: {
            id = R.id.tv_code;
            // Searches the descendants of rootView by ID; null means the inflated layout has no
            // view with this ID.
            AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_code_label;
            AppCompatTextView tvCodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeLabel == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_duration_label;
            AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationLabel == null) {
                break missingId;
            }

            id = R.id.tv_instance_name;
            AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceName == null) {
                break missingId;
            }

            id = R.id.tv_level_label;
            AppCompatTextView tvLevelLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelLabel == null) {
                break missingId;
            }

            id = R.id.tv_os_version;
            AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvOsVersion == null) {
                break missingId;
            }

            id = R.id.tv_os_version_label;
            AppCompatTextView tvOsVersionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOsVersionLabel == null) {
                break missingId;
            }

            id = R.id.tv_phone_label;
            AppCompatTextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneLabel == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            // tv_time and tv_time_label are the last two checks, so they are reported only when
            // every earlier view exists. For example, if tv_copy and tv_time are both missing, the
            // error names tv_copy.
            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_label;
            AppCompatTextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeLabel == null) {
                break missingId;
            }

            // rootView is cast again and passed alongside clItem, so both constructor arguments
            // refer to the same object.
            return new ItemRedeemCodeRecordBinding((ConstraintLayout) rootView, clItem, tvCode, tvCodeLabel, tvCopy, tvDuration, tvDurationLabel, tvInstanceName, tvLevelLabel, tvOsVersion, tvOsVersionLabel, tvPhoneLabel, tvProductName, tvTime, tvTimeLabel);
        }
        // Produces a name such as "com.talbera.basic:id/tv_copy" for the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, with the message built from the full resource name
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
