/*
 * Inflates R.layout.dialog_datetime_picker and keeps its eight child views in final public fields:
 * two buttons, a toolbar and five NumberPickers. Both inflate overloads end in bind, which looks
 * up the ids one by one. It either returns a fully filled binding or throws, naming the first id
 * that was not found. An instance never changes after construction. The class only holds view
 * references: it sets no values, ranges or listeners on any picker.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.dialog_datetime_picker. Every public field is non-null once bind
 * returns.
 */
public final class DialogDatetimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOK;

  /**
   * The five pickers are independent fields; nothing here links numberPickerDay to
   * numberPickerMonth or numberPickerYear, so any rule between their values has to be applied by
   * whoever uses the binding.
   */
  @NonNull
  public final NumberPicker numberPickerDay;

  @NonNull
  public final NumberPicker numberPickerHour;

  @NonNull
  public final NumberPicker numberPickerMinute;

  @NonNull
  public final NumberPicker numberPickerMonth;

  @NonNull
  public final NumberPicker numberPickerYear;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind; by the time this runs, all nine arguments have
   * passed a null check or the cast.
   */
  private DialogDatetimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOK, @NonNull NumberPicker numberPickerDay,
      @NonNull NumberPicker numberPickerHour, @NonNull NumberPicker numberPickerMinute,
      @NonNull NumberPicker numberPickerMonth, @NonNull NumberPicker numberPickerYear,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.numberPickerDay = numberPickerDay;
    this.numberPickerHour = numberPickerHour;
    this.numberPickerMinute = numberPickerMinute;
    this.numberPickerMonth = numberPickerMonth;
    this.numberPickerYear = numberPickerYear;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the inflated root gets no layout params, and its layout_width
    // and layout_height attributes are ignored until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.dialog_datetime_picker, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView happens before bind, so a layout missing one of the ids still ends up attached to
    // parent when the NullPointerException is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogDatetimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      Button buttonOK = rootView.findViewById(id);
      if (buttonOK == null) {
        break missingId;
      }

      // Picker ids are checked in the order of the fields rather than in date order. So if
      // numberPickerMonth and numberPickerYear are both absent, the error names numberPickerMonth;
      // numberPickerDay, if also absent, would be named before either.
      id = R.id.numberPickerDay;
      NumberPicker numberPickerDay = rootView.findViewById(id);
      if (numberPickerDay == null) {
        break missingId;
      }

      id = R.id.numberPickerHour;
      NumberPicker numberPickerHour = rootView.findViewById(id);
      if (numberPickerHour == null) {
        break missingId;
      }

      id = R.id.numberPickerMinute;
      NumberPicker numberPickerMinute = rootView.findViewById(id);
      if (numberPickerMinute == null) {
        break missingId;
      }

      id = R.id.numberPickerMonth;
      NumberPicker numberPickerMonth = rootView.findViewById(id);
      if (numberPickerMonth == null) {
        break missingId;
      }

      id = R.id.numberPickerYear;
      NumberPicker numberPickerYear = rootView.findViewById(id);
      if (numberPickerYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogDatetimePickerBinding((ConstraintLayout) rootView, buttonCancel, buttonOK,
          numberPickerDay, numberPickerHour, numberPickerMinute, numberPickerMonth,
          numberPickerYear, toolbar);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, while a wrong root type surfaces as
    // ClassCastException, so a caller that needs to tell the two failures apart must catch both
    // types.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
