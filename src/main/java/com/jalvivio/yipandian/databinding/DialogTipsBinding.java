/*
 * Binds the dialog_tips layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which finds the button, divider, content text and toolbar by ID and passes them to the
 * private constructor. The binding holds references to the live views, and bind throws if any
 * required ID is absent.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider15;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded, which keeps
   * every public field non-null.
   */
  private DialogTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View divider15, @NonNull TextView textViewContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.divider15 = divider15;
    this.textViewContent = textViewContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LayoutInflater cannot turn the root's layout_* XML attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, so parent only supplies
    // layout parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider15;
      View divider15 = rootView.findViewById(id);
      if (divider15 == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogTipsBinding((ConstraintLayout) rootView, button, divider15, textViewContent,
          toolbar);
    }
    // id still holds the ID of the failed lookup, so if only the toolbar is missing the message
    // names R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
