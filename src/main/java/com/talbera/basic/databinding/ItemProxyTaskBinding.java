/*
 * Binds the task-row layout whose root is a RelativeLayout, giving typed access to two
 * LinearLayout groups, a ProgressBar and five text views. Either inflate overload ends in bind,
 * which resolves eight child IDs in a fixed order and passes them to the private constructor. Any
 * absent ID ends in an exception instead of a binding with null fields. The fields are final, so
 * one instance stays tied to the same view tree for its whole life.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemProxyTaskBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llTaskInfo;

    @NonNull
    public final LinearLayout llTaskStatus;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvTaskDetails;

    @NonNull
    public final AppCompatTextView tvTaskResult;

    @NonNull
    public final AppCompatTextView tvTaskStatus;

    @NonNull
    public final AppCompatTextView tvTaskType;

    @NonNull
    public final AppCompatTextView tvTime;

    private ItemProxyTaskBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTaskInfo,
            @NonNull LinearLayout llTaskStatus, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView tvTaskDetails, @NonNull AppCompatTextView tvTaskResult,
            @NonNull AppCompatTextView tvTaskStatus, @NonNull AppCompatTextView tvTaskType,
            @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.llTaskInfo = llTaskInfo;
        this.llTaskStatus = llTaskStatus;
        this.progressBar = progressBar;
        this.tvTaskDetails = tvTaskDetails;
        this.tvTaskResult = tvTaskResult;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskType = tvTaskType;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProxyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProxyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching and returning the parent. The
        // attachToParent flag is handled separately, so bind always receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.item_proxy_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which ID gets reported. If ll_task_status and tv_time are both absent,
     * the error names ll_task_status, because it is checked second and breaks first.
     */
    @NonNull
    public static ItemProxyTaskBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that the failure message below can name it.
        int id;
        missingId: {
            id = R.id.ll_task_info;
            LinearLayout llTaskInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTaskInfo == null) {
                break missingId;
            }

            id = R.id.ll_task_status;
            LinearLayout llTaskStatus = ViewBindings.findChildViewById(rootView, id);
            if (llTaskStatus == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // The ProgressBar type comes from the assignment target, so a view with this ID of
            // another type fails with ClassCastException rather than a null.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_task_details;
            AppCompatTextView tvTaskDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskDetails == null) {
                break missingId;
            }

            id = R.id.tv_task_result;
            AppCompatTextView tvTaskResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskResult == null) {
                break missingId;
            }

            id = R.id.tv_task_status;
            AppCompatTextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskStatus == null) {
                break missingId;
            }

            id = R.id.tv_task_type;
            AppCompatTextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskType == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Casting rootView assumes the layout root is a RelativeLayout.
            return new ItemProxyTaskBinding((RelativeLayout) rootView, llTaskInfo, llTaskStatus,
                    progressBar, tvTaskDetails, tvTaskResult, tvTaskStatus, tvTaskType, tvTime);
        }
        // Builds a message such as "Missing required view with ID: com.talbera.basic:id/tv_time"
        // from the full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
