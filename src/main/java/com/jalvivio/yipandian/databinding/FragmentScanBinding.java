/*
 * Gives typed, non-null references to the views of the fragment_scan layout. Either inflate
 * overload inflates the layout and passes its root to bind, and bind may also be given a tree
 * inflated elsewhere. bind looks up each required id in a fixed order and stops at the first that
 * is absent, throwing a NullPointerException with that id's resource name; otherwise it builds the
 * binding through the private constructor. Its field set resembles FragmentRestockBinding's but
 * adds textViewContent and lacks the count container, list and record views, so a layout must
 * carry exactly these ids to bind here.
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
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentScanBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id; it is the root itself.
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
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewBarcodeType;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming each view, so no field of a built binding is null.
   */
  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull View divider, @NonNull View divider6, @NonNull View divider9,
      @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull TextView textViewBarcode,
      @NonNull TextView textViewBarcodeType, @NonNull TextView textViewCategoryCount,
      @NonNull TextView textViewContent, @NonNull TextView textViewTotalCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.divider = divider;
    this.divider6 = divider6;
    this.divider9 = divider9;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.textViewBarcode = textViewBarcode;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewContent = textViewContent;
    this.textViewTotalCount = textViewTotalCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes are not turned into layout params at
   * inflation.
   */
  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, not the parent; the
    // addView below does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException,
      // and a null root passes the cast but throws at the first findViewById.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Order matters for the message: with textViewContent and toolbar both absent, the lookup
      // stops at textViewContent and toolbar is never checked.
      id = R.id.constraintLayout3;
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

      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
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

      // Reached only when every lookup above found a view.
      return new FragmentScanBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, divider, divider6, divider9, floatingActionButtonCamera,
          imageViewBleScanner, textViewBarcode, textViewBarcodeType, textViewCategoryCount,
          textViewContent, textViewTotalCount, toolbar);
    }
    // For example, com.jalvivio.yipandian:id/textViewContent if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
