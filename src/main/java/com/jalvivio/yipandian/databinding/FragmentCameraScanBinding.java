/*
 * Binds the fragment_camera_scan layout to typed fields for a prompt chip, a camera preview with
 * its graphic overlay, a search button, a progress bar and a static overlay container. inflate
 * builds the tree and calls bind, which looks up six views by ID in a fixed order and builds the
 * binding only if all are found. Several layout IDs are snake_case, such as bottom_prompt_chip,
 * and each is stored under a camelCase field. The binding only holds references; it does not
 * configure any view.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;
import com.jalvivio.yipandian.device.camera.CameraSourcePreview;
import com.jalvivio.yipandian.device.camera.GraphicOverlay;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentCameraScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip bottomPromptChip;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  /**
   * The same view as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ExtendedFloatingActionButton productSearchButton;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final FrameLayout staticOverlayContainer;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private FragmentCameraScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip bottomPromptChip, @NonNull CameraSourcePreview cameraPreview,
      @NonNull GraphicOverlay cameraPreviewGraphicOverlay,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ExtendedFloatingActionButton productSearchButton,
      @NonNull ProgressBar searchProgressBar, @NonNull FrameLayout staticOverlayContainer) {
    this.rootView = rootView;
    this.bottomPromptChip = bottomPromptChip;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.constraintLayout = constraintLayout;
    this.productSearchButton = productSearchButton;
    this.searchProgressBar = searchProgressBar;
    this.staticOverlayContainer = staticOverlayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* XML attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the view is added afterwards only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraScanBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.bottom_prompt_chip;
      // findViewById casts its result at this assignment, so the view under this ID must be a Chip
      // or a subclass, or ClassCastException is thrown here.
      Chip bottomPromptChip = rootView.findViewById(id);
      if (bottomPromptChip == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // The same type rule applies to the app's own view classes: the element under cameraPreview
      // must be a CameraSourcePreview.
      CameraSourcePreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_preview_graphic_overlay;
      GraphicOverlay cameraPreviewGraphicOverlay = rootView.findViewById(id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }

      // No ID is involved, so id keeps the overlay's ID; a later failure overwrites it before any
      // break.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.product_search_button;
      ExtendedFloatingActionButton productSearchButton = rootView.findViewById(id);
      if (productSearchButton == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = rootView.findViewById(id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.static_overlay_container;
      FrameLayout staticOverlayContainer = rootView.findViewById(id);
      if (staticOverlayContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so getRoot() and constraintLayout return the
      // same object.
      return new FragmentCameraScanBinding((ConstraintLayout) rootView, bottomPromptChip,
          cameraPreview, cameraPreviewGraphicOverlay, constraintLayout, productSearchButton,
          searchProgressBar, staticOverlayContainer);
    }
    // id names the lookup that failed; for example, if only the progress bar is missing, every
    // earlier check passes and the message names R.id.search_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
