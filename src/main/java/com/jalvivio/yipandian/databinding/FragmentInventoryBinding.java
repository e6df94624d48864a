/*
 * Binds the fragment_inventory layout to twelve typed view fields plus its root. Both inflate
 * overloads end in bind, which checks the twelve ids in a fixed order and builds the binding only
 * after every lookup succeeds. The constructor just stores the references it is given, so a
 * binding never holds a partly resolved set of views.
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

/**
 * Holds the views of R.layout.fragment_inventory. Every public field is non-null because bind
 * throws before construction if any required view is absent, so callers need no null checks.
 */
public final class FragmentInventoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers receive it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCount;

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
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameter order matches the order of the lookups in bind.
   */
  private FragmentInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutCount,
      @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewBarcode, @NonNull TextView textViewBarcodeType,
      @NonNull TextView textViewCategoryCount, @NonNull TextView textViewCount,
      @NonNull TextView textViewTotalCount, @NonNull Toolbar toolbar, @NonNull TextView tvDelete,
      @NonNull TextView tvRecords) {
    this.rootView = rootView;
    this.constraintLayoutCount = constraintLayoutCount;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.recyclerView = recyclerView;
    this.textViewBarcode = textViewBarcode;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCount = textViewCount;
    this.textViewTotalCount = textViewTotalCount;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvRecords = tvRecords;
  }

  /**
   * Meets the ViewBinding contract with a narrower ConstraintLayout return type, so callers can
   * use the root as a layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent against which to build layout params for
   * the root element.
   */
  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and only the first failure is reported. For example, a layout
      // lacking both imageViewBleScanner and tvRecords reports imageViewBleScanner.
      id = R.id.constraintLayoutCount;
      ConstraintLayout constraintLayoutCount = rootView.findViewById(id);
      if (constraintLayoutCount == null) {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentInventoryBinding((ConstraintLayout) rootView, constraintLayoutCount,
          floatingActionButtonCamera, imageViewBleScanner, recyclerView, textViewBarcode,
          textViewBarcodeType, textViewCategoryCount, textViewCount, textViewTotalCount, toolbar,
          tvDelete, tvRecords);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a mismatch between this class and the layout
    // show up at bind time rather than at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
