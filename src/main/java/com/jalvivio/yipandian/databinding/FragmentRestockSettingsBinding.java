/*
 * Binds the views of the fragment_restock_settings layout, a set of buttons, switches, dividers
 * and a toolbar under a ConstraintLayout root. The inflate overloads inflate that layout and hand
 * the root to bind. bind checks each required id in turn and either builds the binding through the
 * private constructor or throws a NullPointerException naming the first absent id. The root
 * doubles as the constraintLayout field and the value of getRoot.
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

public final class FragmentRestockSettingsBinding implements ViewBinding {
  /**
   * Same object as constraintLayout; bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClearAll;

  @NonNull
  public final Button buttonClearDefaultStore;

  /**
   * Typed as SwitchCompat, so the view under this id must be a SwitchCompat or a subclass;
   * otherwise the assignment from findViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat checkboxCreateProduct;

  @NonNull
  public final SwitchCompat checkboxInputCount;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Toolbar toolbar;

  private FragmentRestockSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClearAll, @NonNull Button buttonClearDefaultStore,
      @NonNull SwitchCompat checkboxCreateProduct, @NonNull SwitchCompat checkboxInputCount,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonClearAll = buttonClearAll;
    this.buttonClearDefaultStore = buttonClearDefaultStore;
    this.checkboxCreateProduct = checkboxCreateProduct;
    this.checkboxInputCount = checkboxInputCount;
    this.constraintLayout = constraintLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestockSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order; with divider2 and toolbar both absent, only divider2 appears in
      // the message.
      id = R.id.buttonClearAll;
      Button buttonClearAll = rootView.findViewById(id);
      if (buttonClearAll == null) {
        break missingId;
      }

      id = R.id.buttonClearDefaultStore;
      Button buttonClearDefaultStore = rootView.findViewById(id);
      if (buttonClearDefaultStore == null) {
        break missingId;
      }

      id = R.id.checkboxCreateProduct;
      SwitchCompat checkboxCreateProduct = rootView.findViewById(id);
      if (checkboxCreateProduct == null) {
        break missingId;
      }

      id = R.id.checkboxInputCount;
      SwitchCompat checkboxInputCount = rootView.findViewById(id);
      if (checkboxInputCount == null) {
        break missingId;
      }

      // The root cast sits between id lookups here. A root that is not a ConstraintLayout throws
      // ClassCastException only once the four lookups above succeed; if one of them is missing,
      // the missing-id NullPointerException comes first instead.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new FragmentRestockSettingsBinding((ConstraintLayout) rootView, buttonClearAll,
          buttonClearDefaultStore, checkboxCreateProduct, checkboxInputCount, constraintLayout,
          divider1, divider2, divider3, divider4, toolbar);
    }
    // For example, com.jalvivio.yipandian:id/divider3 when that divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
