/*
 * Binds the login screen. It holds seventeen view references: a button with a progress bar, a
 * NetworkLoading view, a logo image, and TextInputEditText fields named for username, password and
 * PIN, each with a TextInputLayout. It also holds the LinearLayout groups, a scroll view, a
 * floating settings button and a uid text view. Either inflate overload builds the tree and passes
 * it to bind, which resolves the ids once each in alphabetical field order. An instance exists
 * only if every lookup succeeded, so all fields stay non-null for its lifetime.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.NetworkLoading;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ProgressBar loginBtnProgress;

  @NonNull
  public final NetworkLoading loginLoading;

  @NonNull
  public final ImageView loginLogo;

  /**
   * This field is not found by id. bind stores the root view here too, so it and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout loginMainview;

  @NonNull
  public final TextInputEditText loginPasswordInput;

  /**
   * Each TextInputEditText field has a matching TextInputLayout field. bind looks them up
   * separately by their own ids, so nothing here checks that an input sits inside its layout.
   */
  @NonNull
  public final TextInputLayout loginPasswordLayout;

  @NonNull
  public final TextInputEditText loginPinInput;

  @NonNull
  public final TextInputLayout loginPinLayout;

  @NonNull
  public final LinearLayout loginPinView;

  @NonNull
  public final ScrollView loginScrollview;

  @NonNull
  public final FloatingActionButton loginSettings;

  @NonNull
  public final TextView loginUidTxt;

  @NonNull
  public final TextInputEditText loginUsernameInput;

  @NonNull
  public final TextInputLayout loginUsernameLayout;

  @NonNull
  public final LinearLayout loginUserpassView;

  @NonNull
  public final LinearLayout loginView;

  /**
   * The constructor is private, so instances come only from bind, which passes views already
   * checked for null. Several adjacent parameters share a type, so swapping two arguments at the
   * call in bind would still compile and would bind the wrong views.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginBtn,
      @NonNull ProgressBar loginBtnProgress, @NonNull NetworkLoading loginLoading,
      @NonNull ImageView loginLogo, @NonNull ConstraintLayout loginMainview,
      @NonNull TextInputEditText loginPasswordInput, @NonNull TextInputLayout loginPasswordLayout,
      @NonNull TextInputEditText loginPinInput, @NonNull TextInputLayout loginPinLayout,
      @NonNull LinearLayout loginPinView, @NonNull ScrollView loginScrollview,
      @NonNull FloatingActionButton loginSettings, @NonNull TextView loginUidTxt,
      @NonNull TextInputEditText loginUsernameInput, @NonNull TextInputLayout loginUsernameLayout,
      @NonNull LinearLayout loginUserpassView, @NonNull LinearLayout loginView) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginBtnProgress = loginBtnProgress;
    this.loginLoading = loginLoading;
    this.loginLogo = loginLogo;
    this.loginMainview = loginMainview;
    this.loginPasswordInput = loginPasswordInput;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginPinInput = loginPinInput;
    this.loginPinLayout = loginPinLayout;
    this.loginPinView = loginPinView;
    this.loginScrollview = loginScrollview;
    this.loginSettings = loginSettings;
    this.loginUidTxt = loginUidTxt;
    this.loginUsernameInput = loginUsernameInput;
    this.loginUsernameLayout = loginUsernameLayout;
    this.loginUserpassView = loginUserpassView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root for bind. parent,
    // when given, only shapes the root's layout params. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.login_btn;
      // Lookups run in order and stop at the first null. For a layout lacking both login_btn and
      // login_view, the message names only login_btn, and later ids are never searched.
      Button loginBtn = (Button) rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_btn_progress;
      ProgressBar loginBtnProgress = (ProgressBar) rootView.findViewById(id);
      if (loginBtnProgress == null) {
        break missingId;
      }

      id = R.id.login_loading;
      NetworkLoading loginLoading = (NetworkLoading) rootView.findViewById(id);
      if (loginLoading == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = (ImageView) rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      // The root cast comes after four lookups. A root that is not a ConstraintLayout surfaces as
      // ClassCastException only once login_btn, login_btn_progress, login_loading and login_logo
      // were all found.
      ConstraintLayout loginMainview = (ConstraintLayout) rootView;

      id = R.id.login_password_input;
      // A view with the right id but another class fails the cast with ClassCastException. It does
      // not reach the NullPointerException path at the end of bind.
      TextInputEditText loginPasswordInput = (TextInputEditText) rootView.findViewById(id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      TextInputLayout loginPasswordLayout = (TextInputLayout) rootView.findViewById(id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.login_pin_input;
      TextInputEditText loginPinInput = (TextInputEditText) rootView.findViewById(id);
      if (loginPinInput == null) {
        break missingId;
      }

      id = R.id.login_pin_layout;
      TextInputLayout loginPinLayout = (TextInputLayout) rootView.findViewById(id);
      if (loginPinLayout == null) {
        break missingId;
      }

      id = R.id.login_pin_view;
      LinearLayout loginPinView = (LinearLayout) rootView.findViewById(id);
      if (loginPinView == null) {
        break missingId;
      }

      id = R.id.login_scrollview;
      ScrollView loginScrollview = (ScrollView) rootView.findViewById(id);
      if (loginScrollview == null) {
        break missingId;
      }

      id = R.id.login_settings;
      // FloatingActionButton is the Material components class. The view under login_settings must
      // be an instance of it for the cast to pass.
      FloatingActionButton loginSettings = (FloatingActionButton) rootView.findViewById(id);
      if (loginSettings == null) {
        break missingId;
      }

      id = R.id.login_uid_txt;
      TextView loginUidTxt = (TextView) rootView.findViewById(id);
      if (loginUidTxt == null) {
        break missingId;
      }

      id = R.id.login_username_input;
      TextInputEditText loginUsernameInput = (TextInputEditText) rootView.findViewById(id);
      if (loginUsernameInput == null) {
        break missingId;
      }

      id = R.id.login_username_layout;
      TextInputLayout loginUsernameLayout = (TextInputLayout) rootView.findViewById(id);
      if (loginUsernameLayout == null) {
        break missingId;
      }

      id = R.id.login_userpass_view;
      LinearLayout loginUserpassView = (LinearLayout) rootView.findViewById(id);
      if (loginUserpassView == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = (LinearLayout) rootView.findViewById(id);
      if (loginView == null) {
        break missingId;
      }

      // This line is reached only when all sixteen id lookups returned non-null views. The root is
      // passed twice: once as rootView and once as loginMainview.
      return new FragmentLoginBinding((ConstraintLayout) rootView, loginBtn, loginBtnProgress,
          loginLoading, loginLogo, loginMainview, loginPasswordInput, loginPasswordLayout,
          loginPinInput, loginPinLayout, loginPinView, loginScrollview, loginSettings, loginUidTxt,
          loginUsernameInput, loginUsernameLayout, loginUserpassView, loginView);
    }
    // id holds the failing lookup. getResourceName yields its package:type/entry name, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
