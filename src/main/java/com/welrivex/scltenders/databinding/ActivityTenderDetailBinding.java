/*
 * Gives typed access to the views of the tender detail screen: an app bar, a scroll container,
 * action icons, several LinearLayout rows and many TextViews for the tender's fields. Callers
 * either inflate R.layout.activity_tender_detail through one of the inflate overloads, or pass an
 * existing root to bind. bind finds thirty-one descendants by id in a fixed order and only then
 * calls the private constructor. All fields are therefore final and non-null once an instance
 * exists. A missing id stops the process with a NullPointerException that carries that view's
 * resource name, and no binding is returned.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welrivex.scltenders.R;

/**
 * Instances are immutable holders. They do no lookups after construction, so a view that the
 * layout later replaces is not picked up again.
 */
public final class ActivityTenderDetailBinding implements ViewBinding {
  /**
   * Root of the screen. bind casts the view it is given to CoordinatorLayout, so any other
   * top-level type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * One of the thirty-one required views. bind checks it first, so a layout missing it together
   * with any later view reports appBarDetail.
   */
  @NonNull
  public final AppBarLayout appBarDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBookmark;

  @NonNull
  public final ImageView btnCopyRef;

  /**
   * This field and the other btnDownload fields and btnViewBidResult are typed LinearLayout, not
   * Button. Code that uses them sees only LinearLayout members. If the layout declared a different
   * class under one of these ids, the assignment in bind would throw ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final LinearLayout btnDownloadAtcPdf;

  @NonNull
  public final LinearLayout btnDownloadBidPdf;

  @NonNull
  public final LinearLayout btnDownloadContractPdf;

  @NonNull
  public final LinearLayout btnDownloadSpecPdf;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LinearLayout btnViewBidResult;

  @NonNull
  public final LinearLayout layoutBidResultPanel;

  @NonNull
  public final LinearLayout layoutContractNumberBox;

  /**
   * Typed NestedScrollView, so code that scrolls the detail content programmatically gets that
   * class's API directly, without a cast.
   */
  @NonNull
  public final NestedScrollView scrollDetail;

  @NonNull
  public final TextView tvBidResultSummary;

  /**
   * Required in its own right, separately from btnViewBidResult. bind fails if this id is absent,
   * even when btnViewBidResult itself is present.
   */
  @NonNull
  public final TextView tvBtnViewBidResultLabel;

  @NonNull
  public final TextView tvContractNumber;

  @NonNull
  public final TextView tvDetailCategory;

  @NonNull
  public final TextView tvDetailClosing;

  @NonNull
  public final TextView tvDetailDepartment;

  @NonNull
  public final TextView tvDetailEmd;

  @NonNull
  public final TextView tvDetailExp;

  @NonNull
  public final TextView tvDetailFullDesc;

  @NonNull
  public final TextView tvDetailLocation;

  @NonNull
  public final TextView tvDetailMsme;

  @NonNull
  public final TextView tvDetailOrgHierarchy;

  @NonNull
  public final TextView tvDetailPortal;

  @NonNull
  public final TextView tvDetailRef;

  @NonNull
  public final TextView tvDetailStatus;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvDetailTurnover;

  @NonNull
  public final TextView tvDetailValue;

