/*
 * Turns the fragment_stock layout into an object holding typed references to its toolbar, list,
 * camera button, scanner image, dividers and text views. Either inflate overload inflates the
 * layout and hands the root to bind. bind casts the root to ConstraintLayout and looks up every
 * other view by id beneath it. Once built, the instance only exposes those references, and getRoot
 * and constraintLayout return the same root object. If the layout lacks any of these views, bind
 * throws instead of producing a partial binding.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the single cast root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider9;

  @NonNull
  public final FloatingActionButton floatingActionButtonCamera;

  @NonNull
  public final ImageView imageViewBleScanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewBarcodeType;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final TextView textViewUsedStoresCount;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull View divider, @NonNull View divider6, @NonNull View divider9,
      @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewBarcode, @NonNull TextView textViewBarcodeType,
      @NonNull TextView textViewTotalCount, @NonNull TextView textViewUsedStoresCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.divider = divider;
    this.divider6 = divider6;
    this.divider9 = divider9;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.recyclerView = recyclerView;
    this.textViewBarcode = textViewBarcode;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewTotalCount = textViewTotalCount;
    this.textViewUsedStoresCount = textViewUsedStoresCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching happens in the next
    // step, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block with id still set to the missing view. Lookups
    // run in field order, so only the first absent view is reported.
    missingId: {
      // The root is not found by id but cast directly. A layout whose root is not a
      // ConstraintLayout makes this cast throw ClassCastException before any lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayout3;
      // findViewById searches the root and its descendants, and assigning the result to the
      // declared type casts it. A view with this id but a different class therefore throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = rootView.findViewById(id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.floatingActionButtonCamera;
      FloatingActionButton floatingActionButtonCamera = rootView.findViewById(id);
      if (floatingActionButtonCamera == null) {
        break missingId;
      }

      id = R.id.imageViewBleScanner;
      ImageView imageViewBleScanner = rootView.findViewById(id);
      if (imageViewBleScanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewBarcode;
      TextView textViewBarcode = rootView.findViewById(id);
      if (textViewBarcode == null) {
        break missingId;
      }

      id = R.id.textViewBarcodeType;
      TextView textViewBarcodeType = rootView.findViewById(id);
      if (textViewBarcodeType == null) {
        break missingId;
      }

      id = R.id.textViewTotalCount;
      TextView textViewTotalCount = rootView.findViewById(id);
      if (textViewTotalCount == null) {
        break missingId;
      }

      id = R.id.textViewUsedStoresCount;
      TextView textViewUsedStoresCount = rootView.findViewById(id);
      if (textViewUsedStoresCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentStockBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, divider, divider6, divider9, floatingActionButtonCamera,
          imageViewBleScanner, recyclerView, textViewBarcode, textViewBarcodeType,
          textViewTotalCount, textViewUsedStoresCount, toolbar);
    }
    // Converts the recorded numeric id into its full package:type/entry resource name, so the
    // message names the missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
