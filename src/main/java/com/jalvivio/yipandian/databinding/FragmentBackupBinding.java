/*
 * Binds the fragment_backup layout to a text view, a toolbar and the root layout. inflate builds
 * the tree from R.layout.fragment_backup and hands it to bind, which finds the two views by ID and
 * throws if either is missing.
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
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root rather than from an ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView10,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textView10 = textView10;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* XML attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      // The cast comes first, before any ID lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before any lookup is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBackupBinding((ConstraintLayout) rootView, constraintLayout, textView10,
          toolbar);
    }
    // id holds the last ID tried, so if only the toolbar is missing the message names
    // R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
