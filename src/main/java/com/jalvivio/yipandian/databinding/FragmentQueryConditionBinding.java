/*
 * Ties the query-condition layout to typed view references. inflate expands
 * R.layout.fragment_query_condition and hands its root to bind. bind looks up every required child
 * by id in a fixed order and passes the results to the private constructor. A binding exists only
 * once every listed view has been found, so each public field is non-null and points into the same
 * tree. The first id that finds nothing stops binding with a NullPointerException naming that id.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Every public field is set once at construction and points at a view inside the tree returned by
 * getRoot. If the layout's ids or view types change, the matching field, constructor parameter and
 * lookup in bind have to change together.
 */
public final class FragmentQueryConditionBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given, so the layout's root element must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnResetSumMode;

  @NonNull
  public final ConstraintLayout clEnd;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final ConstraintLayout clStore;

  @NonNull
  public final ConstraintLayout clSumMode;

  /**
   * Holds the same object as rootView, because bind takes it from the cast root instead of from a
   * findViewById lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider16;

  @NonNull
  public final View divider17;

  @NonNull
  public final View divider18;

  @NonNull
  public final View divider19;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider25;

  @NonNull
  public final View divider26;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final ImageButton imageButtonResetEnd;

  @NonNull
  public final ImageButton imageButtonResetStart;

  @NonNull
  public final ImageButton imageButtonResetStore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat swMatchProduct;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewSelectedStoresCount;

  @NonNull
  public final TextView textViewStore;

  @NonNull
  public final TextView textViewTotalStoresCount;

  @NonNull
  public final TextView textViewUsedStoresCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvSumMode;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field non-null.
   * Parameters line up with bind's argument list by position only, so moving two parameters of the
   * same type on one side alone would silently swap those views.
   */
  private FragmentQueryConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnResetSumMode, @NonNull ConstraintLayout clEnd,
      @NonNull ConstraintLayout clStart, @NonNull ConstraintLayout clStore,
      @NonNull ConstraintLayout clSumMode, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout3, @NonNull View divider1, @NonNull View divider16,
      @NonNull View divider17, @NonNull View divider18, @NonNull View divider19,
      @NonNull View divider2, @NonNull View divider25, @NonNull View divider26,
      @NonNull View divider3, @NonNull View divider4, @NonNull ImageButton imageButtonResetEnd,
      @NonNull ImageButton imageButtonResetStart, @NonNull ImageButton imageButtonResetStore,
      @NonNull RecyclerView recyclerView, @NonNull SwitchCompat swMatchProduct,
      @NonNull TextView textView11, @NonNull TextView textView18, @NonNull TextView textView4,
      @NonNull TextView textView9, @NonNull TextView textViewSelectedStoresCount,
      @NonNull TextView textViewStore, @NonNull TextView textViewTotalStoresCount,
      @NonNull TextView textViewUsedStoresCount, @NonNull Toolbar toolbar, @NonNull TextView tvEnd,
      @NonNull TextView tvStart, @NonNull TextView tvSumMode) {
    this.rootView = rootView;
    this.btnResetSumMode = btnResetSumMode;
    this.clEnd = clEnd;
    this.clStart = clStart;
    this.clStore = clStore;
    this.clSumMode = clSumMode;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.divider1 = divider1;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.divider18 = divider18;
    this.divider19 = divider19;
    this.divider2 = divider2;
    this.divider25 = divider25;
    this.divider26 = divider26;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.imageButtonResetEnd = imageButtonResetEnd;
    this.imageButtonResetStart = imageButtonResetStart;
    this.imageButtonResetStore = imageButtonResetStore;
    this.recyclerView = recyclerView;
    this.swMatchProduct = swMatchProduct;
    this.textView11 = textView11;
    this.textView18 = textView18;
    this.textView4 = textView4;
    this.textView9 = textView9;
    this.textViewSelectedStoresCount = textViewSelectedStoresCount;
    this.textViewStore = textViewStore;
    this.textViewTotalStoresCount = textViewTotalStoresCount;
    this.textViewUsedStoresCount = textViewUsedStoresCount;
    this.toolbar = toolbar;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvSumMode = tvSumMode;
  }

  /**
   * Meets the ViewBinding contract by returning the view handed to bind, which is also held in the
   * constraintLayout field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: with a null parent the inflater has no container to build the root's
   * layout parameters from, and nothing is added anywhere.
   */
  @NonNull
  public static FragmentQueryConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout parameters for the root from that container. Attaching is done by
    // hand below, so the value here is always the layout's own root and not the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_query_condition, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws a
    // NullPointerException, so a parent is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing the tree has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. findViewById searches rootView and all its
   * descendants, so an id may sit at any depth. Each found view is cast to the type of its
   * variable, so an id on a view of another type throws ClassCastException rather than breaking
   * out.
   */
  @NonNull
  public static FragmentQueryConditionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is written before each lookup, so when one returns null the break leaves id holding
    // exactly that view's id. For example, if btnResetSumMode and clEnd are found but clStart is
    // not, id is R.id.clStart when control reaches the report below.
    missingId: {
      id = R.id.btnResetSumMode;
      ImageButton btnResetSumMode = rootView.findViewById(id);
      if (btnResetSumMode == null) {
        break missingId;
      }

      id = R.id.clEnd;
      ConstraintLayout clEnd = rootView.findViewById(id);
      if (clEnd == null) {
        break missingId;
      }

      id = R.id.clStart;
      ConstraintLayout clStart = rootView.findViewById(id);
      if (clStart == null) {
        break missingId;
      }

      id = R.id.clStore;
      ConstraintLayout clStore = rootView.findViewById(id);
      if (clStore == null) {
        break missingId;
      }

      id = R.id.clSumMode;
      ConstraintLayout clSumMode = rootView.findViewById(id);
      if (clSumMode == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, but only after the five lookups above succeed; a layout
      // that also lacks one of those views reports that missing id instead.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider16;
      View divider16 = rootView.findViewById(id);
      if (divider16 == null) {
        break missingId;
      }

      id = R.id.divider17;
      View divider17 = rootView.findViewById(id);
      if (divider17 == null) {
        break missingId;
      }

      id = R.id.divider18;
      View divider18 = rootView.findViewById(id);
      if (divider18 == null) {
        break missingId;
      }

      id = R.id.divider19;
      View divider19 = rootView.findViewById(id);
      if (divider19 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider25;
      View divider25 = rootView.findViewById(id);
      if (divider25 == null) {
        break missingId;
      }

      id = R.id.divider26;
      View divider26 = rootView.findViewById(id);
      if (divider26 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.imageButtonResetEnd;
      ImageButton imageButtonResetEnd = rootView.findViewById(id);
      if (imageButtonResetEnd == null) {
        break missingId;
      }

      id = R.id.imageButtonResetStart;
      ImageButton imageButtonResetStart = rootView.findViewById(id);
      if (imageButtonResetStart == null) {
        break missingId;
      }

      id = R.id.imageButtonResetStore;
      ImageButton imageButtonResetStore = rootView.findViewById(id);
      if (imageButtonResetStore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swMatchProduct;
      SwitchCompat swMatchProduct = rootView.findViewById(id);
      if (swMatchProduct == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewSelectedStoresCount;
      TextView textViewSelectedStoresCount = rootView.findViewById(id);
      if (textViewSelectedStoresCount == null) {
        break missingId;
      }

      id = R.id.textViewStore;
      TextView textViewStore = rootView.findViewById(id);
      if (textViewStore == null) {
        break missingId;
      }

      id = R.id.textViewTotalStoresCount;
      TextView textViewTotalStoresCount = rootView.findViewById(id);
      if (textViewTotalStoresCount == null) {
        break missingId;
      }

      id = R.id.textViewUsedStoresCount;
      TextView textViewUsedStoresCount = rootView.findViewById(id);
      if (textViewUsedStoresCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvSumMode;
      TextView tvSumMode = rootView.findViewById(id);
      if (tvSumMode == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView
      // field, so rootView and constraintLayout end up as the same object.
      return new FragmentQueryConditionBinding((ConstraintLayout) rootView, btnResetSumMode, clEnd,
          clStart, clStore, clSumMode, constraintLayout, constraintLayout3, divider1, divider16,
          divider17, divider18, divider19, divider2, divider25, divider26, divider3, divider4,
          imageButtonResetEnd, imageButtonResetStart, imageButtonResetStore, recyclerView,
          swMatchProduct, textView11, textView18, textView4, textView9, textViewSelectedStoresCount,
          textViewStore, textViewTotalStoresCount, textViewUsedStoresCount, toolbar, tvEnd, tvStart,
          tvSumMode);
    }
    // Turns the numeric id back into its resource name, of the form package:type/entry, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null because the return type is @NonNull and a partial binding
    // is never built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
