/*
 * Gives the alerts screen typed, final references to its views so callers avoid repeated lookups.
 * A caller either inflates the layout with one of the two inflate methods or passes an already
 * inflated view to bind. Both paths end in bind, which looks up twelve child views by id and
 * builds a binding only when every one of them is found. Each field is set once in the private
 * constructor, so a binding keeps the same views for its whole life, and getRoot hands back the
 * outer LinearLayout.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.welrivex.scltenders.R;

public final class ActivityAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackAlerts;

  @NonNull
  public final MaterialButton btnSaveAlertRule;

  @NonNull
  public final MaterialButton btnTabAlertFeed;

  @NonNull
  public final MaterialButton btnTabAlertRules;

  @NonNull
  public final MaterialCardView cardCreateAlertRule;

  @NonNull
  public final TextInputEditText etAlertKeywords;

  @NonNull
  public final TextInputEditText etAlertLocations;

  @NonNull
  public final TextInputEditText etAlertName;

  @NonNull
  public final LinearLayout layoutAlertsContainer;

  @NonNull
  public final ProgressBar pbAlertsLoading;

  @NonNull
  public final ScrollView scrollAlerts;

  @NonNull
  public final LinearLayout topToolbarAlerts;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view, so
   * each public field can be relied on as non-null.
   */
  private ActivityAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackAlerts, @NonNull MaterialButton btnSaveAlertRule,
      @NonNull MaterialButton btnTabAlertFeed, @NonNull MaterialButton btnTabAlertRules,
      @NonNull MaterialCardView cardCreateAlertRule, @NonNull TextInputEditText etAlertKeywords,
      @NonNull TextInputEditText etAlertLocations, @NonNull TextInputEditText etAlertName,
      @NonNull LinearLayout layoutAlertsContainer, @NonNull ProgressBar pbAlertsLoading,
      @NonNull ScrollView scrollAlerts, @NonNull LinearLayout topToolbarAlerts) {
    this.rootView = rootView;
    this.btnBackAlerts = btnBackAlerts;
    this.btnSaveAlertRule = btnSaveAlertRule;
    this.btnTabAlertFeed = btnTabAlertFeed;
    this.btnTabAlertRules = btnTabAlertRules;
    this.cardCreateAlertRule = cardCreateAlertRule;
    this.etAlertKeywords = etAlertKeywords;
    this.etAlertLocations = etAlertLocations;
    this.etAlertName = etAlertName;
    this.layoutAlertsContainer = layoutAlertsContainer;
    this.pbAlertsLoading = pbAlertsLoading;
    this.scrollAlerts = scrollAlerts;
    this.topToolbarAlerts = topToolbarAlerts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached to anything and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below. When
    // LayoutInflater attaches, it returns the parent, so this keeps bind working on the layout's
    // own root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    // With attachToParent true the parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields, so when several views are missing only the
    // first in this order is reported. For example, if etAlertName and scrollAlerts are both
    // absent, the message names etAlertName.
    missingId: {
      id = R.id.btnBackAlerts;
      ImageButton btnBackAlerts = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAlerts == null) {
        break missingId;
      }

      id = R.id.btnSaveAlertRule;
      MaterialButton btnSaveAlertRule = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAlertRule == null) {
        break missingId;
      }

      id = R.id.btnTabAlertFeed;
      MaterialButton btnTabAlertFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnTabAlertFeed == null) {
        break missingId;
      }

      id = R.id.btnTabAlertRules;
      MaterialButton btnTabAlertRules = ViewBindings.findChildViewById(rootView, id);
      if (btnTabAlertRules == null) {
        break missingId;
      }

      id = R.id.cardCreateAlertRule;
      MaterialCardView cardCreateAlertRule = ViewBindings.findChildViewById(rootView, id);
      if (cardCreateAlertRule == null) {
        break missingId;
      }

      id = R.id.etAlertKeywords;
      TextInputEditText etAlertKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etAlertKeywords == null) {
        break missingId;
      }

      id = R.id.etAlertLocations;
      TextInputEditText etAlertLocations = ViewBindings.findChildViewById(rootView, id);
      if (etAlertLocations == null) {
        break missingId;
      }

      id = R.id.etAlertName;
      TextInputEditText etAlertName = ViewBindings.findChildViewById(rootView, id);
      if (etAlertName == null) {
        break missingId;
      }

      id = R.id.layoutAlertsContainer;
      LinearLayout layoutAlertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertsContainer == null) {
        break missingId;
      }

      id = R.id.pbAlertsLoading;
      ProgressBar pbAlertsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAlertsLoading == null) {
        break missingId;
      }

      id = R.id.scrollAlerts;
      ScrollView scrollAlerts = ViewBindings.findChildViewById(rootView, id);
      if (scrollAlerts == null) {
        break missingId;
      }

      id = R.id.topToolbarAlerts;
      LinearLayout topToolbarAlerts = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarAlerts == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's root element
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityAlertsBinding((LinearLayout) rootView, btnBackAlerts, btnSaveAlertRule,
          btnTabAlertFeed, btnTabAlertRules, cardCreateAlertRule, etAlertKeywords,
          etAlertLocations, etAlertName, layoutAlertsContainer, pbAlertsLoading, scrollAlerts,
          topToolbarAlerts);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
