/*
 * Binds the views of the fragment_destock layout, including a list, a camera action button, a
 * scanner icon, count labels and a toolbar, to typed fields. inflate creates the view tree from
 * the layout resource, optionally attaches it to a parent, and hands the root to bind. bind first
 * casts the root to ConstraintLayout, then looks up each remaining child by id in a fixed order
 * and calls the private constructor only if all are present. A missing child ends binding with a
 * NullPointerException naming the absent id. The object keeps final references into that one tree,
 * exposed through getRoot and the public fields.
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

public final class FragmentDestockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * constraintLayout3 and constraintLayoutCount are nested containers found by their own ids,
   * separate from the root layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayoutCount;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider20;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider9;

  @NonNull
  public final FloatingActionButton floatingActionButtonCamera;

  @NonNull
  public final ImageView imageViewBleScanner;

  /**
   * Only the view reference is stored here; the binding attaches no adapter or layout manager, so
   * the caller must provide them before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewBarcodeType;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecords;

  /**
   * Private, so instances are built only by bind once every lookup has produced a non-null view.
   */
  private FragmentDestockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayoutCount, @NonNull View divider,
      @NonNull View divider20, @NonNull View divider6, @NonNull View divider9,
      @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView15, @NonNull TextView textViewBarcode,
      @NonNull TextView textViewBarcodeType, @NonNull TextView textViewCategoryCount,
      @NonNull TextView textViewCount, @NonNull TextView textViewTotalCount,
      @NonNull Toolbar toolbar, @NonNull TextView tvDelete, @NonNull TextView tvRecords) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayoutCount = constraintLayoutCount;
    this.divider = divider;
    this.divider20 = divider20;
    this.divider6 = divider6;
    this.divider9 = divider9;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.recyclerView = recyclerView;
    this.textView15 = textView15;
    this.textViewBarcode = textViewBarcode;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCount = textViewCount;
    this.textViewTotalCount = textViewTotalCount;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvRecords = tvRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no
    // container-derived layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters to the inflated root; attachment is
    // left to the explicit addView call so the value passed to bind is always the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_destock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestockBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call, and leaves id
    // holding the id that was not found for the error message that follows.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-id check can report anything.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCount;
      ConstraintLayout constraintLayoutCount = rootView.findViewById(id);
      if (constraintLayoutCount == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider20;
      View divider20 = rootView.findViewById(id);
      if (divider20 == null) {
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
      // The generic findViewById result is cast to FloatingActionButton on assignment, so a view
      // with this id but of another class throws ClassCastException rather than giving null.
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

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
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

      id = R.id.textViewCount;
      TextView textViewCount = rootView.findViewById(id);
      if (textViewCount == null) {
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

      // The root appears twice in this call, as rootView and as constraintLayout, so getRoot and
      // the public constraintLayout field return the same view.
      return new FragmentDestockBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, constraintLayoutCount, divider, divider20, divider6, divider9,
          floatingActionButtonCamera, imageViewBleScanner, recyclerView, textView15, textViewBarcode,
          textViewBarcodeType, textViewCategoryCount, textViewCount, textViewTotalCount, toolbar,
          tvDelete, tvRecords);
    }
    // Example: if every view up to textViewCount is found but textViewTotalCount is absent, id
    // still equals R.id.textViewTotalCount. getResourceName yields its "package:type/entry" name,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
