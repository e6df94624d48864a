/*
 * Binds one two-column text row. inflate inflates the row layout, and bind finds the first and
 * second text views by id, throwing with the missing id's resource name if either is absent, then
 * stores them with the root.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the two text columns of one R.layout.cell_pair row. Every public field is non-null once
 * bind returns.
 */
public final class CellPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  private CellPairBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewFirst,
      @NonNull TextView textViewSecond) {
    this.rootView = rootView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textViewFirst;
      TextView textViewFirst = rootView.findViewById(id);
      // Null means no view with this id exists at or under the root. The break skips the
      // constructor and reaches the throw with id still holding textViewFirst.
      if (textViewFirst == null) {
        break missingId;
      }

      id = R.id.textViewSecond;
      TextView textViewSecond = rootView.findViewById(id);
      if (textViewSecond == null) {
        break missingId;
      }

      return new CellPairBinding((ConstraintLayout) rootView, textViewFirst, textViewSecond);
    }
    // getResourceName gives the full package:type/entry name for id, which builds the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
