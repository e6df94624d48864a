/*
 * Binds the views of the fragment_data_format layout to typed fields: three cards, three switches,
 * two text inputs, an email field, a radio group with two buttons, labels, dividers and a toolbar.
 * inflate turns the layout resource into a view tree, can add it to a parent, and always finishes
 * by calling bind on the inflated root. bind searches the whole tree for each required id in a
 * fixed order and builds the binding only when every search succeeds. Otherwise it throws a
 * NullPointerException naming the first id not found. All fields are final references into the
 * single tree whose root getRoot returns.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

public final class FragmentDataFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final SwitchCompat checkboxDivideByStore;

  @NonNull
  public final SwitchCompat checkboxIncludeHeaders;

  @NonNull
  public final SwitchCompat checkboxInputFileName;

  /**
   * A nested ConstraintLayout found by its own id, distinct from the root; constraintLayout below
   * is the root itself.
   */
  @NonNull
  public final ConstraintLayout clFlag;

  /**
   * Holds the same object as rootView, obtained in bind by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider13;

  @NonNull
  public final View divider46;

  @NonNull
  public final View divider8;

  @NonNull
  public final EditText editTextEndMark;

  @NonNull
  public final EditText editTextSeparator;

  @NonNull
  public final EditText etEmail;

  /**
   * radioButton and radioButton2 are each found from the root by their own id, so the binding
   * works wherever they sit in the tree, not only inside radioGroupFileFormat.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatRadioButton radioButton2;

  @NonNull
  public final RadioGroup radioGroupFileFormat;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  /**
   * Private, so the only way to obtain an instance is through bind, after every lookup has
   * returned a non-null view.
   */
  private FragmentDataFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull SwitchCompat checkboxDivideByStore, @NonNull SwitchCompat checkboxIncludeHeaders,
      @NonNull SwitchCompat checkboxInputFileName, @NonNull ConstraintLayout clFlag,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider11, @NonNull View divider12,
      @NonNull View divider13, @NonNull View divider46, @NonNull View divider8,
      @NonNull EditText editTextEndMark, @NonNull EditText editTextSeparator,
      @NonNull EditText etEmail, @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatRadioButton radioButton2, @NonNull RadioGroup radioGroupFileFormat,
      @NonNull TextView textView2, @NonNull TextView textView6, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.checkboxDivideByStore = checkboxDivideByStore;
    this.checkboxIncludeHeaders = checkboxIncludeHeaders;
    this.checkboxInputFileName = checkboxInputFileName;
    this.clFlag = clFlag;
    this.constraintLayout = constraintLayout;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider13 = divider13;
    this.divider46 = divider46;
    this.divider8 = divider8;
    this.editTextEndMark = editTextEndMark;
    this.editTextSeparator = editTextSeparator;
    this.etEmail = etEmail;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.radioGroupFileFormat = radioGroupFileFormat;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // left detached; the caller is responsible for placing getRoot into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root rather than the
    // parent. When attaching is requested, addView does it afterwards, and bind still sees the
    // correct root.
    View root = inflater.inflate(R.layout.fragment_data_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataFormatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure exit: a break skips the constructor
    // call and lands on the error path with id set to the failed lookup.
    missingId: {
      id = R.id.cardView1;
      // findViewById searches the root and all of its descendants, so views nested inside the
      // cards or clFlag are found directly from the root. A view of the wrong class would fail the
      // assignment's cast with ClassCastException rather than returning null.
      CardView cardView1 = rootView.findViewById(id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.checkboxDivideByStore;
      SwitchCompat checkboxDivideByStore = rootView.findViewById(id);
      if (checkboxDivideByStore == null) {
        break missingId;
      }

      id = R.id.checkboxIncludeHeaders;
      SwitchCompat checkboxIncludeHeaders = rootView.findViewById(id);
      if (checkboxIncludeHeaders == null) {
        break missingId;
      }

      id = R.id.checkboxInputFileName;
      SwitchCompat checkboxInputFileName = rootView.findViewById(id);
      if (checkboxInputFileName == null) {
        break missingId;
      }

      id = R.id.clFlag;
      ConstraintLayout clFlag = rootView.findViewById(id);
      if (clFlag == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout. Because the cast
      // sits after the clFlag lookup, a missing card or switch is reported before a wrong root
      // type is detected.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider11;
      View divider11 = rootView.findViewById(id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = rootView.findViewById(id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider13;
      View divider13 = rootView.findViewById(id);
      if (divider13 == null) {
        break missingId;
      }

      id = R.id.divider46;
      View divider46 = rootView.findViewById(id);
      if (divider46 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = rootView.findViewById(id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.editTextEndMark;
      EditText editTextEndMark = rootView.findViewById(id);
      if (editTextEndMark == null) {
        break missingId;
      }

      id = R.id.editTextSeparator;
      EditText editTextSeparator = rootView.findViewById(id);
      if (editTextSeparator == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      AppCompatRadioButton radioButton2 = rootView.findViewById(id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioGroupFileFormat;
      RadioGroup radioGroupFileFormat = rootView.findViewById(id);
      if (radioGroupFileFormat == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as constraintLayout for the public
      // field, so both refer to one object.
      return new FragmentDataFormatBinding((ConstraintLayout) rootView, cardView1, cardView2,
          cardView3, checkboxDivideByStore, checkboxIncludeHeaders, checkboxInputFileName, clFlag,
          constraintLayout, divider11, divider12, divider13, divider46, divider8, editTextEndMark,
          editTextSeparator, etEmail, radioButton, radioButton2, radioGroupFileFormat, textView2,
          textView6, toolbar, tvEmail);
    }
    // The message names only the first missing view in lookup order. For example, if etEmail and
    // tvEmail were both absent, only etEmail would be reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
