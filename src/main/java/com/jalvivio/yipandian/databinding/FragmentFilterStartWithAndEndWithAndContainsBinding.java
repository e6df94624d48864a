/*
 * Wraps the fragment_filter_start_with_and_end_with_and_contains layout, which has a FrameLayout
 * root and exposes no child views. Both inflate overloads build the tree and pass it to bind,
 * which checks for null, casts the root, and wraps it; getRoot then returns that FrameLayout.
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

public final class FragmentFilterStartWithAndEndWithAndContainsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFilterStartWithAndEndWithAndContainsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithAndContainsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied and the root is not
    // attached anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithAndContainsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_start_with_and_end_with_and_contains, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterStartWithAndEndWithAndContainsBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, and a cast of null would succeed, so a null root is
    // rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterStartWithAndEndWithAndContainsBinding((FrameLayout) rootView);
  }
}
