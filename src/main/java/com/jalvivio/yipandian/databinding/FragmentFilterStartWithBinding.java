/*
 * Wraps the fragment_filter_start_with layout, whose root must be a FrameLayout; only the root is
 * exposed, through getRoot. The inflate overloads build the tree and pass it to bind, and bind can
 * also wrap an existing tree after a null check and a cast.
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

public final class FragmentFilterStartWithBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFilterStartWithBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterStartWithBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterStartWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_start_with, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterStartWithBinding bind(@NonNull View rootView) {
    // Rejects null by name, because a cast of null would otherwise succeed and leave a null root
    // inside the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterStartWithBinding((FrameLayout) rootView);
  }
}
