/*
 * Holds typed references to the views of the tender-card layout: a MaterialCardView root, two
 * ImageViews, four LinearLayouts and thirteen TextViews. inflate builds the layout and hands it to
 * bind. bind looks up all nineteen children in a fixed order and builds the holder only once every
 * one is found, so each public field is non-null on any instance. Fields are final and set once,
 * so one instance belongs to exactly one inflated card and can be kept, for example, alongside
 * that card's view for rebinding data.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welrivex.scltenders.R;

public final class ItemTenderCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to MaterialCardView so callers can
   * use card-specific methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnBookmark;

  @NonNull
  public final ImageView btnCopyBid;

  /**
   * btnDownloadPdf and btnViewDetails are LinearLayout rows, not Button widgets, so they accept
   * any View listener but none of the Button methods.
   */
  @NonNull
  public final LinearLayout btnDownloadPdf;

  @NonNull
  public final LinearLayout btnViewDetails;

  @NonNull
  public final LinearLayout layoutEmd;

  @NonNull
  public final LinearLayout layoutTimeLeft;

  @NonNull
  public final TextView tvBidNumber;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvEmd;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvGovLevel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPortal;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTurnover;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so instances come only from bind, which checks every argument first. Many parameters
   * share the TextView type, so swapping two arguments here or in bind would still compile and
   * quietly wire the wrong view to a field.
   */
  private ItemTenderCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnBookmark, @NonNull ImageView btnCopyBid,
      @NonNull LinearLayout btnDownloadPdf, @NonNull LinearLayout btnViewDetails,
      @NonNull LinearLayout layoutEmd, @NonNull LinearLayout layoutTimeLeft,
      @NonNull TextView tvBidNumber, @NonNull TextView tvCategory, @NonNull TextView tvDepartment,
      @NonNull TextView tvEmd, @NonNull TextView tvExperience, @NonNull TextView tvGovLevel,
      @NonNull TextView tvLocation, @NonNull TextView tvPortal, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeLeft, @NonNull TextView tvTitle, @NonNull TextView tvTurnover,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.btnCopyBid = btnCopyBid;
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnViewDetails = btnViewDetails;
    this.layoutEmd = layoutEmd;
    this.layoutTimeLeft = layoutTimeLeft;
    this.tvBidNumber = tvBidNumber;
    this.tvCategory = tvCategory;
    this.tvDepartment = tvDepartment;
    this.tvEmd = tvEmd;
    this.tvExperience = tvExperience;
    this.tvGovLevel = tvGovLevel;
    this.tvLocation = tvLocation;
    this.tvPortal = tvPortal;
    this.tvStatus = tvStatus;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTitle = tvTitle;
    this.tvTurnover = tvTurnover;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTenderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTenderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is never attached during inflation; when attachToParent is true it is added with
    // addView afterwards, which needs a non-null parent. A non-null parent still provides layout
    // params even when attachToParent is false.
    View root = inflater.inflate(R.layout.item_tender_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTenderCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each search, so after a break it holds the first missing id in lookup order; if both tvEmd
    // and tvTitle were absent, lookups stop at tvEmd and only it is reported.
    missingId: {
      id = R.id.btnBookmark;
      ImageView btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnCopyBid;
      ImageView btnCopyBid = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyBid == null) {
        break missingId;
      }

      id = R.id.btnDownloadPdf;
      LinearLayout btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnViewDetails;
      LinearLayout btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.layoutEmd;
      LinearLayout layoutEmd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmd == null) {
        break missingId;
      }

      id = R.id.layoutTimeLeft;
      LinearLayout layoutTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvBidNumber;
      TextView tvBidNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBidNumber == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvEmd;
      TextView tvEmd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmd == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvGovLevel;
      TextView tvGovLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGovLevel == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPortal;
      TextView tvPortal = ViewBindings.findChildViewById(rootView, id);
      if (tvPortal == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTurnover;
      TextView tvTurnover = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnover == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a MaterialCardView, for example when bind is handed a view
      // from another layout.
      return new ItemTenderCardBinding((MaterialCardView) rootView, btnBookmark, btnCopyBid,
          btnDownloadPdf, btnViewDetails, layoutEmd, layoutTimeLeft, tvBidNumber, tvCategory,
          tvDepartment, tvEmd, tvExperience, tvGovLevel, tvLocation, tvPortal, tvStatus,
          tvTimeLeft, tvTitle, tvTurnover, tvValue);
    }
    // getResourceName returns the full name in package:type/entry form, so the message shows which
    // id from the item_tender_card layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
