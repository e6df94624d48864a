/*
 * Binds one boolean input row. inflate inflates the row layout, and bind finds its single switch
 * by id, throwing with the resource name when the switch is absent, before wrapping the root and
 * switch in an immutable binding.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the switch of one R.layout.cell_input_boolean row. The field is non-null once bind returns.
 */
public final class CellInputBooleanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat checkBoxValue;

  private CellInputBooleanBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat checkBoxValue) {
    this.rootView = rootView;
    this.checkBoxValue = checkBoxValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInputBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root comes back detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInputBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_input_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInputBooleanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the only id that can reach the error message is checkBoxValue.
    missingId: {
      id = R.id.checkBoxValue;
      // The field is typed SwitchCompat, so a view of another class with this id throws
      // ClassCastException here instead of returning null.
      SwitchCompat checkBoxValue = rootView.findViewById(id);
      if (checkBoxValue == null) {
        break missingId;
      }

      return new CellInputBooleanBinding((ConstraintLayout) rootView, checkBoxValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
