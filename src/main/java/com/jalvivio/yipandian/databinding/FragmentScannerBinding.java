/*
 * Gives typed, non-null references to the views of the fragment_scanner layout, among them a
 * CardView, a button, several text views and a toolbar. The inflate overloads inflate the layout
 * and pass its root to bind. bind checks the required ids in a fixed order and either builds the
 * binding through the private constructor or throws a NullPointerException naming the first absent
 * id. The ConstraintLayout root serves as both getRoot and the constraintLayout field.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentScannerBinding implements ViewBinding {
  /**
   * Same object as constraintLayout; both come from the cast root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSearch;

  /**
   * Typed CardView, so a view of another type under that id fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewConnectState;

  @NonNull
  public final TextView textViewMac;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewTestCount;

  @NonNull
  public final Toolbar toolbar;

  private FragmentScannerBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSearch,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView textViewBarcode, @NonNull TextView textViewConnectState,
      @NonNull TextView textViewMac, @NonNull TextView textViewName,
      @NonNull TextView textViewTestCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.textViewBarcode = textViewBarcode;
    this.textViewConnectState = textViewConnectState;
    this.textViewMac = textViewMac;
    this.textViewName = textViewName;
    this.textViewTestCount = textViewTestCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned; addView attaches it
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure: if buttonSearch and textViewMac are both absent, only
      // buttonSearch is named.
      id = R.id.buttonSearch;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root cast comes after two lookups. A root that is not a ConstraintLayout yet contains
      // buttonSearch and cardView throws ClassCastException here; if either is missing, the
      // missing-id NullPointerException is thrown first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.textViewBarcode;
      TextView textViewBarcode = rootView.findViewById(id);
      if (textViewBarcode == null) {
        break missingId;
      }

      id = R.id.textViewConnectState;
      TextView textViewConnectState = rootView.findViewById(id);
      if (textViewConnectState == null) {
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

      id = R.id.textViewTestCount;
      TextView textViewTestCount = rootView.findViewById(id);
      if (textViewTestCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after every lookup above succeeds.
      return new FragmentScannerBinding((ConstraintLayout) rootView, buttonSearch, cardView,
          constraintLayout, textViewBarcode, textViewConnectState, textViewMac, textViewName,
          textViewTestCount, toolbar);
    }
    // For example, com.jalvivio.yipandian:id/textViewMac when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
