/*
 * Connects the views of one dialog layout to typed fields so callers need no lookups of their own.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each required
 * child by id in a fixed order, then either builds the holder or throws, naming the first id it
 * could not find. Fields are final and set once in the private constructor, and getRoot hands back
 * the inflated root.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.dialog_input_barcode_count. Every public field is non-null once bind
 * returns.
 */
public final class DialogInputBarcodeCountBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final EditText editTextBarcode;

  @NonNull
  public final EditText editTextCount;

  @NonNull
  public final TextView textViewTip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so each instance comes from bind, which has already null-checked every argument.
   */
  private DialogInputBarcodeCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOK, @NonNull EditText editTextBarcode,
      @NonNull EditText editTextCount, @NonNull TextView textViewTip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.editTextBarcode = editTextBarcode;
    this.editTextCount = editTextCount;
    this.textViewTip = textViewTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBarcodeCountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBarcodeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.dialog_input_barcode_count, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      // root already holds LayoutParams that parent generated during inflation, so addView keeps
      // the sizes from the XML.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBarcodeCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      // findViewById searches rootView and its descendants; its generic result is cast on
      // assignment, so a view of another class under this id throws ClassCastException.
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      // id is set before each lookup so that after a break it names the lookup that failed: with
      // buttonCancel found and buttonOK absent, the message names buttonOK even if later views are
      // missing too.
      id = R.id.buttonOK;
      Button buttonOK = rootView.findViewById(id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.editTextBarcode;
      EditText editTextBarcode = rootView.findViewById(id);
      if (editTextBarcode == null) {
        break missingId;
      }

      id = R.id.editTextCount;
      EditText editTextCount = rootView.findViewById(id);
      if (editTextCount == null) {
        break missingId;
      }

      id = R.id.textViewTip;
      TextView textViewTip = rootView.findViewById(id);
      if (textViewTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogInputBarcodeCountBinding((ConstraintLayout) rootView, buttonCancel, buttonOK,
          editTextBarcode, editTextCount, textViewTip, toolbar);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
