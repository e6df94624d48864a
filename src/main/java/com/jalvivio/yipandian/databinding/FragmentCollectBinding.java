/*
 * Binds the fragment_collect layout to typed fields: a nested container, four dividers, a camera
 * action button, an image, a list, several text views and a toolbar. inflate builds the tree from
 * R.layout.fragment_collect and calls bind, which casts the root and then looks up each remaining
 * view by ID in a fixed order. The first missing ID stops the lookups and raises an exception
 * naming it. If all are found, the private constructor stores references to the live views in
 * public final fields that do not change afterwards.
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

public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView; bind takes it from the root, while constraintLayout3 is a separate
   * view found by ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider23;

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
  public final TextView textView16;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewBarcodeType;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecords;

  /**
   * Private, so only bind creates instances, after all seventeen lookups have succeeded, which
   * keeps every public field non-null.
   */
  private FragmentCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull View divider, @NonNull View divider23, @NonNull View divider6,
      @NonNull View divider9, @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView16, @NonNull TextView textViewBarcode,
      @NonNull TextView textViewBarcodeType, @NonNull TextView textViewCategoryCount,
      @NonNull TextView textViewTime, @NonNull TextView textViewTotalCount,
      @NonNull Toolbar toolbar, @NonNull TextView tvDelete, @NonNull TextView tvRecords) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.divider = divider;
    this.divider23 = divider23;
    this.divider6 = divider6;
    this.divider9 = divider9;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.recyclerView = recyclerView;
    this.textView16 = textView16;
    this.textViewBarcode = textViewBarcode;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewTime = textViewTime;
    this.textViewTotalCount = textViewTotalCount;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvRecords = tvRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that was given to bind, also exposed as constraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* XML attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards only on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      // This cast is the first statement, so a root that is not a ConstraintLayout throws
      // ClassCastException before any ID is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayout3;
      // findViewById searches the root and its descendants and casts at this assignment, so a view
      // of the wrong type under this ID throws ClassCastException rather than returning null.
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider23;
      View divider23 = rootView.findViewById(id);
      if (divider23 == null) {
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
      // bind only stores the reference; it sets no adapter or layout manager on the list.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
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

      id = R.id.textViewCategoryCount;
      TextView textViewCategoryCount = rootView.findViewById(id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewTotalCount;
      TextView textViewTotalCount = rootView.findViewById(id);
      if (textViewTotalCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRecords;
      TextView tvRecords = rootView.findViewById(id);
      if (tvRecords == null) {
        break missingId;
      }

      // rootView is cast once more for the root field, so the first two arguments are the same
      // object.
      return new FragmentCollectBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, divider, divider23, divider6, divider9, floatingActionButtonCamera,
          imageViewBleScanner, recyclerView, textView16, textViewBarcode, textViewBarcodeType,
          textViewCategoryCount, textViewTime, textViewTotalCount, toolbar, tvDelete, tvRecords);
    }
    // The block exits only by break, so id names the failed lookup; for example, if only tvDelete
    // is absent, tvRecords is never searched and the message names R.id.tvDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
