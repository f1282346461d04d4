/*
 * Binds the item_order_proxy layout: a RelativeLayout root holding three required text views. Both
 * inflate overloads inflate the layout, optionally add it to the given parent, and pass the root
 * to bind. bind looks up each view by id in a fixed order and jumps to one shared error path on
 * the first miss. The result holds final references for the life of that view tree.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemOrderProxyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvProxyAddress;

  @NonNull
  public final AppCompatTextView tvProxyCountry;

  @NonNull
  public final AppCompatTextView tvProxyPort;

  private ItemOrderProxyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvProxyAddress, @NonNull AppCompatTextView tvProxyCountry,
      @NonNull AppCompatTextView tvProxyPort) {
    this.rootView = rootView;
    this.tvProxyAddress = tvProxyAddress;
    this.tvProxyCountry = tvProxyCountry;
    this.tvProxyPort = tvProxyPort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderProxyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the root view, not the parent, goes to bind.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderProxyBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    missingId: {
      // If several ids are absent, only the first in this order is reported. For example,
      // tv_proxy_address is reported before tv_proxy_port.
      id = R.id.tv_proxy_address;
      AppCompatTextView tvProxyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyAddress == null) {
        break missingId;
      }

      id = R.id.tv_proxy_country;
      AppCompatTextView tvProxyCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyCountry == null) {
        break missingId;
      }

      id = R.id.tv_proxy_port;
      AppCompatTextView tvProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyPort == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemOrderProxyBinding((RelativeLayout) rootView, tvProxyAddress, tvProxyCountry,
          tvProxyPort);
    }
    // id names the view whose lookup failed, so the message gives that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
