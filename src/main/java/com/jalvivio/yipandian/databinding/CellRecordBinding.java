/*
 * Binds a record cell whose layout is a single CheckedTextView. inflate inflates it, and bind
 * casts the root without any id lookup, so there is no missing-view error path.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Binding for R.layout.cell_record. Its root is the only view it holds, so getRoot() and
 * checkedTextView return the same object.
 */
public final class CellRecordBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkedTextView;

  private CellRecordBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedTextView) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent only as a source of layout params. The addView below
    // attaches when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRecordBinding bind(@NonNull View rootView) {
    // Required because casting null succeeds, which would otherwise store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is any other view type.
    CheckedTextView checkedTextView = (CheckedTextView) rootView;

    return new CellRecordBinding((CheckedTextView) rootView, checkedTextView);
  }
}
