/*
 * Wraps the fragment_filter_start_with_and_contains layout, whose root must be a FrameLayout. No
 * child views are exposed, only the root through getRoot. Both inflate overloads build the tree
 * and pass it to bind, which rejects null and casts the root.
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

public final class FragmentFilterStartWithAndContainsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFilterStartWithAndContainsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterStartWithAndContainsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterStartWithAndContainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is done by addView, so inflate returns the
    // FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_filter_start_with_and_contains, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterStartWithAndContainsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check stops a null root from producing a binding that
    // holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new FragmentFilterStartWithAndContainsBinding((FrameLayout) rootView);
  }
}