  /**
   * Private, so the only way to get an instance is through bind. The argument order must match the
   * call in bind exactly, because many parameters share a type. Swapping two TextView arguments
   * would compile but assign views to the wrong fields.
   */
  private ActivityTenderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarDetail, @NonNull ImageView btnBack,
      @NonNull ImageView btnBookmark, @NonNull ImageView btnCopyRef,
      @NonNull LinearLayout btnDownloadAtcPdf, @NonNull LinearLayout btnDownloadBidPdf,
      @NonNull LinearLayout btnDownloadContractPdf, @NonNull LinearLayout btnDownloadSpecPdf,
      @NonNull ImageView btnShare, @NonNull LinearLayout btnViewBidResult,
      @NonNull LinearLayout layoutBidResultPanel, @NonNull LinearLayout layoutContractNumberBox,
      @NonNull NestedScrollView scrollDetail, @NonNull TextView tvBidResultSummary,
      @NonNull TextView tvBtnViewBidResultLabel, @NonNull TextView tvContractNumber,
      @NonNull TextView tvDetailCategory, @NonNull TextView tvDetailClosing,
      @NonNull TextView tvDetailDepartment, @NonNull TextView tvDetailEmd,
      @NonNull TextView tvDetailExp, @NonNull TextView tvDetailFullDesc,
      @NonNull TextView tvDetailLocation, @NonNull TextView tvDetailMsme,
      @NonNull TextView tvDetailOrgHierarchy, @NonNull TextView tvDetailPortal,
      @NonNull TextView tvDetailRef, @NonNull TextView tvDetailStatus,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvDetailTurnover,
      @NonNull TextView tvDetailValue) {
    this.rootView = rootView;
    this.appBarDetail = appBarDetail;
    this.btnBack = btnBack;
    this.btnBookmark = btnBookmark;
    this.btnCopyRef = btnCopyRef;
    this.btnDownloadAtcPdf = btnDownloadAtcPdf;
    this.btnDownloadBidPdf = btnDownloadBidPdf;
    this.btnDownloadContractPdf = btnDownloadContractPdf;
    this.btnDownloadSpecPdf = btnDownloadSpecPdf;
    this.btnShare = btnShare;
    this.btnViewBidResult = btnViewBidResult;
    this.layoutBidResultPanel = layoutBidResultPanel;
    this.layoutContractNumberBox = layoutContractNumberBox;
    this.scrollDetail = scrollDetail;
    this.tvBidResultSummary = tvBidResultSummary;
    this.tvBtnViewBidResultLabel = tvBtnViewBidResultLabel;
    this.tvContractNumber = tvContractNumber;
    this.tvDetailCategory = tvDetailCategory;
    this.tvDetailClosing = tvDetailClosing;
    this.tvDetailDepartment = tvDetailDepartment;
    this.tvDetailEmd = tvDetailEmd;
    this.tvDetailExp = tvDetailExp;
    this.tvDetailFullDesc = tvDetailFullDesc;
    this.tvDetailLocation = tvDetailLocation;
    this.tvDetailMsme = tvDetailMsme;
    this.tvDetailOrgHierarchy = tvDetailOrgHierarchy;
    this.tvDetailPortal = tvDetailPortal;
    this.tvDetailRef = tvDetailRef;
    this.tvDetailStatus = tvDetailStatus;
    this.tvDetailTitle = tvDetailTitle;
    this.tvDetailTurnover = tvDetailTurnover;
    this.tvDetailValue = tvDetailValue;
  }

  /**
   * Returns the exact root given to bind, for use with setContentView or for adding to a
   * container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params. Placing it is left
   * to the caller, typically through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityTenderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by the explicit addView below. A
    // non-null parent is still passed so the inflater can create matching layout params.
    // attachToParent true with a null parent cannot work, since addView is then called on null.
    View root = inflater.inflate(R.layout.activity_tender_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView for one id and assigns the result to a local variable of
   * the field's type. On the first null, control breaks out of the labelled block with id still
   * holding the failed id. Lookup order follows alphabetical field order. For example, if btnShare
   * and tvDetailValue were both absent, only btnShare would appear in the message.
   */
  @NonNull
  public static ActivityTenderDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarDetail;
      AppBarLayout appBarDetail = ViewBindings.findChildViewById(rootView, id);
      if (appBarDetail == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBookmark;
      ImageView btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnCopyRef;
      ImageView btnCopyRef = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRef == null) {
        break missingId;
      }

      id = R.id.btnDownloadAtcPdf;
      LinearLayout btnDownloadAtcPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAtcPdf == null) {
        break missingId;
      }

      id = R.id.btnDownloadBidPdf;
      LinearLayout btnDownloadBidPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadBidPdf == null) {
        break missingId;
      }

      id = R.id.btnDownloadContractPdf;
      LinearLayout btnDownloadContractPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadContractPdf == null) {
        break missingId;
      }

      id = R.id.btnDownloadSpecPdf;
      LinearLayout btnDownloadSpecPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadSpecPdf == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnViewBidResult;
      LinearLayout btnViewBidResult = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBidResult == null) {
        break missingId;
      }

      id = R.id.layoutBidResultPanel;
      LinearLayout layoutBidResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutBidResultPanel == null) {
        break missingId;
      }

      id = R.id.layoutContractNumberBox;
      LinearLayout layoutContractNumberBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutContractNumberBox == null) {
        break missingId;
      }

      id = R.id.scrollDetail;
      NestedScrollView scrollDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetail == null) {
        break missingId;
      }

      id = R.id.tvBidResultSummary;
      TextView tvBidResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBidResultSummary == null) {
        break missingId;
      }

      id = R.id.tvBtnViewBidResultLabel;
      TextView tvBtnViewBidResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnViewBidResultLabel == null) {
        break missingId;
      }

      id = R.id.tvContractNumber;
      TextView tvContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContractNumber == null) {
        break missingId;
      }

      id = R.id.tvDetailCategory;
      TextView tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategory == null) {
        break missingId;
      }

      id = R.id.tvDetailClosing;
      TextView tvDetailClosing = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailClosing == null) {
        break missingId;
      }

      id = R.id.tvDetailDepartment;
      TextView tvDetailDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDepartment == null) {
        break missingId;
      }

      id = R.id.tvDetailEmd;
      TextView tvDetailEmd = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEmd == null) {
        break missingId;
      }

      id = R.id.tvDetailExp;
      TextView tvDetailExp = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailExp == null) {
        break missingId;
      }

      id = R.id.tvDetailFullDesc;
      TextView tvDetailFullDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailFullDesc == null) {
        break missingId;
      }

      id = R.id.tvDetailLocation;
      TextView tvDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLocation == null) {
        break missingId;
      }

      id = R.id.tvDetailMsme;
      TextView tvDetailMsme = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMsme == null) {
        break missingId;
      }

      id = R.id.tvDetailOrgHierarchy;
      TextView tvDetailOrgHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOrgHierarchy == null) {
        break missingId;
      }

      id = R.id.tvDetailPortal;
      TextView tvDetailPortal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPortal == null) {
        break missingId;
      }

      id = R.id.tvDetailRef;
      TextView tvDetailRef = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRef == null) {
        break missingId;
      }

      id = R.id.tvDetailStatus;
      TextView tvDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailStatus == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailTurnover;
      TextView tvDetailTurnover = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTurnover == null) {
        break missingId;
      }

      id = R.id.tvDetailValue;
      TextView tvDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailValue == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned non-null views. Here the root is cast
      // to CoordinatorLayout and the views are passed in constructor order.
      return new ActivityTenderDetailBinding((CoordinatorLayout) rootView, appBarDetail, btnBack,
          btnBookmark, btnCopyRef, btnDownloadAtcPdf, btnDownloadBidPdf, btnDownloadContractPdf,
          btnDownloadSpecPdf, btnShare, btnViewBidResult, layoutBidResultPanel,
          layoutContractNumberBox, scrollDetail, tvBidResultSummary, tvBtnViewBidResultLabel,
          tvContractNumber, tvDetailCategory, tvDetailClosing, tvDetailDepartment, tvDetailEmd,
          tvDetailExp, tvDetailFullDesc, tvDetailLocation, tvDetailMsme, tvDetailOrgHierarchy,
          tvDetailPortal, tvDetailRef, tvDetailStatus, tvDetailTitle, tvDetailTurnover,
          tvDetailValue);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns it into
    // a readable package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled only by this NullPointerException. bind never returns null or a binding
    // with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
