/*
 * Holds typed references to every view of the account desk layout activity_invoices_support. These
 * are a back button, three tab buttons, three panels, profile and password fields, ticket fields,
 * three action buttons, a ticket list container, a progress bar, a scroll view and a toolbar. As
 * in the other bindings, both inflate methods lead to bind, which resolves all twenty-two child
 * views by id in field order. It creates the instance only once every lookup has succeeded, and
 * the first missing id aborts with a NullPointerException naming it. Which panel is visible, and
 * what the buttons do, is not decided here.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welrivex.scltenders.R;

/**
 * Every field is final and non-null, assigned once by the private constructor after bind has found
 * each view.
 */
public final class ActivityInvoicesSupportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the inflated root to LinearLayout, so a layout whose
   * root is another class fails with a ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackAcctDesk;

  @NonNull
  public final MaterialButton btnChangePwd;

  @NonNull
  public final MaterialButton btnSaveProfile;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  /**
   * The three tab buttons and three panel fields are separate references with no link between them
   * in this class; pairing a tab with its panel is up to the caller.
   */
  @NonNull
  public final MaterialButton btnTabEditProfile;

  @NonNull
  public final MaterialButton btnTabInvoices;

  @NonNull
  public final MaterialButton btnTabSupport;

  /**
   * The password and profile inputs are Material TextInputEditText views. Reading or clearing
   * their text is left to the caller, and the binding keeps the same view objects for its whole
   * life.
   */
  @NonNull
  public final TextInputEditText etCurPwd;

  @NonNull
  public final TextInputEditText etNewPwd;

  @NonNull
  public final TextInputEditText etProfCompany;

  @NonNull
  public final TextInputEditText etProfGstin;

  @NonNull
  public final TextInputEditText etProfName;

  @NonNull
  public final TextInputEditText etProfPhone;

  @NonNull
  public final TextInputEditText etTicketMessage;

  @NonNull
  public final TextInputEditText etTicketSubject;

  /**
   * Only the reference to this container is stored; anything listed in it must be added by the
   * caller.
   */
  @NonNull
  public final LinearLayout layoutTicketsList;

  @NonNull
  public final LinearLayout panelEditProfile;

  @NonNull
  public final LinearLayout panelInvoicesList;

  @NonNull
  public final LinearLayout panelSupportDesk;

  @NonNull
  public final ProgressBar pbAcctLoading;

  @NonNull
  public final ScrollView scrollAcctDesk;

  @NonNull
  public final LinearLayout topToolbarAcctDesk;

  /**
   * Takes the twenty-two views in the same order bind finds them. Keep the argument order in step
   * with bind: several parameters share a type, so a swap would compile but wire the wrong view.
   */
  private ActivityInvoicesSupportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackAcctDesk, @NonNull MaterialButton btnChangePwd,
      @NonNull MaterialButton btnSaveProfile, @NonNull MaterialButton btnSubmitTicket,
      @NonNull MaterialButton btnTabEditProfile, @NonNull MaterialButton btnTabInvoices,
      @NonNull MaterialButton btnTabSupport, @NonNull TextInputEditText etCurPwd,
      @NonNull TextInputEditText etNewPwd, @NonNull TextInputEditText etProfCompany,
      @NonNull TextInputEditText etProfGstin, @NonNull TextInputEditText etProfName,
      @NonNull TextInputEditText etProfPhone, @NonNull TextInputEditText etTicketMessage,
      @NonNull TextInputEditText etTicketSubject, @NonNull LinearLayout layoutTicketsList,
      @NonNull LinearLayout panelEditProfile, @NonNull LinearLayout panelInvoicesList,
      @NonNull LinearLayout panelSupportDesk, @NonNull ProgressBar pbAcctLoading,
      @NonNull ScrollView scrollAcctDesk, @NonNull LinearLayout topToolbarAcctDesk) {
    this.rootView = rootView;
    this.btnBackAcctDesk = btnBackAcctDesk;
    this.btnChangePwd = btnChangePwd;
    this.btnSaveProfile = btnSaveProfile;
    this.btnSubmitTicket = btnSubmitTicket;
    this.btnTabEditProfile = btnTabEditProfile;
    this.btnTabInvoices = btnTabInvoices;
    this.btnTabSupport = btnTabSupport;
    this.etCurPwd = etCurPwd;
    this.etNewPwd = etNewPwd;
    this.etProfCompany = etProfCompany;
    this.etProfGstin = etProfGstin;
    this.etProfName = etProfName;
    this.etProfPhone = etProfPhone;
    this.etTicketMessage = etTicketMessage;
    this.etTicketSubject = etTicketSubject;
    this.layoutTicketsList = layoutTicketsList;
    this.panelEditProfile = panelEditProfile;
    this.panelInvoicesList = panelInvoicesList;
    this.panelSupportDesk = panelSupportDesk;
    this.pbAcctLoading = pbAcctLoading;
    this.scrollAcctDesk = scrollAcctDesk;
    this.topToolbarAcctDesk = topToolbarAcctDesk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoicesSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoicesSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only. attachToRoot is false so the layout
    // root itself is returned and can be bound.
    View root = inflater.inflate(R.layout.activity_invoices_support, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoicesSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twenty-two steps sets id before its lookup, so a break out of this block leaves
    // id holding the first view found missing.
    missingId: {
      id = R.id.btnBackAcctDesk;
      // findChildViewById searches the views below rootView and returns the match typed to the
      // variable. A view with this id but another class fails the assignment with a
      // ClassCastException.
      ImageButton btnBackAcctDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAcctDesk == null) {
        break missingId;
      }

      id = R.id.btnChangePwd;
      MaterialButton btnChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePwd == null) {
        break missingId;
      }

      id = R.id.btnSaveProfile;
      MaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.btnSubmitTicket;
      MaterialButton btnSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.btnTabEditProfile;
      MaterialButton btnTabEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnTabEditProfile == null) {
        break missingId;
      }

      id = R.id.btnTabInvoices;
      MaterialButton btnTabInvoices = ViewBindings.findChildViewById(rootView, id);
      if (btnTabInvoices == null) {
        break missingId;
      }

      id = R.id.btnTabSupport;
      MaterialButton btnTabSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnTabSupport == null) {
        break missingId;
      }

      id = R.id.etCurPwd;
      TextInputEditText etCurPwd = ViewBindings.findChildViewById(rootView, id);
      if (etCurPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      TextInputEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.etProfCompany;
      TextInputEditText etProfCompany = ViewBindings.findChildViewById(rootView, id);
      if (etProfCompany == null) {
        break missingId;
      }

      id = R.id.etProfGstin;
      TextInputEditText etProfGstin = ViewBindings.findChildViewById(rootView, id);
      if (etProfGstin == null) {
        break missingId;
      }

      id = R.id.etProfName;
      TextInputEditText etProfName = ViewBindings.findChildViewById(rootView, id);
      if (etProfName == null) {
        break missingId;
      }

      id = R.id.etProfPhone;
      TextInputEditText etProfPhone = ViewBindings.findChildViewById(rootView, id);
      if (etProfPhone == null) {
        break missingId;
      }

      id = R.id.etTicketMessage;
      TextInputEditText etTicketMessage = ViewBindings.findChildViewById(rootView, id);
      if (etTicketMessage == null) {
        break missingId;
      }

      id = R.id.etTicketSubject;
      TextInputEditText etTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (etTicketSubject == null) {
        break missingId;
      }

      id = R.id.layoutTicketsList;
      LinearLayout layoutTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketsList == null) {
        break missingId;
      }

      id = R.id.panelEditProfile;
      LinearLayout panelEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (panelEditProfile == null) {
        break missingId;
      }

      id = R.id.panelInvoicesList;
      LinearLayout panelInvoicesList = ViewBindings.findChildViewById(rootView, id);
      if (panelInvoicesList == null) {
        break missingId;
      }

      id = R.id.panelSupportDesk;
      LinearLayout panelSupportDesk = ViewBindings.findChildViewById(rootView, id);
      if (panelSupportDesk == null) {
        break missingId;
      }

      id = R.id.pbAcctLoading;
      ProgressBar pbAcctLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAcctLoading == null) {
        break missingId;
      }

      id = R.id.scrollAcctDesk;
      ScrollView scrollAcctDesk = ViewBindings.findChildViewById(rootView, id);
      if (scrollAcctDesk == null) {
        break missingId;
      }

      id = R.id.topToolbarAcctDesk;
      LinearLayout topToolbarAcctDesk = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarAcctDesk == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Because lookups run in field order, a layout
      // lacking both etProfGstin and panelSupportDesk reports only etProfGstin.
      return new ActivityInvoicesSupportBinding((LinearLayout) rootView, btnBackAcctDesk,
          btnChangePwd, btnSaveProfile, btnSubmitTicket, btnTabEditProfile, btnTabInvoices,
          btnTabSupport, etCurPwd, etNewPwd, etProfCompany, etProfGstin, etProfName, etProfPhone,
          etTicketMessage, etTicketSubject, layoutTicketsList, panelEditProfile, panelInvoicesList,
          panelSupportDesk, pbAcctLoading, scrollAcctDesk, topToolbarAcctDesk);
    }
    // Converts the id into its full resource name, package plus id/entry, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout and binding that are out of step fail as soon as bind runs, not
    // at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
