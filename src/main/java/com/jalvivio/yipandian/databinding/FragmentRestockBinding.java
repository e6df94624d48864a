/*
 * Gives typed, non-null references to the views of the fragment_restock layout so callers need no
 * further id lookups. Both inflate overloads inflate that layout and pass its root to bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind checks the required ids one
 * at a time beneath the root. It builds the binding through the private constructor only when
 * every one is found, and otherwise throws a NullPointerException naming the first absent id. The
 * root is cast to ConstraintLayout and kept both as the value of getRoot and as the
 * constraintLayout field.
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

public final class FragmentRestockBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, because bind passes the cast root for both arguments; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root itself rather than by id lookup, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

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
   * Private, so instances come only from bind, which has already checked every argument; each
   * field is therefore non-null for the life of the binding and is never reassigned.
   */
  private FragmentRestockBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates with no parent, so the layout root's layout attributes are not turned into layout
   * params; the three-argument overload with a parent is needed to get them.
   */
  @NonNull
  public static FragmentRestockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params are built from it, and always with attach false, because
    // LayoutInflater would otherwise return the parent instead of the layout root that bind needs.
    // Attachment is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_restock, parent, false);
    // A true attachToParent requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root: any other type fails the cast before a single id is checked,
   * with a ClassCastException rather than the missing-view message. A null root passes the cast
   * and then throws at the first findViewById.
   */
  @NonNull
  public static FragmentRestockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in field order and stop at the first failure, so if both constraintLayout3 and
      // toolbar are absent the message names only constraintLayout3. findViewById searches the
      // whole subtree, so a matching id nested at any depth counts as present.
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

      // The root is cast a second time and passed twice, filling both rootView and
      // constraintLayout.
      return new FragmentRestockBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, constraintLayoutCount, divider, divider20, divider6, divider9,
          floatingActionButtonCamera, imageViewBleScanner, recyclerView, textView15,
          textViewBarcode, textViewBarcodeType, textViewCategoryCount, textViewCount,
          textViewTotalCount, toolbar, tvDelete, tvRecords);
    }
    // Produces the full resource name, such as com.jalvivio.yipandian:id/tvRecords, so the message
    // names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break; the normal path returns inside the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
