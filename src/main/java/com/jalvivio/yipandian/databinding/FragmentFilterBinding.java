/*
 * Binds the filter fragment layout's eight children (a Material FloatingActionButton, an
 * ImageView, five TextViews and a toolbar) to typed fields. inflate builds the tree and passes the
 * root to bind. bind looks up each id in turn and throws at the first missing one, so the private
 * constructor only ever receives a complete set.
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

/**
 * Holds the views of R.layout.fragment_filter. All public fields are non-null because bind throws
 * before construction if any lookup fails.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Kept private; ViewBinding callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButtonCamera;

  @NonNull
  public final ImageView imageViewBleScanner;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewNoCount;

  @NonNull
  public final TextView textViewProject;

  @NonNull
  public final TextView textViewResult;

  @NonNull
  public final TextView textViewYesCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, once all eight lookups have succeeded.
   */
  private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull ImageView imageViewBleScanner, @NonNull TextView textViewBarcode,
      @NonNull TextView textViewNoCount, @NonNull TextView textViewProject,
      @NonNull TextView textViewResult, @NonNull TextView textViewYesCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.imageViewBleScanner = imageViewBleScanner;
    this.textViewBarcode = textViewBarcode;
    this.textViewNoCount = textViewNoCount;
    this.textViewProject = textViewProject;
    this.textViewResult = textViewResult;
    this.textViewYesCount = textViewYesCount;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and no attach, so the root gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, and that
    // root is what bind must search; parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.floatingActionButtonCamera;
      // FloatingActionButton comes from the Material Components library; the findViewById result
      // is cast on assignment and throws ClassCastException for any other class.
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

      id = R.id.textViewNoCount;
      TextView textViewNoCount = rootView.findViewById(id);
      if (textViewNoCount == null) {
        break missingId;
      }

      id = R.id.textViewProject;
      TextView textViewProject = rootView.findViewById(id);
      if (textViewProject == null) {
        break missingId;
      }

      id = R.id.textViewResult;
      TextView textViewResult = rootView.findViewById(id);
      if (textViewResult == null) {
        break missingId;
      }

      id = R.id.textViewYesCount;
      TextView textViewYesCount = rootView.findViewById(id);
      if (textViewYesCount == null) {
        break missingId;
      }

      // Toolbar is checked last, so a layout missing both textViewResult and toolbar reports
      // textViewResult, whose lookup breaks first.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the layout root is a
      // ConstraintLayout.
      return new FragmentFilterBinding((ConstraintLayout) rootView, floatingActionButtonCamera,
          imageViewBleScanner, textViewBarcode, textViewNoCount, textViewProject, textViewResult,
          textViewYesCount, toolbar);
    }
    // Converts the integer id left by the break into its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
