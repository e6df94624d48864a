/*
 * Inflates R.layout.dialog_bluetooth and keeps its six child views in final public fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each id in a fixed order. It either builds the binding or throws, naming the first id it could
 * not find. An instance never changes after construction, and instances share no state.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.dialog_bluetooth. Every public field is non-null once bind returns.
 */
public final class DialogBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and its lookups are what guarantee that
   * every argument passed here is non-null.
   */
  private DialogBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOK,
      @NonNull Button buttonRefresh, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewTip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.buttonRefresh = buttonRefresh;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textViewTip = textViewTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_width and layout_height attributes are dropped until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.dialog_bluetooth, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogBluetoothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and the first null ends the search. For example,
      // if both progressBar and toolbar are absent, the message names progressBar only.
      id = R.id.buttonOK;
      Button buttonOK = rootView.findViewById(id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      Button buttonRefresh = rootView.findViewById(id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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
      return new DialogBluetoothBinding((ConstraintLayout) rootView, buttonOK, buttonRefresh,
          progressBar, recyclerView, textViewTip, toolbar);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
