/*
 * Binds the fragment_login layout: two Buttons, two EditTexts and the TextView textViewError, held
 * in final fields with the ConstraintLayout root. A caller inflates through either inflate
 * overload, or binds an existing root, and reads the widgets from the public fields. bind resolves
 * the five ids in the order the fields are declared. It stops at the first id it cannot find and
 * throws a NullPointerException carrying that id's resource name.
 */
package com.jalvivio.yipandian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvivio.yipandian.R;

/**
 * Holds the views of R.layout.fragment_login. Every public field is non-null once bind returns.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCommit;

  @NonNull
  public final Button buttonRequestVerifyCode;

  @NonNull
  public final EditText editTextUserAccount;

  @NonNull
  public final EditText editTextVerifyCode;

  @NonNull
  public final TextView textViewError;

  /**
   * Every argument reaches here from bind after a non-null check, and the fields are assigned once
   * and never change.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCommit,
      @NonNull Button buttonRequestVerifyCode, @NonNull EditText editTextUserAccount,
      @NonNull EditText editTextVerifyCode, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonCommit = buttonCommit;
    this.buttonRequestVerifyCode = buttonRequestVerifyCode;
    this.editTextUserAccount = editTextUserAccount;
    this.editTextVerifyCode = editTextVerifyCode;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes,
    // so those take effect only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run buttonCommit, buttonRequestVerifyCode, editTextUserAccount,
    // editTextVerifyCode, textViewError. If both buttonRequestVerifyCode and textViewError were
    // missing, only buttonRequestVerifyCode would appear in the message.
    missingId: {
      id = R.id.buttonCommit;
      Button buttonCommit = rootView.findViewById(id);
      if (buttonCommit == null) {
        break missingId;
      }

      id = R.id.buttonRequestVerifyCode;
      Button buttonRequestVerifyCode = rootView.findViewById(id);
      if (buttonRequestVerifyCode == null) {
        break missingId;
      }

      id = R.id.editTextUserAccount;
      EditText editTextUserAccount = rootView.findViewById(id);
      if (editTextUserAccount == null) {
        break missingId;
      }

      id = R.id.editTextVerifyCode;
      EditText editTextVerifyCode = rootView.findViewById(id);
      if (editTextVerifyCode == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, buttonCommit,
          buttonRequestVerifyCode, editTextUserAccount, editTextVerifyCode, textViewError);
    }
    // Reached only through a break, so id holds the failing id, and getResourceName turns that
    // integer into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
