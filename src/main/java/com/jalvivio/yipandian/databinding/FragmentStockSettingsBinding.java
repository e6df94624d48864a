/*
 * Holds typed references to the fragment_stock_settings views: a switch, a divider and a toolbar
 * under a ConstraintLayout root. Inflation passes through bind, which checks each view by id. bind
 * throws a NullPointerException naming the first absent view, so a returned binding never has null
 * fields.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentStockSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat checkboxCreateProduct;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider2;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStockSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat checkboxCreateProduct, @NonNull ConstraintLayout constraintLayout,
      @NonNull View divider2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkboxCreateProduct = checkboxCreateProduct;
    this.constraintLayout = constraintLayout;
    this.divider2 = divider2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The switch lookup comes before the root cast, so a missing switch is reported by name even
    // if the root has the wrong type. Otherwise a non-ConstraintLayout root throws
    // ClassCastException at the cast.
    missingId: {
      id = R.id.checkboxCreateProduct;
      SwitchCompat checkboxCreateProduct = rootView.findViewById(id);
      if (checkboxCreateProduct == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and constraintLayout both receive the same cast root.
      return new FragmentStockSettingsBinding((ConstraintLayout) rootView, checkboxCreateProduct,
          constraintLayout, divider2, toolbar);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
