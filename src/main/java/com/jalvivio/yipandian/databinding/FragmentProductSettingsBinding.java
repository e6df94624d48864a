/*
 * Binds the fragment_product_settings layout: a Button, a SwitchCompat and a Toolbar in final
 * fields, with the ConstraintLayout root kept private behind getRoot. inflate inflates the layout
 * and passes its root to bind. bind looks up buttonClearAllProducts, checkboxCreateProduct and
 * toolbar in that order and throws a NullPointerException naming the first one absent.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.fragment_product_settings. Every public field is non-null once bind
 * returns.
 */
public final class FragmentProductSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClearAllProducts;

  /**
   * The field is a SwitchCompat, so the view under R.id.checkboxCreateProduct has to be a
   * SwitchCompat or a subclass; otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final SwitchCompat checkboxCreateProduct;

  @NonNull
  public final Toolbar toolbar;

  private FragmentProductSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClearAllProducts, @NonNull SwitchCompat checkboxCreateProduct,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonClearAllProducts = buttonClearAllProducts;
    this.checkboxCreateProduct = checkboxCreateProduct;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the layout lacked both the button and the switch, the block would break at the button
    // check, so only buttonClearAllProducts would be named.
    missingId: {
      id = R.id.buttonClearAllProducts;
      Button buttonClearAllProducts = rootView.findViewById(id);
      if (buttonClearAllProducts == null) {
        break missingId;
      }

      id = R.id.checkboxCreateProduct;
      SwitchCompat checkboxCreateProduct = rootView.findViewById(id);
      if (checkboxCreateProduct == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProductSettingsBinding((ConstraintLayout) rootView, buttonClearAllProducts,
          checkboxCreateProduct, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
