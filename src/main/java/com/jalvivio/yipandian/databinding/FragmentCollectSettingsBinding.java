/*
 * Binds the views of the fragment_collect_settings layout to typed fields so callers can reach
 * each button, switch, divider and the toolbar without looking them up by id. The inflate
 * overloads build the view tree from the layout resource, optionally add it to a parent, and then
 * pass it to bind. bind finds each required child by id and hands them all to the private
 * constructor. The resulting object holds final references into that one tree, and getRoot returns
 * the ConstraintLayout the caller should display. If any child is missing, binding stops with a
 * NullPointerException that names the first absent id.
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

public final class FragmentCollectSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClearAll;

  @NonNull
  public final Button buttonClearDefaultStore;

  @NonNull
  public final SwitchCompat checkboxCreateProduct;

  @NonNull
  public final SwitchCompat checkboxUnique;

  @NonNull
  public final SwitchCompat checkboxUniqueToDefaultStore;

  /**
   * This is the same object as rootView: bind casts the root to ConstraintLayout rather than
   * searching for a child by id.
   */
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
  public final View divider45;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentCollectSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClearAll, @NonNull Button buttonClearDefaultStore,
      @NonNull SwitchCompat checkboxCreateProduct, @NonNull SwitchCompat checkboxUnique,
      @NonNull SwitchCompat checkboxUniqueToDefaultStore,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider45,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonClearAll = buttonClearAll;
    this.buttonClearDefaultStore = buttonClearDefaultStore;
    this.checkboxCreateProduct = checkboxCreateProduct;
    this.checkboxUnique = checkboxUnique;
    this.checkboxUniqueToDefaultStore = checkboxUniqueToDefaultStore;
    this.constraintLayout = constraintLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider45 = divider45;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the XML
    // root's layout_ attributes take effect only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attachToRoot is false, and attaching is done by addView below, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_collect_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // just tried, so the code after the block can report which view was absent.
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
      SwitchCompat checkboxCreateProduct = rootView.findViewById(id);
      if (checkboxCreateProduct == null) {
        break missingId;
      }

      id = R.id.checkboxUnique;
      SwitchCompat checkboxUnique = rootView.findViewById(id);
      if (checkboxUnique == null) {
        break missingId;
      }

      id = R.id.checkboxUniqueToDefaultStore;
      SwitchCompat checkboxUniqueToDefaultStore = rootView.findViewById(id);
      if (checkboxUniqueToDefaultStore == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // the five button and switch lookups, so a missing one of those is reported first.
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

      id = R.id.divider45;
      View divider45 = rootView.findViewById(id);
      if (divider45 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCollectSettingsBinding((ConstraintLayout) rootView, buttonClearAll,
          buttonClearDefaultStore, checkboxCreateProduct, checkboxUnique,
          checkboxUniqueToDefaultStore, constraintLayout, divider1, divider2, divider3, divider4,
          divider45, toolbar);
    }
    // Example: if buttonClearAll is found but buttonClearDefaultStore is not, id still holds
    // R.id.buttonClearDefaultStore. getResourceName then turns it into a "package:type/entry" name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
