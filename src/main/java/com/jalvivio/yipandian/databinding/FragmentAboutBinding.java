/*
 * Binds the fragment_about layout to typed fields for its containers, dividers, images, text views
 * and toolbar. inflate builds the view tree, then bind checks each required ID under the root in a
 * fixed order and builds the binding only if every lookup succeeds. The root itself is exposed
 * twice, as getRoot() and as constraintLayout. Callers read the public final fields, which point
 * at the live views and stay fixed for the binding's lifetime.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clAboutYiPanDian;

  /**
   * This is the same view object as rootView: bind fills it by casting the root, not by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider24;

  @NonNull
  public final View divider32;

  @NonNull
  public final View divider41;

  @NonNull
  public final View divider42;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final TextView textViewServiceAgreement;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view, which keeps
   * every public field non-null.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clAboutYiPanDian,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider24, @NonNull View divider32,
      @NonNull View divider41, @NonNull View divider42, @NonNull ImageView imageView10,
      @NonNull ImageView imageView3, @NonNull ImageView imageView9, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewServiceAgreement,
      @NonNull Toolbar toolbar, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clAboutUs = clAboutUs;
    this.clAboutYiPanDian = clAboutYiPanDian;
    this.constraintLayout = constraintLayout;
    this.divider24 = divider24;
    this.divider32 = divider32;
    this.divider41 = divider41;
    this.divider42 = divider42;
    this.imageView10 = imageView10;
    this.imageView3 = imageView3;
    this.imageView9 = imageView9;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewServiceAgreement = textViewServiceAgreement;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the tree, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the LayoutInflater does not turn the root's layout_* XML attributes into
    // LayoutParams; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the view is added afterwards only if asked, so parent
    // mainly supplies layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.clAboutUs;
      // findViewById searches rootView and its descendants and casts the result at this
      // assignment, so a view of another type under this ID throws ClassCastException here rather
      // than returning null.
      ConstraintLayout clAboutUs = rootView.findViewById(id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.clAboutYiPanDian;
      ConstraintLayout clAboutYiPanDian = rootView.findViewById(id);
      if (clAboutYiPanDian == null) {
        break missingId;
      }

      // Neither a lookup nor a change to id: the root is the constraintLayout, so it cannot be
      // missing, and a failure further on still reports the right ID.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider24;
      View divider24 = rootView.findViewById(id);
      if (divider24 == null) {
        break missingId;
      }

      id = R.id.divider32;
      View divider32 = rootView.findViewById(id);
      if (divider32 == null) {
        break missingId;
      }

      id = R.id.divider41;
      View divider41 = rootView.findViewById(id);
      if (divider41 == null) {
        break missingId;
      }

      id = R.id.divider42;
      View divider42 = rootView.findViewById(id);
      if (divider42 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView textViewPrivacyPolicy = rootView.findViewById(id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewServiceAgreement;
      TextView textViewServiceAgreement = rootView.findViewById(id);
      if (textViewServiceAgreement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so constraintLayout and getRoot()
      // return the same object.
      return new FragmentAboutBinding((ConstraintLayout) rootView, clAboutUs, clAboutYiPanDian,
          constraintLayout, divider24, divider32, divider41, divider42, imageView10, imageView3,
          imageView9, textView21, textView22, textView28, textView29, textViewPrivacyPolicy,
          textViewServiceAgreement, toolbar, tvVersion);
    }
    // The labelled block is left only through break, so reaching this line means id names the
    // failed lookup. For example, if only tvVersion is absent, every earlier check passes and id
    // is R.id.tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding raises NullPointerException with the resource name rather than leaving a field
    // null, so a mismatch between layout and binding surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
