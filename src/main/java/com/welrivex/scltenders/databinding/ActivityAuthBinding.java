/*
 * Holds typed references to the views of the activity_auth layout, so callers can reach them
 * without their own findViewById calls. A caller starts with either inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root it already
 * has. bind finds each of the 38 required descendants by id in a fixed order and stops at the
 * first one that is absent. Only when all of them are present does it pass them, with the root, to
 * the private constructor. The resulting object keeps the references in final fields and returns
 * the root through getRoot.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrivex.scltenders.R;

/**
 * The constructor is private and bind calls it only after every lookup has succeeded, so no field
 * of a constructed instance is null.
 */
public final class ActivityAuthBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to ScrollView, so the layout root
   * must be a ScrollView or a subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout authContentLayout;

  @NonNull
  public final MaterialButton btnBackFromOtp;

  @NonNull
  public final MaterialButton btnBackFromReset;

  /**
   * Declared as a TextView although the other btn fields are MaterialButton, so code using it gets
   * only TextView methods unless it casts.
   */
  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final MaterialButton btnLoginMethodOtp;

  @NonNull
  public final MaterialButton btnLoginMethodPassword;

  @NonNull
  public final MaterialButton btnLoginSubmit;

  @NonNull
  public final MaterialButton btnResendOtp;

  @NonNull
  public final MaterialButton btnResetConfirm;

  @NonNull
  public final MaterialButton btnResetSendOtp;

  @NonNull
  public final MaterialButton btnSignupSubmit;

  @NonNull
  public final MaterialButton btnTabNewUser;

  @NonNull
  public final MaterialButton btnTabSignIn;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  @NonNull
  public final CheckBox cbSignupTerms;

  @NonNull
  public final TextInputEditText etLoginIdentifier;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final TextInputEditText etOtpCode;

  @NonNull
  public final TextInputEditText etResetConfirmPassword;

  @NonNull
  public final TextInputEditText etResetEmail;

  @NonNull
  public final TextInputEditText etResetNewPassword;

  @NonNull
  public final TextInputEditText etResetOtp;

  @NonNull
  public final TextInputEditText etSignupCompany;

  @NonNull
  public final TextInputEditText etSignupEmail;

  @NonNull
  public final TextInputEditText etSignupMobile;

  @NonNull
  public final TextInputEditText etSignupName;

  @NonNull
  public final TextInputEditText etSignupPassword;

  @NonNull
  public final LinearLayout layoutModeTabs;

  @NonNull
  public final LinearLayout layoutNewUser;

  @NonNull
  public final LinearLayout layoutOtpVerify;

  @NonNull
  public final LinearLayout layoutResetPassword;

  @NonNull
  public final LinearLayout layoutResetStep2;

  @NonNull
  public final LinearLayout layoutSignIn;

  @NonNull
  public final ProgressBar pbAuthLoading;

  /**
   * Holds the TextInputLayout itself rather than an edit text, so settings that belong to
   * TextInputLayout, such as error text or end icons, are made through this reference and not
   * through etLoginPassword.
   */
  @NonNull
  public final TextInputLayout tilLoginPassword;

  @NonNull
  public final TextView tvAuthNotice;

  @NonNull
  public final TextView tvOtpSentTo;

  @NonNull
  public final TextView tvOtpTimer;

  /**
   * Only assigns; every check happens in bind before this runs. The argument order must match the
   * call at the end of bind. Many parameters share a type (13 MaterialButtons, 12
   * TextInputEditTexts, seven LinearLayouts), so swapping two of them would still compile and
   * would silently bind the wrong view to a field.
   */
  private ActivityAuthBinding(@NonNull ScrollView rootView, @NonNull LinearLayout authContentLayout,
      @NonNull MaterialButton btnBackFromOtp, @NonNull MaterialButton btnBackFromReset,
      @NonNull TextView btnForgotPassword, @NonNull MaterialButton btnLoginMethodOtp,
      @NonNull MaterialButton btnLoginMethodPassword, @NonNull MaterialButton btnLoginSubmit,
      @NonNull MaterialButton btnResendOtp, @NonNull MaterialButton btnResetConfirm,
      @NonNull MaterialButton btnResetSendOtp, @NonNull MaterialButton btnSignupSubmit,
      @NonNull MaterialButton btnTabNewUser, @NonNull MaterialButton btnTabSignIn,
      @NonNull MaterialButton btnVerifyOtp, @NonNull CheckBox cbSignupTerms,
      @NonNull TextInputEditText etLoginIdentifier, @NonNull TextInputEditText etLoginPassword,
      @NonNull TextInputEditText etOtpCode, @NonNull TextInputEditText etResetConfirmPassword,
      @NonNull TextInputEditText etResetEmail, @NonNull TextInputEditText etResetNewPassword,
      @NonNull TextInputEditText etResetOtp, @NonNull TextInputEditText etSignupCompany,
      @NonNull TextInputEditText etSignupEmail, @NonNull TextInputEditText etSignupMobile,
      @NonNull TextInputEditText etSignupName, @NonNull TextInputEditText etSignupPassword,
      @NonNull LinearLayout layoutModeTabs, @NonNull LinearLayout layoutNewUser,
      @NonNull LinearLayout layoutOtpVerify, @NonNull LinearLayout layoutResetPassword,
      @NonNull LinearLayout layoutResetStep2, @NonNull LinearLayout layoutSignIn,
      @NonNull ProgressBar pbAuthLoading, @NonNull TextInputLayout tilLoginPassword,
      @NonNull TextView tvAuthNotice, @NonNull TextView tvOtpSentTo, @NonNull TextView tvOtpTimer) {
    // Stores the references exactly as passed, with no checking, so the non-null guarantee rests
    // entirely on bind.
    this.rootView = rootView;
    this.authContentLayout = authContentLayout;
    this.btnBackFromOtp = btnBackFromOtp;
    this.btnBackFromReset = btnBackFromReset;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLoginMethodOtp = btnLoginMethodOtp;
    this.btnLoginMethodPassword = btnLoginMethodPassword;
    this.btnLoginSubmit = btnLoginSubmit;
    this.btnResendOtp = btnResendOtp;
    this.btnResetConfirm = btnResetConfirm;
    this.btnResetSendOtp = btnResetSendOtp;
    this.btnSignupSubmit = btnSignupSubmit;
    this.btnTabNewUser = btnTabNewUser;
    this.btnTabSignIn = btnTabSignIn;
    this.btnVerifyOtp = btnVerifyOtp;
    this.cbSignupTerms = cbSignupTerms;
    this.etLoginIdentifier = etLoginIdentifier;
    this.etLoginPassword = etLoginPassword;
    this.etOtpCode = etOtpCode;
    this.etResetConfirmPassword = etResetConfirmPassword;
    this.etResetEmail = etResetEmail;
    this.etResetNewPassword = etResetNewPassword;
    this.etResetOtp = etResetOtp;
    this.etSignupCompany = etSignupCompany;
    this.etSignupEmail = etSignupEmail;
    this.etSignupMobile = etSignupMobile;
    this.etSignupName = etSignupName;
    this.etSignupPassword = etSignupPassword;
    this.layoutModeTabs = layoutModeTabs;
    this.layoutNewUser = layoutNewUser;
    this.layoutOtpVerify = layoutOtpVerify;
    this.layoutResetPassword = layoutResetPassword;
    this.layoutResetStep2 = layoutResetStep2;
    this.layoutSignIn = layoutSignIn;
    this.pbAuthLoading = pbAuthLoading;
    this.tilLoginPassword = tilLoginPassword;
    this.tvAuthNotice = tvAuthNotice;
    this.tvOtpSentTo = tvOtpSentTo;
    this.tvOtpTimer = tvOtpTimer;
  }

  /**
   * Returns the view that bind received, already cast to ScrollView. Every public field refers to
   * a view found beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place getRoot() into a
   * hierarchy itself. With a null parent the inflater has no ViewGroup from which to build
   * LayoutParams for the root's layout attributes.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to generate LayoutParams during inflation, and attaching is
   * left to the explicit addView below. attachToParent true therefore requires a non-null parent.
   * Passing false with a parent yields a detached root that carries LayoutParams suited to that
   * parent.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view separately means the inflater always returns the
    // layout's own root rather than the parent, which is what bind and its ScrollView cast need.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // The view is added before bind runs, so if a required view is missing, the root is already
    // inside the parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated root, so the same lookup rules and exceptions apply as
    // for a direct bind call.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView with descendants carrying all 38 ids. A missing id ends in the
   * NullPointerException below. A view with a required id but the wrong class, or a root that is
   * not a ScrollView, ends in ClassCastException instead.
   */
  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is declared outside the labeled block and set just before each lookup, so after a break
    // it still holds the id that failed. The block exits only by return or by break, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.authContentLayout;
      // findChildViewById is generic in its result type, so if the view with this id is not a
      // LinearLayout, the assignment throws ClassCastException here instead of reaching the
      // missing-id message.
      LinearLayout authContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (authContentLayout == null) {
        break missingId;
      }

      id = R.id.btnBackFromOtp;
      MaterialButton btnBackFromOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFromOtp == null) {
        break missingId;
      }

      id = R.id.btnBackFromReset;
      MaterialButton btnBackFromReset = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFromReset == null) {
        break missingId;
      }

      // Any TextView subclass with this id, including a MaterialButton, passes this check.
      id = R.id.btnForgotPassword;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLoginMethodOtp;
      MaterialButton btnLoginMethodOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMethodOtp == null) {
        break missingId;
      }

      id = R.id.btnLoginMethodPassword;
      MaterialButton btnLoginMethodPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMethodPassword == null) {
        break missingId;
      }

      id = R.id.btnLoginSubmit;
      MaterialButton btnLoginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSubmit == null) {
        break missingId;
      }

      id = R.id.btnResendOtp;
      MaterialButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btnResetConfirm;
      MaterialButton btnResetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnResetConfirm == null) {
        break missingId;
      }

      id = R.id.btnResetSendOtp;
      MaterialButton btnResetSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSendOtp == null) {
        break missingId;
      }

      id = R.id.btnSignupSubmit;
      MaterialButton btnSignupSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSignupSubmit == null) {
        break missingId;
      }

      id = R.id.btnTabNewUser;
      MaterialButton btnTabNewUser = ViewBindings.findChildViewById(rootView, id);
      if (btnTabNewUser == null) {
        break missingId;
      }

      id = R.id.btnTabSignIn;
      MaterialButton btnTabSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnTabSignIn == null) {
        break missingId;
      }

      // Lookups run in the order of the field names, not the layout's order. For example, if both
      // btnVerifyOtp and etOtpCode are absent, this 14th check breaks first and the message names
      // btnVerifyOtp; etOtpCode is never looked up.
      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.cbSignupTerms;
      CheckBox cbSignupTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbSignupTerms == null) {
        break missingId;
      }

      id = R.id.etLoginIdentifier;
      TextInputEditText etLoginIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etLoginIdentifier == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.etOtpCode;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.etResetConfirmPassword;
      TextInputEditText etResetConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etResetConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etResetEmail;
      TextInputEditText etResetEmail = ViewBindings.findChildViewById(rootView, id);
      if (etResetEmail == null) {
        break missingId;
      }

      id = R.id.etResetNewPassword;
      TextInputEditText etResetNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etResetNewPassword == null) {
        break missingId;
      }

      id = R.id.etResetOtp;
      TextInputEditText etResetOtp = ViewBindings.findChildViewById(rootView, id);
      if (etResetOtp == null) {
        break missingId;
      }

      id = R.id.etSignupCompany;
      TextInputEditText etSignupCompany = ViewBindings.findChildViewById(rootView, id);
      if (etSignupCompany == null) {
        break missingId;
      }

      id = R.id.etSignupEmail;
      TextInputEditText etSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSignupEmail == null) {
        break missingId;
      }

      id = R.id.etSignupMobile;
      TextInputEditText etSignupMobile = ViewBindings.findChildViewById(rootView, id);
      if (etSignupMobile == null) {
        break missingId;
      }

      id = R.id.etSignupName;
      TextInputEditText etSignupName = ViewBindings.findChildViewById(rootView, id);
      if (etSignupName == null) {
        break missingId;
      }

      id = R.id.etSignupPassword;
      TextInputEditText etSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignupPassword == null) {
        break missingId;
      }

      id = R.id.layoutModeTabs;
      LinearLayout layoutModeTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeTabs == null) {
        break missingId;
      }

      id = R.id.layoutNewUser;
      LinearLayout layoutNewUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewUser == null) {
        break missingId;
      }

      id = R.id.layoutOtpVerify;
      LinearLayout layoutOtpVerify = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtpVerify == null) {
        break missingId;
      }

      id = R.id.layoutResetPassword;
      LinearLayout layoutResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutResetPassword == null) {
        break missingId;
      }

      id = R.id.layoutResetStep2;
      LinearLayout layoutResetStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResetStep2 == null) {
        break missingId;
      }

      id = R.id.layoutSignIn;
      LinearLayout layoutSignIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignIn == null) {
        break missingId;
      }

      id = R.id.pbAuthLoading;
      ProgressBar pbAuthLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAuthLoading == null) {
        break missingId;
      }

      // This lookup is independent of the etLoginPassword lookup above; each id must be present on
      // its own for bind to succeed.
      id = R.id.tilLoginPassword;
      TextInputLayout tilLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginPassword == null) {
        break missingId;
      }

      // If the layout lacks only tvAuthNotice, checks 1 to 35 pass, this 36th check breaks, and
      // the message ends in id/tvAuthNotice. tvOtpSentTo and tvOtpTimer are not looked up.
      id = R.id.tvAuthNotice;
      TextView tvAuthNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthNotice == null) {
        break missingId;
      }

      id = R.id.tvOtpSentTo;
      TextView tvOtpSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentTo == null) {
        break missingId;
      }

      id = R.id.tvOtpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root of another class that does contain
      // every id still fails here with ClassCastException. Argument order mirrors the
      // constructor's parameter list.
      return new ActivityAuthBinding((ScrollView) rootView, authContentLayout, btnBackFromOtp,
          btnBackFromReset, btnForgotPassword, btnLoginMethodOtp, btnLoginMethodPassword,
          btnLoginSubmit, btnResendOtp, btnResetConfirm, btnResetSendOtp, btnSignupSubmit,
          btnTabNewUser, btnTabSignIn, btnVerifyOtp, cbSignupTerms, etLoginIdentifier,
          etLoginPassword, etOtpCode, etResetConfirmPassword, etResetEmail, etResetNewPassword,
          etResetOtp, etSignupCompany, etSignupEmail, etSignupMobile, etSignupName, etSignupPassword,
          layoutModeTabs, layoutNewUser, layoutOtpVerify, layoutResetPassword, layoutResetStep2,
          layoutSignIn, pbAuthLoading, tilLoginPassword, tvAuthNotice, tvOtpSentTo, tvOtpTimer);
    }
    // getResourceName returns the full "package:type/entry" form, e.g.
    // "com.welrivex.scltenders:id/tvOtpTimer" when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first failing id. Restoring that view and binding again can
    // reveal another missing one, because the lookups after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
