package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of fragment_pad_single_shopping. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class FragmentPadSingleShoppingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTryNow;

  private FragmentPadSingleShoppingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTryNow) {
    this.rootView = rootView;
    this.rlTryNow = rlTryNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadSingleShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadSingleShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pad_single_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadSingleShoppingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_try_now;
      RelativeLayout rlTryNow = ViewBindings.findChildViewById(rootView, id);
      if (rlTryNow == null) {
        break missingId;
      }

      return new FragmentPadSingleShoppingBinding((RelativeLayout) rootView, rlTryNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
