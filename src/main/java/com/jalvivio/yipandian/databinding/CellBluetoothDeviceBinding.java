/*
 * Binds one Bluetooth device row. inflate inflates the cell layout, and bind looks up the connect
 * button, the progress bar and three text views by id, failing fast if any is absent. The lookups
 * run in a fixed order inside a labelled block, and the shared id variable carries whichever id
 * failed out to the error message. The finished binding is immutable and holds direct view
 * references.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of one R.layout.cell_bluetooth_device row. Every public field is non-null once
 * bind returns.
 */
public final class CellBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewMac;

  @NonNull
  public final TextView textViewName;

  private CellBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConnect, @NonNull ProgressBar progressBar2, @NonNull TextView textView,
      @NonNull TextView textViewMac, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.progressBar2 = progressBar2;
    this.textView = textView;
    this.textViewMac = textViewMac;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. If both textView and textViewName are missing,
    // the search stops at textView, the third lookup, and only that name reaches the message.
    missingId: {
      id = R.id.buttonConnect;
      // findViewById also matches the root itself and searches all its descendants, returning null
      // when no view has the id.
      Button buttonConnect = rootView.findViewById(id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewMac;
      TextView textViewMac = rootView.findViewById(id);
      if (textViewMac == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // then throws ClassCastException rather than the missing-view error.
      return new CellBluetoothDeviceBinding((ConstraintLayout) rootView, buttonConnect,
          progressBar2, textView, textViewMac, textViewName);
    }
    // Converts the numeric id into its package:id/name resource name, so the message shows a name
    // such as id/textViewMac instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
