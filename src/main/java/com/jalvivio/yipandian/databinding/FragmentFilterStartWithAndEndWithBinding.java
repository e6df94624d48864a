/*
 * Holds the root of the fragment_filter_start_with_and_end_with layout, which must be a
 * FrameLayout, and exposes no child views. inflate builds the tree, attaches it through addView if
 * asked, and passes it to bind; bind rejects null and casts the root.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentFilterStartWithAndEndWithBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFilterStartWithAndEndWithBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the value returned is the layout's root rather than parent,
    // whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_filter_start_with_and_end_with, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java: without this check, a null root would yield a
    // binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentFilterStartWithAndEndWithBinding((FrameLayout) rootView);
  }
}
