/*
 * Binds the record-query layout. inflate expands R.layout.fragment_record_query and forwards its
 * root to bind. bind casts the root, finds each required child by id in order, and builds the
 * binding only if all of them exist. Otherwise it throws a NullPointerException naming the first
 * id that was not found.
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

public final class FragmentRecordQueryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind uses the cast root instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final View divider9;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewStoreCount;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentRecordQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull View divider9, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewCategoryCount, @NonNull TextView textViewStoreCount,
      @NonNull TextView textViewTotalCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.divider9 = divider9;
    this.recyclerView = recyclerView;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewStoreCount = textViewStoreCount;
    this.textViewTotalCount = textViewTotalCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root; attaching is done separately so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_record_query, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree under rootView, and each result is cast to its
   * variable's type, so a view of the wrong type throws ClassCastException.
   */
  @NonNull
  public static FragmentRecordQueryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // A non-ConstraintLayout root throws ClassCastException here, before any child is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each lookup first stores its id, so a break leaves id naming the missing view; for
      // example, a layout without textViewStoreCount stops with id equal to
      // R.id.textViewStoreCount.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = rootView.findViewById(id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewCategoryCount;
      TextView textViewCategoryCount = rootView.findViewById(id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.textViewStoreCount;
      TextView textViewStoreCount = rootView.findViewById(id);
      if (textViewStoreCount == null) {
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

      // Runs only when no lookup returned null, which is why every field can be marked @NonNull.
      return new FragmentRecordQueryBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout3, divider9, recyclerView, textViewCategoryCount, textViewStoreCount,
          textViewTotalCount, toolbar);
    }
    // Converts the failing id into its package:type/entry resource name so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
