/*
 * Binds the destock settings fragment layout (two buttons, two switches and a toolbar), each found
 * by id under the inflated root. inflate creates the tree without attaching it and hands the root
 * to bind. bind checks the ids in declaration order and throws NullPointerException at the first
 * absent one. Only a full set of views reaches the private constructor.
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
 * Holds the views of R.layout.fragment_destock_settings. Every public field is non-null once bind
 * returns.
 */
public final class FragmentDestockSettingsBinding implements ViewBinding {
  /**
   * Not public, unlike the child fields; ViewBinding reaches it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClearAll;

  @NonNull
  public final Button buttonClearDefaultStore;

  /**
   * Declared SwitchCompat despite the checkbox name, so the layout view under
   * R.id.checkboxCreateProduct must be a SwitchCompat or a subclass of it.
   */
  @NonNull
  public final SwitchCompat checkboxCreateProduct;

  @NonNull
  public final SwitchCompat checkboxInputCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments arrive only from bind, already null-checked, in the same order as the fields.
   */
  private FragmentDestockSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClearAll, @NonNull Button buttonClearDefaultStore,
      @NonNull SwitchCompat checkboxCreateProduct, @NonNull SwitchCompat checkboxInputCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonClearAll = buttonClearAll;
    this.buttonClearDefaultStore = buttonClearDefaultStore;
    this.checkboxCreateProduct = checkboxCreateProduct;
    this.checkboxInputCount = checkboxInputCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no LayoutParams from its layout_ attributes and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_destock_settings, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      // Adds root only after inflation; parent has already generated its LayoutParams, so addView
      // keeps them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestockSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      // The generic findViewById result is cast on assignment, so a plain CheckBox or any other
      // class here throws ClassCastException rather than breaking out.
      SwitchCompat checkboxCreateProduct = rootView.findViewById(id);
      if (checkboxCreateProduct == null) {
        break missingId;
      }

      id = R.id.checkboxInputCount;
      SwitchCompat checkboxInputCount = rootView.findViewById(id);
      if (checkboxInputCount == null) {
        break missingId;
      }

      // Checked last; with all four earlier views present and the toolbar absent, id stays
      // R.id.toolbar and the thrown message names it.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDestockSettingsBinding((ConstraintLayout) rootView, buttonClearAll,
          buttonClearDefaultStore, checkboxCreateProduct, checkboxInputCount, toolbar);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
