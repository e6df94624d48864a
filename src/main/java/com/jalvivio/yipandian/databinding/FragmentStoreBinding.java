/*
 * Wraps the fragment_store layout in typed references to its toolbar, store list, camera button,
 * count text views, divider and nested ConstraintLayout. The inflate overloads inflate the layout
 * and pass its root to bind. bind casts the root, then finds the other seven views by id in a
 * fixed order. A binding is returned only when all of them are present. Otherwise the first
 * missing id is turned into a resource name for a NullPointerException.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final View divider4;

  @NonNull
  public final FloatingActionButton floatingActionButtonCamera;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTotalStoresCount;

  @NonNull
  public final TextView textViewUsedStoreCount;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout4,
      @NonNull View divider4, @NonNull FloatingActionButton floatingActionButtonCamera,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewTotalStoresCount,
      @NonNull TextView textViewUsedStoreCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout4 = constraintLayout4;
    this.divider4 = divider4;
    this.floatingActionButtonCamera = floatingActionButtonCamera;
    this.recyclerView = recyclerView;
    this.textViewTotalStoresCount = textViewTotalStoresCount;
    this.textViewUsedStoreCount = textViewUsedStoreCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. The root is attached in the next step if
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and lands on the exception below, with id naming
    // the view that failed. Once an earlier view fails, later views are never checked.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any id is
      // checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.floatingActionButtonCamera;
      // The result is cast to the declared type on assignment. A view with this id but of another
      // class throws ClassCastException rather than the missing-view exception.
      FloatingActionButton floatingActionButtonCamera = rootView.findViewById(id);
      if (floatingActionButtonCamera == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewTotalStoresCount;
      TextView textViewTotalStoresCount = rootView.findViewById(id);
      if (textViewTotalStoresCount == null) {
        break missingId;
      }

      id = R.id.textViewUsedStoreCount;
      TextView textViewUsedStoreCount = rootView.findViewById(id);
      if (textViewUsedStoreCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentStoreBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout4, divider4, floatingActionButtonCamera, recyclerView,
          textViewTotalStoresCount, textViewUsedStoreCount, toolbar);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
