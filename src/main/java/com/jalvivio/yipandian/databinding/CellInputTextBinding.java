/*
 * Binds one text input row. inflate inflates the row, and bind finds its edit field and two text
 * views by id in a fixed order, throwing with the first missing id's resource name, then wraps
 * them with the root. The binding's fields are final, so a row keeps the same view references for
 * its lifetime.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of one R.layout.cell_input_text row. Every public field is non-null once bind
 * returns.
 */
public final class CellInputTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextValue;

  @NonNull
  public final TextView textViewKey;

  @NonNull
  public final TextView textViewStar;

  private CellInputTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editTextValue,
      @NonNull TextView textViewKey, @NonNull TextView textViewStar) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.textViewKey = textViewKey;
    this.textViewStar = textViewStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only provides layout params. The addView below performs
    // any attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInputTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: a layout lacking textViewKey passes the editTextValue lookup, sets id to
    // textViewKey and breaks, so the message names textViewKey even if textViewStar is also
    // missing.
    missingId: {
      id = R.id.editTextValue;
      EditText editTextValue = rootView.findViewById(id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.textViewKey;
      TextView textViewKey = rootView.findViewById(id);
      if (textViewKey == null) {
        break missingId;
      }

      id = R.id.textViewStar;
      TextView textViewStar = rootView.findViewById(id);
      if (textViewStar == null) {
        break missingId;
      }

      // Casting last means a root that is not a ConstraintLayout fails with ClassCastException
      // only after all three lookups succeed.
      return new CellInputTextBinding((ConstraintLayout) rootView, editTextValue, textViewKey,
          textViewStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
