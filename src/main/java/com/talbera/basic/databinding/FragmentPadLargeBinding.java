package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;
import com.talbera.basic.widget.PadListViewPager2;

/**
 * Typed handles to the views of fragment_pad_large. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class FragmentPadLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PadListViewPager2 padPager;

  private FragmentPadLargeBinding(@NonNull FrameLayout rootView, @NonNull PadListViewPager2 padPager) {
    this.rootView = rootView;
    this.padPager = padPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pad_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pad_pager;
      PadListViewPager2 padPager = ViewBindings.findChildViewById(rootView, id);
      if (padPager == null) {
        break missingId;
      }

      return new FragmentPadLargeBinding((FrameLayout) rootView, padPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
