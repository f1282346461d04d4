/*
 * Gives typed access to the five text views of the dialog_private_agreement layout, whose root is
 * a LinearLayout. inflate builds the tree from that resource, optionally adds it to a parent, and
 * passes the root to bind. bind finds the views in a fixed order and builds the object only if all
 * are present; otherwise it throws, naming the first missing id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * <p>
 * 隐私协议页面
 */
public final class DialogPrivateAgreementBinding implements ViewBinding {

    /**
     * The LinearLayout root returned by getRoot; bind casts the given view to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView cancelBtn;

    @NonNull
    public final AppCompatTextView confirmBtn;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AppCompatTextView tvWelcome;

    private DialogPrivateAgreementBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView confirmBtn,
            @NonNull TextView tvDescribe, @NonNull TextView tvTitle,
            @NonNull AppCompatTextView tvWelcome) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.tvDescribe = tvDescribe;
        this.tvTitle = tvTitle;
        this.tvWelcome = tvWelcome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivateAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivateAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; attaching is done
        // below. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_private_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivateAgreementBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block and report its id.
        int id;
        missingId:
        {
            // Ids here mix camelCase and snake_case, such as cancelBtn and tv_welcome, so each
            // must match the layout exactly as spelled.
            id = R.id.cancelBtn;
            AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.tvDescribe;
            TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvDescribe == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            // The cast comes after all five lookups, so a root that is not a LinearLayout throws
            // ClassCastException only when every view was found.
            return new DialogPrivateAgreementBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
                    tvDescribe, tvTitle, tvWelcome);
        }
        // For example, if tv_welcome is absent, id still holds R.id.tv_welcome, and the message
        // ends with a name of the form package:id/tv_welcome.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
