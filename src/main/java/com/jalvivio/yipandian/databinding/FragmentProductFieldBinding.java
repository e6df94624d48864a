/*
 * Binds the fragment_product_field layout to final fields: a RecyclerView, the TextViews
 * textViewFieldCount and textViewProductCount, and a Toolbar, under a ConstraintLayout root. Its
 * fields match FragmentProductBinding one for one, yet it inflates fragment_product_field, so each
 * layout has to carry all four ids. Callers go through inflate or bind. bind resolves the ids in
 * declaration order and either constructs the binding or throws a NullPointerException naming the
 * first absent id.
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

/**
 * Holds the views of R.layout.fragment_product_field. Every public field is non-null once bind
 * returns.
 */
public final class FragmentProductFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewFieldCount;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind, after each argument has been checked against null.
   */
  private FragmentProductFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewFieldCount,
      @NonNull TextView textViewProductCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewFieldCount = textViewFieldCount;
    this.textViewProductCount = textViewProductCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; because false is passed to the inflater, attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_product_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches rootView and all its descendants, so each id has to exist somewhere in
    // the inflated tree, not only as a direct child.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewFieldCount;
      TextView textViewFieldCount = rootView.findViewById(id);
      if (textViewFieldCount == null) {
        break missingId;
      }

      id = R.id.textViewProductCount;
      TextView textViewProductCount = rootView.findViewById(id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProductFieldBinding((ConstraintLayout) rootView, recyclerView,
          textViewFieldCount, textViewProductCount, toolbar);
    }
    // Turns the failing id into its package:id/entry name, so the message ends in id/toolbar when
    // the Toolbar is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
