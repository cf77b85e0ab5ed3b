/*
 * Keeps typed references to the views of the profile layout so callers can reach each one without
 * searching the tree again. Either inflate overload builds the tree from R.layout.fragment_profile
 * and passes it to bind. bind finds every view by id under the root and hands them all to the
 * private constructor. The root must be a LinearLayout and every listed id must resolve, or bind
 * throws before any instance exists. All fields are final, so an instance stays tied to the single
 * tree it was built from.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrivex.scltenders.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still call getRoot on this
 * screen.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once from the lookup in bind. Because findChildViewById is generic, a
   * layout element of another type fails with ClassCastException at its assignment in bind, not
   * later when the field is used.
   */
  @NonNull
  public final LinearLayout btnAccountDesk;

  @NonNull
  public final LinearLayout btnCheckUpdate;

  @NonNull
  public final LinearLayout btnInvoicesDesk;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final LinearLayout btnProfileAlerts;

  @NonNull
  public final LinearLayout btnProfileCrm;

  @NonNull
  public final ImageButton btnRefreshProfile;

  @NonNull
  public final LinearLayout btnSavedBookmarks;

  @NonNull
  public final LinearLayout btnSupportDesk;

  @NonNull
  public final LinearLayout btnUpgradePlan;

  @NonNull
  public final SwitchMaterial switchBiometric;

  @NonNull
  public final SwitchMaterial switchNotifications;

  @NonNull
  public final LinearLayout topToolbarProfile;

  @NonNull
  public final TextView tvActiveDevices;

  @NonNull
  public final TextView tvAppVersionLabel;

  @NonNull
  public final TextView tvProfileCompany;

  @NonNull
  public final TextView tvProfileEmailMobile;

  @NonNull
  public final TextView tvProfileExpiry;

  @NonNull
  public final TextView tvProfileInitials;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePlanBadge;

  @NonNull
  public final TextView tvQuotaResults;

  @NonNull
  public final TextView tvQuotaSearch;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has succeeded;
   * no field can hold null.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAccountDesk, @NonNull LinearLayout btnCheckUpdate,
      @NonNull LinearLayout btnInvoicesDesk, @NonNull MaterialButton btnLogout,
      @NonNull LinearLayout btnProfileAlerts, @NonNull LinearLayout btnProfileCrm,
      @NonNull ImageButton btnRefreshProfile, @NonNull LinearLayout btnSavedBookmarks,
      @NonNull LinearLayout btnSupportDesk, @NonNull LinearLayout btnUpgradePlan,
      @NonNull SwitchMaterial switchBiometric, @NonNull SwitchMaterial switchNotifications,
      @NonNull LinearLayout topToolbarProfile, @NonNull TextView tvActiveDevices,
      @NonNull TextView tvAppVersionLabel, @NonNull TextView tvProfileCompany,
      @NonNull TextView tvProfileEmailMobile, @NonNull TextView tvProfileExpiry,
      @NonNull TextView tvProfileInitials, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePlanBadge, @NonNull TextView tvQuotaResults,
      @NonNull TextView tvQuotaSearch) {
    // Parameters are positional, and many share the type LinearLayout or TextView. Swapping two
    // arguments in bind's call would still compile but would store the wrong view in a field, so
    // both lists must stay in the same order.
    this.rootView = rootView;
    this.btnAccountDesk = btnAccountDesk;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnInvoicesDesk = btnInvoicesDesk;
    this.btnLogout = btnLogout;
    this.btnProfileAlerts = btnProfileAlerts;
    this.btnProfileCrm = btnProfileCrm;
    this.btnRefreshProfile = btnRefreshProfile;
    this.btnSavedBookmarks = btnSavedBookmarks;
    this.btnSupportDesk = btnSupportDesk;
    this.btnUpgradePlan = btnUpgradePlan;
    this.switchBiometric = switchBiometric;
    this.switchNotifications = switchNotifications;
    this.topToolbarProfile = topToolbarProfile;
    this.tvActiveDevices = tvActiveDevices;
    this.tvAppVersionLabel = tvAppVersionLabel;
    this.tvProfileCompany = tvProfileCompany;
    this.tvProfileEmailMobile = tvProfileEmailMobile;
    this.tvProfileExpiry = tvProfileExpiry;
    this.tvProfileInitials = tvProfileInitials;
    this.tvProfileName = tvProfileName;
    this.tvProfilePlanBadge = tvProfilePlanBadge;
    this.tvQuotaResults = tvQuotaResults;
    this.tvQuotaSearch = tvQuotaSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very object passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // params. Attaching is done on the next lines so that both overloads reach bind the same way.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, but the lookups only search under root, so attaching does not
    // change what is found.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as a view inflated elsewhere. rootView
   * must itself be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // break leaves the block with id still holding the lookup that failed. For example, if
    // btnLogout is absent, the three earlier lookups succeed, id equals R.id.btnLogout at the
    // break, and the error names that id.
    missingId: {
      id = R.id.btnAccountDesk;
      LinearLayout btnAccountDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountDesk == null) {
        break missingId;
      }

      id = R.id.btnCheckUpdate;
      LinearLayout btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btnInvoicesDesk;
      LinearLayout btnInvoicesDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoicesDesk == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnProfileAlerts;
      LinearLayout btnProfileAlerts = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAlerts == null) {
        break missingId;
      }

      id = R.id.btnProfileCrm;
      LinearLayout btnProfileCrm = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileCrm == null) {
        break missingId;
      }

      id = R.id.btnRefreshProfile;
      ImageButton btnRefreshProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshProfile == null) {
        break missingId;
      }

      id = R.id.btnSavedBookmarks;
      LinearLayout btnSavedBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (btnSavedBookmarks == null) {
        break missingId;
      }

      id = R.id.btnSupportDesk;
      LinearLayout btnSupportDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnSupportDesk == null) {
        break missingId;
      }

      id = R.id.btnUpgradePlan;
      LinearLayout btnUpgradePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradePlan == null) {
        break missingId;
      }

      id = R.id.switchBiometric;
      SwitchMaterial switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switchNotifications;
      SwitchMaterial switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.topToolbarProfile;
      LinearLayout topToolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarProfile == null) {
        break missingId;
      }

      id = R.id.tvActiveDevices;
      TextView tvActiveDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDevices == null) {
        break missingId;
      }

      id = R.id.tvAppVersionLabel;
      TextView tvAppVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvProfileCompany;
      TextView tvProfileCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCompany == null) {
        break missingId;
      }

      id = R.id.tvProfileEmailMobile;
      TextView tvProfileEmailMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmailMobile == null) {
        break missingId;
      }

      id = R.id.tvProfileExpiry;
      TextView tvProfileExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileExpiry == null) {
        break missingId;
      }

      id = R.id.tvProfileInitials;
      TextView tvProfileInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitials == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfilePlanBadge;
      TextView tvProfilePlanBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePlanBadge == null) {
        break missingId;
      }

      id = R.id.tvQuotaResults;
      TextView tvQuotaResults = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaResults == null) {
        break missingId;
      }

      id = R.id.tvQuotaSearch;
      TextView tvQuotaSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaSearch == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null views.
      return new FragmentProfileBinding((LinearLayout) rootView, btnAccountDesk, btnCheckUpdate,
          btnInvoicesDesk, btnLogout, btnProfileAlerts, btnProfileCrm, btnRefreshProfile,
          btnSavedBookmarks, btnSupportDesk, btnUpgradePlan, switchBiometric, switchNotifications,
          topToolbarProfile, tvActiveDevices, tvAppVersionLabel, tvProfileCompany,
          tvProfileEmailMobile, tvProfileExpiry, tvProfileInitials, tvProfileName,
          tvProfilePlanBadge, tvQuotaResults, tvQuotaSearch);
    }
    // getResourceName gives the full package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
