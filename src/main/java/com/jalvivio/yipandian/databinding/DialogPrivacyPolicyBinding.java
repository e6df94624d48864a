/*
 * Gives typed access to the six child views of the privacy-policy dialog layout, plus its root.
 * inflate builds the tree detached and passes the root to bind. bind checks each id in turn and
 * constructs the holder only once all six lookups succeed; otherwise it throws
 * NullPointerException. An instance therefore never holds a partial set of views.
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

/**
 * Holds the views of R.layout.dialog_privacy_policy. Every public field is non-null once bind
 * returns.
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
  /**
   * Private; ViewBinding exposes it only through getRoot, typed as the ConstraintLayout that bind
   * cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceAgreement;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private DialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOK, @NonNull TextView textViewContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvServiceAgreement) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.textViewContent = textViewContent;
    this.toolbar = toolbar;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is left unattached and its layout_
    // attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      // This is the only place root is added to parent, since inflate was told not to attach it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      // The generic findViewById result is cast to Button on assignment, so a differently typed
      // view with this id throws ClassCastException instead of breaking out.
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      Button buttonOK = rootView.findViewById(id);
      if (buttonOK == null) {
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

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Last lookup: if the layout lacks only tvServiceAgreement, five lookups succeed and this
      // one breaks with id still R.id.tvServiceAgreement, so the message names it.
      id = R.id.tvServiceAgreement;
      TextView tvServiceAgreement = rootView.findViewById(id);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, buttonCancel, buttonOK,
          textViewContent, toolbar, tvPrivacyPolicy, tvServiceAgreement);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind's @NonNull result always holds all views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
