/*
 * Gives typed access to the inflated activity_import_product layout. Each inflate overload
 * inflates the layout and passes its root to bind, which null-checks it and casts it before it is
 * stored for getRoot.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Keeps just the root ConstraintLayout of R.layout.activity_import_product, with no child view
 * references.
 */
public final class ActivityImportProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityImportProductBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. Attaching is done
    // by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_import_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportProductBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a null root would be stored and
    // then returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a ConstraintLayout.
    return new ActivityImportProductBinding((ConstraintLayout) rootView);
  }
}
