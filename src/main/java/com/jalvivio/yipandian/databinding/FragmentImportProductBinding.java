/*
 * Binds the fragment_import_product layout: a CardView, a ScrollView, two TextViews and a Toolbar,
 * held in final fields under a ConstraintLayout root. inflate inflates the layout and passes its
 * root to bind. bind checks the five ids in field order, cardViewProgress first and toolbar last,
 * and builds the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first id missing.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.fragment_import_product. Every public field is non-null once bind
 * returns.
 */
public final class FragmentImportProductBinding implements ViewBinding {
  /**
   * The inflated root itself, exposed only through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewLog;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final Toolbar toolbar;

  private FragmentImportProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull ScrollView scrollView,
      @NonNull TextView textViewLog, @NonNull TextView textViewProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.scrollView = scrollView;
    this.textViewLog = textViewLog;
    this.textViewProgress = textViewProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root comes back unattached and is
    // added to parent only by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_import_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardViewProgress;
      // findViewById is generic, so this assignment casts the found view to CardView; a view of
      // another class under this id throws ClassCastException rather than breaking out of the
      // block.
      CardView cardViewProgress = rootView.findViewById(id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewLog;
      TextView textViewLog = rootView.findViewById(id);
      if (textViewLog == null) {
        break missingId;
      }

      id = R.id.textViewProgress;
      TextView textViewProgress = rootView.findViewById(id);
      if (textViewProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentImportProductBinding((ConstraintLayout) rootView, cardViewProgress,
          scrollView, textViewLog, textViewProgress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
