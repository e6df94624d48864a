/*
 * Looks up the widgets of the fragment_filter_project_config layout once and keeps them in final
 * fields, so callers can reach them without repeated findViewById calls. Either inflate overload
 * builds the view tree and passes it to bind, and bind can also be called directly on a tree that
 * already exists. bind checks the children one by one in a fixed order and stops at the first one
 * that is absent, throwing with that ID's resource name. It calls the private constructor only
 * when every lookup succeeds. The root must be a ConstraintLayout, and it is stored twice: as the
 * private rootView behind getRoot and as the public constraintLayout field.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * The constructor is private and bind calls it only after every lookup has returned a view, so no
 * field of an instance is null; all fields are final and never change afterwards.
 */
public final class FragmentFilterProjectConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot and never looked up by ID; bind passes the cast root here and again as
   * constraintLayout, so both fields hold the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight cl* fields hold ConstraintLayout children found under the R.id names that match
   * their own; bind checks them first, before the root cast.
   */
  @NonNull
  public final ConstraintLayout clContains;

  @NonNull
  public final ConstraintLayout clEndWith;

  @NonNull
  public final ConstraintLayout clEndWithAndContains;

  @NonNull
  public final ConstraintLayout clEqual;

  @NonNull
  public final ConstraintLayout clStartWith;

  @NonNull
  public final ConstraintLayout clStartWithAndContains;

  @NonNull
  public final ConstraintLayout clStartWithAndEndWith;

  @NonNull
  public final ConstraintLayout clStartWithAndEndWithAndContains;

  /**
   * Not found by ID: this is the root view itself, so changes made through it act on the same tree
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The nine divider fields are typed as plain View, so only View methods such as setVisibility
   * are available without a cast; their numbers match the R.id names, gaps included.
   */
  @NonNull
  public final View divider27;

  @NonNull
  public final View divider28;

  @NonNull
  public final View divider29;

  @NonNull
  public final View divider30;

  @NonNull
  public final View divider31;

  @NonNull
  public final View divider33;

  @NonNull
  public final View divider34;

  @NonNull
  public final View divider38;

  @NonNull
  public final View divider39;

  /**
   * The only editable widget here; it is typed EditText, so callers can read or set its text
   * without a cast.
   */
  @NonNull
  public final EditText etName;

  /**
   * imageView1 to imageView8 are ImageView children found under the IDs of the same names, checked
   * in numeric order.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView19;

  /**
   * The eight *Count fields are TextViews, one for each cl* name, and are found under IDs of the
   * same names.
   */
  @NonNull
  public final TextView textViewContainsCount;

  @NonNull
  public final TextView textViewEndWithAndContainsCount;

  @NonNull
  public final TextView textViewEndWithCount;

  @NonNull
  public final TextView textViewEqualCount;

  @NonNull
  public final TextView textViewStartWithAndContainsCount;

  @NonNull
  public final TextView textViewStartWithAndEndWithAndContainsCount;

  @NonNull
  public final TextView textViewStartWithAndEndWithCount;

  @NonNull
  public final TextView textViewStartWithCount;

  /**
   * The appcompat Toolbar class, not android.widget.Toolbar; the view with this ID must be an
   * instance of this class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root and then one argument per public field, in declaration order; bind, the only
   * caller, passes the root for both the first argument and constraintLayout.
   */
  private FragmentFilterProjectConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContains, @NonNull ConstraintLayout clEndWith,
      @NonNull ConstraintLayout clEndWithAndContains, @NonNull ConstraintLayout clEqual,
      @NonNull ConstraintLayout clStartWith, @NonNull ConstraintLayout clStartWithAndContains,
      @NonNull ConstraintLayout clStartWithAndEndWith,
      @NonNull ConstraintLayout clStartWithAndEndWithAndContains,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider27,
      @NonNull View divider28, @NonNull View divider29, @NonNull View divider30,
      @NonNull View divider31, @NonNull View divider33, @NonNull View divider34,
      @NonNull View divider38, @NonNull View divider39, @NonNull EditText etName,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull TextView textView19,
      @NonNull TextView textViewContainsCount, @NonNull TextView textViewEndWithAndContainsCount,
      @NonNull TextView textViewEndWithCount, @NonNull TextView textViewEqualCount,
      @NonNull TextView textViewStartWithAndContainsCount,
      @NonNull TextView textViewStartWithAndEndWithAndContainsCount,
      @NonNull TextView textViewStartWithAndEndWithCount, @NonNull TextView textViewStartWithCount,
      @NonNull Toolbar toolbar) {
    // Plain assignments with no checks, because bind has already rejected any view that is
    // missing.
    this.rootView = rootView;
    this.clContains = clContains;
    this.clEndWith = clEndWith;
    this.clEndWithAndContains = clEndWithAndContains;
    this.clEqual = clEqual;
    this.clStartWith = clStartWith;
    this.clStartWithAndContains = clStartWithAndContains;
    this.clStartWithAndEndWith = clStartWithAndEndWith;
    this.clStartWithAndEndWithAndContains = clStartWithAndEndWithAndContains;
    this.constraintLayout = constraintLayout;
    this.divider27 = divider27;
    this.divider28 = divider28;
    this.divider29 = divider29;
    this.divider30 = divider30;
    this.divider31 = divider31;
    this.divider33 = divider33;
    this.divider34 = divider34;
    this.divider38 = divider38;
    this.divider39 = divider39;
    this.etName = etName;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.textView19 = textView19;
    this.textViewContainsCount = textViewContainsCount;
    this.textViewEndWithAndContainsCount = textViewEndWithAndContainsCount;
    this.textViewEndWithCount = textViewEndWithCount;
    this.textViewEqualCount = textViewEqualCount;
    this.textViewStartWithAndContainsCount = textViewStartWithAndContainsCount;
    this.textViewStartWithAndEndWithAndContainsCount = textViewStartWithAndEndWithAndContainsCount;
    this.textViewStartWithAndEndWithCount = textViewStartWithAndEndWithCount;
    this.textViewStartWithCount = textViewStartWithCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterProjectConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater has nothing to build LayoutParams from, and the root's
    // layout_* attributes are not applied; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterProjectConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent still provides LayoutParams for the root, and
    // attaching is done by addView below, so inflate returns the root itself rather than parent,
    // and that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_filter_project_config, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException; the one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown when the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterProjectConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break. Every
    // break follows an assignment to id, which is what lets Java treat id as assigned there. A new
    // lookup must set id before its null check, or the error would name the previous ID.
    missingId: {
      id = R.id.clContains;
      // There is no separate null check on rootView: a null root throws NullPointerException at
      // this first findViewById call, before any message is built.
      ConstraintLayout clContains = rootView.findViewById(id);
      if (clContains == null) {
        break missingId;
      }

      id = R.id.clEndWith;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // that has this ID but a different class throws ClassCastException rather than taking the
      // missing-view path.
      ConstraintLayout clEndWith = rootView.findViewById(id);
      if (clEndWith == null) {
        break missingId;
      }

      id = R.id.clEndWithAndContains;
      ConstraintLayout clEndWithAndContains = rootView.findViewById(id);
      if (clEndWithAndContains == null) {
        break missingId;
      }

      id = R.id.clEqual;
      ConstraintLayout clEqual = rootView.findViewById(id);
      if (clEqual == null) {
        break missingId;
      }

      id = R.id.clStartWith;
      ConstraintLayout clStartWith = rootView.findViewById(id);
      if (clStartWith == null) {
        break missingId;
      }

      id = R.id.clStartWithAndContains;
      ConstraintLayout clStartWithAndContains = rootView.findViewById(id);
      if (clStartWithAndContains == null) {
        break missingId;
      }

      id = R.id.clStartWithAndEndWith;
      ConstraintLayout clStartWithAndEndWith = rootView.findViewById(id);
      if (clStartWithAndEndWith == null) {
        break missingId;
      }

      id = R.id.clStartWithAndEndWithAndContains;
      ConstraintLayout clStartWithAndEndWithAndContains = rootView.findViewById(id);
      if (clStartWithAndEndWithAndContains == null) {
        break missingId;
      }

      // The root is cast here without a null check or break. A root that is not a ConstraintLayout
      // throws ClassCastException only after all eight cl* lookups have passed, so a missing cl*
      // child is reported before a wrong root type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider27;
      View divider27 = rootView.findViewById(id);
      if (divider27 == null) {
        break missingId;
      }

      id = R.id.divider28;
      View divider28 = rootView.findViewById(id);
      if (divider28 == null) {
        break missingId;
      }

      id = R.id.divider29;
      View divider29 = rootView.findViewById(id);
      if (divider29 == null) {
        break missingId;
      }

      id = R.id.divider30;
      View divider30 = rootView.findViewById(id);
      if (divider30 == null) {
        break missingId;
      }

      id = R.id.divider31;
      View divider31 = rootView.findViewById(id);
      if (divider31 == null) {
        break missingId;
      }

      id = R.id.divider33;
      View divider33 = rootView.findViewById(id);
      if (divider33 == null) {
        break missingId;
      }

      id = R.id.divider34;
      View divider34 = rootView.findViewById(id);
      if (divider34 == null) {
        break missingId;
      }

      id = R.id.divider38;
      View divider38 = rootView.findViewById(id);
      if (divider38 == null) {
        break missingId;
      }

      id = R.id.divider39;
      View divider39 = rootView.findViewById(id);
      if (divider39 == null) {
        break missingId;
      }

      id = R.id.etName;
      // Typed as EditText, so the view with this ID must be an EditText or one of its subclasses.
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textViewContainsCount;
      TextView textViewContainsCount = rootView.findViewById(id);
      if (textViewContainsCount == null) {
        break missingId;
      }

      id = R.id.textViewEndWithAndContainsCount;
      TextView textViewEndWithAndContainsCount = rootView.findViewById(id);
      if (textViewEndWithAndContainsCount == null) {
        break missingId;
      }

      id = R.id.textViewEndWithCount;
      TextView textViewEndWithCount = rootView.findViewById(id);
      if (textViewEndWithCount == null) {
        break missingId;
      }

      id = R.id.textViewEqualCount;
      TextView textViewEqualCount = rootView.findViewById(id);
      if (textViewEqualCount == null) {
        break missingId;
      }

      id = R.id.textViewStartWithAndContainsCount;
      TextView textViewStartWithAndContainsCount = rootView.findViewById(id);
      if (textViewStartWithAndContainsCount == null) {
        break missingId;
      }

      id = R.id.textViewStartWithAndEndWithAndContainsCount;
      TextView textViewStartWithAndEndWithAndContainsCount = rootView.findViewById(id);
      if (textViewStartWithAndEndWithAndContainsCount == null) {
        break missingId;
      }

      id = R.id.textViewStartWithAndEndWithCount;
      TextView textViewStartWithAndEndWithCount = rootView.findViewById(id);
      if (textViewStartWithAndEndWithCount == null) {
        break missingId;
      }

      id = R.id.textViewStartWithCount;
      TextView textViewStartWithCount = rootView.findViewById(id);
      if (textViewStartWithCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup; once toolbar is found, control reaches the return, and the code after the
      // block never runs.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, and the cast cannot fail at this
      // point because the same cast at the constraintLayout step has already succeeded.
      return new FragmentFilterProjectConfigBinding((ConstraintLayout) rootView, clContains,
          clEndWith, clEndWithAndContains, clEqual, clStartWith, clStartWithAndContains,
          clStartWithAndEndWith, clStartWithAndEndWithAndContains, constraintLayout, divider27,
          divider28, divider29, divider30, divider31, divider33, divider34, divider38, divider39,
          etName, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
          imageView8, textView19, textViewContainsCount, textViewEndWithAndContainsCount,
          textViewEndWithCount, textViewEqualCount, textViewStartWithAndContainsCount,
          textViewStartWithAndEndWithAndContainsCount, textViewStartWithAndEndWithCount,
          textViewStartWithCount, toolbar);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.jalvivio.yipandian:id/etName" when etName is absent. That is clearer in a crash log than
    // the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whichever lookup failed, so callers can tell the cases
    // apart only by the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
