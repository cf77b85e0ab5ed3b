/*
 * Wraps one inflated fragment_tools view tree in an object that holds a typed reference to each
 * required child view, so callers reach them through fields instead of repeated lookups. Control
 * enters through either inflate overload or directly through bind. Inflate builds the tree and
 * hands its root to bind, which looks up every child in a fixed order and passes them all to the
 * private constructor. If any child is absent, bind stops at the first absent id and throws
 * instead of returning a partly filled binding. Every field is final and set once, so a new view
 * tree needs a new binding.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welrivex.scltenders.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private and bind is its only caller.
 */
public final class FragmentToolsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind means the layout's top element must
   * be a LinearLayout for any binding to exist.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is final and non-null once bind returns, so callers need
   * no null checks. The view itself is shared with the view tree, not copied.
   */
  @NonNull
  public final MaterialButton btnOpenFssaiPortal;

  @NonNull
  public final MaterialButton btnOpenGstPortal;

  @NonNull
  public final MaterialButton btnVerifyFssai;

  @NonNull
  public final MaterialButton btnVerifyGst;

  /**
   * Result and navigation cards are bound as MaterialCardView. A view under the same id but of
   * another class fails in bind with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final MaterialCardView cardFssaiResult;

  @NonNull
  public final MaterialCardView cardGstResult;

  @NonNull
  public final MaterialCardView cardOpenBlogsHub;

  @NonNull
  public final MaterialCardView cardOpenPricing;

  @NonNull
  public final MaterialCardView cardOpenSavedBookmarks;

  @NonNull
  public final MaterialCardView cardOpenToolsHub;

  /**
   * The two EditText fields are the only editable views bound here. Their text is whatever the
   * user entered; this class never sets or reads it.
   */
  @NonNull
  public final EditText etFssaiQuery;

  @NonNull
  public final EditText etGstQuery;

  /**
   * A container whose own children are not bound. Rows added to it at runtime are not reachable
   * through this binding and must be found or kept by whoever adds them.
   */
  @NonNull
  public final LinearLayout layoutGstMatches;

  @NonNull
  public final LinearLayout panelFssaiSearch;

  @NonNull
  public final LinearLayout panelGstSearch;

  @NonNull
  public final LinearLayout panelToolsHub;

  /**
   * Bind does not change the visibility or progress of these bars or of any other view, so their
   * starting state comes entirely from the layout file.
   */
  @NonNull
  public final ProgressBar pbFssaiLoading;

  @NonNull
  public final ProgressBar pbGstLoading;

  /**
   * The tab fields are plain TextViews, so no selection state is tracked here. Any selected look
   * has to be applied by the code that handles their clicks.
   */
  @NonNull
  public final TextView tabFssaiSearch;

  @NonNull
  public final TextView tabGstSearch;

  @NonNull
  public final TextView tabToolsHub;

  /**
   * Bound as a LinearLayout like the root. Changing its element type in the layout means changing
   * this field type and its lookup in bind together.
   */
  @NonNull
  public final LinearLayout topToolbarTools;

  /**
   * The text views from here down are bound one by one with no grouping. The binding keeps no link
   * between them and the card or panel that holds them in the layout.
   */
  @NonNull
  public final TextView tvFssaiAddress;

  @NonNull
  public final TextView tvFssaiAuthority;

  @NonNull
  public final TextView tvFssaiBusinessName;

  @NonNull
  public final TextView tvFssaiCategory;

  @NonNull
  public final TextView tvFssaiError;

  @NonNull
  public final TextView tvFssaiHeaderNumber;

  @NonNull
  public final TextView tvFssaiIssueYear;

  @NonNull
  public final TextView tvFssaiState;

  @NonNull
  public final TextView tvFssaiStatusPill;

  @NonNull
  public final TextView tvFssaiValidUpto;

  @NonNull
  public final TextView tvGstAddress;

  @NonNull
  public final TextView tvGstConstitution;

  @NonNull
  public final TextView tvGstDept;

  @NonNull
  public final TextView tvGstError;

  @NonNull
  public final TextView tvGstHeaderNumber;

  @NonNull
  public final TextView tvGstLegalName;

  @NonNull
  public final TextView tvGstMatchesHeader;

  @NonNull
  public final TextView tvGstNature;

  @NonNull
  public final TextView tvGstPan;

  @NonNull
  public final TextView tvGstPincode;

  @NonNull
  public final TextView tvGstRegDate;

  @NonNull
  public final TextView tvGstState;

  @NonNull
  public final TextView tvGstStateTenders;

  @NonNull
  public final TextView tvGstStatusPill;

  @NonNull
  public final TextView tvGstTaxpayerType;

  @NonNull
  public final TextView tvGstTradeName;

  /**
   * Parameter order must match the argument order at the end of bind exactly. Many parameters
   * share the type TextView, so a swap would still compile but would wire fields to the wrong
   * views.
   */
  private FragmentToolsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOpenFssaiPortal, @NonNull MaterialButton btnOpenGstPortal,
      @NonNull MaterialButton btnVerifyFssai, @NonNull MaterialButton btnVerifyGst,
      @NonNull MaterialCardView cardFssaiResult, @NonNull MaterialCardView cardGstResult,
      @NonNull MaterialCardView cardOpenBlogsHub, @NonNull MaterialCardView cardOpenPricing,
      @NonNull MaterialCardView cardOpenSavedBookmarks, @NonNull MaterialCardView cardOpenToolsHub,
      @NonNull EditText etFssaiQuery, @NonNull EditText etGstQuery,
      @NonNull LinearLayout layoutGstMatches, @NonNull LinearLayout panelFssaiSearch,
      @NonNull LinearLayout panelGstSearch, @NonNull LinearLayout panelToolsHub,
      @NonNull ProgressBar pbFssaiLoading, @NonNull ProgressBar pbGstLoading,
      @NonNull TextView tabFssaiSearch, @NonNull TextView tabGstSearch,
      @NonNull TextView tabToolsHub, @NonNull LinearLayout topToolbarTools,
      @NonNull TextView tvFssaiAddress, @NonNull TextView tvFssaiAuthority,
      @NonNull TextView tvFssaiBusinessName, @NonNull TextView tvFssaiCategory,
      @NonNull TextView tvFssaiError, @NonNull TextView tvFssaiHeaderNumber,
      @NonNull TextView tvFssaiIssueYear, @NonNull TextView tvFssaiState,
      @NonNull TextView tvFssaiStatusPill, @NonNull TextView tvFssaiValidUpto,
      @NonNull TextView tvGstAddress, @NonNull TextView tvGstConstitution,
      @NonNull TextView tvGstDept, @NonNull TextView tvGstError,
      @NonNull TextView tvGstHeaderNumber, @NonNull TextView tvGstLegalName,
      @NonNull TextView tvGstMatchesHeader, @NonNull TextView tvGstNature,
      @NonNull TextView tvGstPan, @NonNull TextView tvGstPincode, @NonNull TextView tvGstRegDate,
      @NonNull TextView tvGstState, @NonNull TextView tvGstStateTenders,
      @NonNull TextView tvGstStatusPill, @NonNull TextView tvGstTaxpayerType,
      @NonNull TextView tvGstTradeName) {
    // Plain assignments with no checks. Non-null is guaranteed only because bind returns early on
    // the first missing view and never calls this with a null.
    this.rootView = rootView;
    this.btnOpenFssaiPortal = btnOpenFssaiPortal;
    this.btnOpenGstPortal = btnOpenGstPortal;
    this.btnVerifyFssai = btnVerifyFssai;
    this.btnVerifyGst = btnVerifyGst;
    this.cardFssaiResult = cardFssaiResult;
    this.cardGstResult = cardGstResult;
    this.cardOpenBlogsHub = cardOpenBlogsHub;
    this.cardOpenPricing = cardOpenPricing;
    this.cardOpenSavedBookmarks = cardOpenSavedBookmarks;
    this.cardOpenToolsHub = cardOpenToolsHub;
    this.etFssaiQuery = etFssaiQuery;
    this.etGstQuery = etGstQuery;
    this.layoutGstMatches = layoutGstMatches;
    this.panelFssaiSearch = panelFssaiSearch;
    this.panelGstSearch = panelGstSearch;
    this.panelToolsHub = panelToolsHub;
    this.pbFssaiLoading = pbFssaiLoading;
    this.pbGstLoading = pbGstLoading;
    this.tabFssaiSearch = tabFssaiSearch;
    this.tabGstSearch = tabGstSearch;
    this.tabToolsHub = tabToolsHub;
    this.topToolbarTools = topToolbarTools;
    this.tvFssaiAddress = tvFssaiAddress;
    this.tvFssaiAuthority = tvFssaiAuthority;
    this.tvFssaiBusinessName = tvFssaiBusinessName;
    this.tvFssaiCategory = tvFssaiCategory;
    this.tvFssaiError = tvFssaiError;
    this.tvFssaiHeaderNumber = tvFssaiHeaderNumber;
    this.tvFssaiIssueYear = tvFssaiIssueYear;
    this.tvFssaiState = tvFssaiState;
    this.tvFssaiStatusPill = tvFssaiStatusPill;
    this.tvFssaiValidUpto = tvFssaiValidUpto;
    this.tvGstAddress = tvGstAddress;
    this.tvGstConstitution = tvGstConstitution;
    this.tvGstDept = tvGstDept;
    this.tvGstError = tvGstError;
    this.tvGstHeaderNumber = tvGstHeaderNumber;
    this.tvGstLegalName = tvGstLegalName;
    this.tvGstMatchesHeader = tvGstMatchesHeader;
    this.tvGstNature = tvGstNature;
    this.tvGstPan = tvGstPan;
    this.tvGstPincode = tvGstPincode;
    this.tvGstRegDate = tvGstRegDate;
    this.tvGstState = tvGstState;
    this.tvGstStateTenders = tvGstStateTenders;
    this.tvGstStatusPill = tvGstStatusPill;
    this.tvGstTaxpayerType = tvGstTaxpayerType;
    this.tvGstTradeName = tvGstTradeName;
  }

  /**
   * Returns the same object that was passed to bind. The covariant return type narrows
   * ViewBinding's View to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then creates no layout params
   * for the root, so its layout_ attributes take effect only once the root is added to a parent.
   */
  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException. When it is false, parent may be null and is used only to create layout
   * params.
   */
  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted. With true, LayoutInflater would return the
    // parent instead of the inflated root, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    // Attaching by hand after inflation keeps root as the layout's own top view, while still
    // placing it under parent as the caller asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup and missing-view checks apply whether the tree came from here or from
    // elsewhere. An inflated tree without one of the ids still throws.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView through ViewBindings.findChildViewById. It succeeds only
   * if every id below is present and rootView is a LinearLayout, and it never returns null.
   */
  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id that was
    // just tried. The throw at the end uses it to name the missing view.
    int id;
    // Each null check breaks out of this block, skipping the return and falling through to the
    // throw. Reaching the return means every lookup found a view.
    missingId: {
      // The order of lookups decides which id is reported. If both btnVerifyGst and tvGstPan were
      // absent, the error names btnVerifyGst because it is checked first.
      id = R.id.btnOpenFssaiPortal;
      // findChildViewById returns a generic type inferred from this variable. The cast happens at
      // this assignment, so a view of another class under the id throws here, not at the null
      // check.
      MaterialButton btnOpenFssaiPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFssaiPortal == null) {
        break missingId;
      }

      id = R.id.btnOpenGstPortal;
      MaterialButton btnOpenGstPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGstPortal == null) {
        break missingId;
      }

      id = R.id.btnVerifyFssai;
      MaterialButton btnVerifyFssai = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyFssai == null) {
        break missingId;
      }

      id = R.id.btnVerifyGst;
      MaterialButton btnVerifyGst = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyGst == null) {
        break missingId;
      }

      id = R.id.cardFssaiResult;
      MaterialCardView cardFssaiResult = ViewBindings.findChildViewById(rootView, id);
      if (cardFssaiResult == null) {
        break missingId;
      }

      id = R.id.cardGstResult;
      MaterialCardView cardGstResult = ViewBindings.findChildViewById(rootView, id);
      if (cardGstResult == null) {
        break missingId;
      }

      id = R.id.cardOpenBlogsHub;
      MaterialCardView cardOpenBlogsHub = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenBlogsHub == null) {
        break missingId;
      }

      id = R.id.cardOpenPricing;
      MaterialCardView cardOpenPricing = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenPricing == null) {
        break missingId;
      }

      id = R.id.cardOpenSavedBookmarks;
      MaterialCardView cardOpenSavedBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenSavedBookmarks == null) {
        break missingId;
      }

      id = R.id.cardOpenToolsHub;
      MaterialCardView cardOpenToolsHub = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenToolsHub == null) {
        break missingId;
      }

      // A missing editable field stops binding like any other view. No view here is optional, so
      // every id must exist in the layout for bind to return.
      id = R.id.etFssaiQuery;
      EditText etFssaiQuery = ViewBindings.findChildViewById(rootView, id);
      if (etFssaiQuery == null) {
        break missingId;
      }

      id = R.id.etGstQuery;
      EditText etGstQuery = ViewBindings.findChildViewById(rootView, id);
      if (etGstQuery == null) {
        break missingId;
      }

      // A missing container fails bind, but an empty one does not. Only the container's presence
      // is checked, never its child count.
      id = R.id.layoutGstMatches;
      LinearLayout layoutGstMatches = ViewBindings.findChildViewById(rootView, id);
      if (layoutGstMatches == null) {
        break missingId;
      }

      id = R.id.panelFssaiSearch;
      LinearLayout panelFssaiSearch = ViewBindings.findChildViewById(rootView, id);
      if (panelFssaiSearch == null) {
        break missingId;
      }

      id = R.id.panelGstSearch;
      LinearLayout panelGstSearch = ViewBindings.findChildViewById(rootView, id);
      if (panelGstSearch == null) {
        break missingId;
      }

      id = R.id.panelToolsHub;
      LinearLayout panelToolsHub = ViewBindings.findChildViewById(rootView, id);
      if (panelToolsHub == null) {
        break missingId;
      }

      // Progress bars follow the same find-then-check pattern. A ProgressBar subclass under this
      // id would also pass, since only assignability to ProgressBar matters.
      id = R.id.pbFssaiLoading;
      ProgressBar pbFssaiLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbFssaiLoading == null) {
        break missingId;
      }

      id = R.id.pbGstLoading;
      ProgressBar pbGstLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbGstLoading == null) {
        break missingId;
      }

      // The three tabs are checked in the order of their field declarations. Reordering these
      // blocks changes only which id is named when several are missing, not what a successful bind
      // returns.
      id = R.id.tabFssaiSearch;
      TextView tabFssaiSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabFssaiSearch == null) {
        break missingId;
      }

      id = R.id.tabGstSearch;
      TextView tabGstSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabGstSearch == null) {
        break missingId;
      }

      id = R.id.tabToolsHub;
      TextView tabToolsHub = ViewBindings.findChildViewById(rootView, id);
      if (tabToolsHub == null) {
        break missingId;
      }

      id = R.id.topToolbarTools;
      LinearLayout topToolbarTools = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarTools == null) {
        break missingId;
      }

      // Text views are looked up by their own ids, not through the card or panel that holds them.
      // Moving one into another container in the layout needs no change here, as long as it stays
      // under rootView.
      id = R.id.tvFssaiAddress;
      TextView tvFssaiAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiAddress == null) {
        break missingId;
      }

      id = R.id.tvFssaiAuthority;
      TextView tvFssaiAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiAuthority == null) {
        break missingId;
      }

      id = R.id.tvFssaiBusinessName;
      TextView tvFssaiBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiBusinessName == null) {
        break missingId;
      }

      id = R.id.tvFssaiCategory;
      TextView tvFssaiCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiCategory == null) {
        break missingId;
      }

      id = R.id.tvFssaiError;
      TextView tvFssaiError = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiError == null) {
        break missingId;
      }

      id = R.id.tvFssaiHeaderNumber;
      TextView tvFssaiHeaderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiHeaderNumber == null) {
        break missingId;
      }

      id = R.id.tvFssaiIssueYear;
      TextView tvFssaiIssueYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiIssueYear == null) {
        break missingId;
      }

      id = R.id.tvFssaiState;
      TextView tvFssaiState = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiState == null) {
        break missingId;
      }

      id = R.id.tvFssaiStatusPill;
      TextView tvFssaiStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiStatusPill == null) {
        break missingId;
      }

      id = R.id.tvFssaiValidUpto;
      TextView tvFssaiValidUpto = ViewBindings.findChildViewById(rootView, id);
      if (tvFssaiValidUpto == null) {
        break missingId;
      }

      // Same pattern for the next group of text views. Adding a new view to this binding means a
      // field, a constructor parameter and assignment, a lookup here and an argument at the
      // return, all kept in the same order.
      id = R.id.tvGstAddress;
      TextView tvGstAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvGstAddress == null) {
        break missingId;
      }

      id = R.id.tvGstConstitution;
      TextView tvGstConstitution = ViewBindings.findChildViewById(rootView, id);
      if (tvGstConstitution == null) {
        break missingId;
      }

      id = R.id.tvGstDept;
      TextView tvGstDept = ViewBindings.findChildViewById(rootView, id);
      if (tvGstDept == null) {
        break missingId;
      }

      id = R.id.tvGstError;
      TextView tvGstError = ViewBindings.findChildViewById(rootView, id);
      if (tvGstError == null) {
        break missingId;
      }

      id = R.id.tvGstHeaderNumber;
      TextView tvGstHeaderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGstHeaderNumber == null) {
        break missingId;
      }

      id = R.id.tvGstLegalName;
      TextView tvGstLegalName = ViewBindings.findChildViewById(rootView, id);
      if (tvGstLegalName == null) {
        break missingId;
      }

      id = R.id.tvGstMatchesHeader;
      TextView tvGstMatchesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGstMatchesHeader == null) {
        break missingId;
      }

      id = R.id.tvGstNature;
      TextView tvGstNature = ViewBindings.findChildViewById(rootView, id);
      if (tvGstNature == null) {
        break missingId;
      }

      id = R.id.tvGstPan;
      TextView tvGstPan = ViewBindings.findChildViewById(rootView, id);
      if (tvGstPan == null) {
        break missingId;
      }

      id = R.id.tvGstPincode;
      TextView tvGstPincode = ViewBindings.findChildViewById(rootView, id);
      if (tvGstPincode == null) {
        break missingId;
      }

      id = R.id.tvGstRegDate;
      TextView tvGstRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGstRegDate == null) {
        break missingId;
      }

      id = R.id.tvGstState;
      TextView tvGstState = ViewBindings.findChildViewById(rootView, id);
      if (tvGstState == null) {
        break missingId;
      }

      id = R.id.tvGstStateTenders;
      TextView tvGstStateTenders = ViewBindings.findChildViewById(rootView, id);
      if (tvGstStateTenders == null) {
        break missingId;
      }

      id = R.id.tvGstStatusPill;
      TextView tvGstStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (tvGstStatusPill == null) {
        break missingId;
      }

      id = R.id.tvGstTaxpayerType;
      TextView tvGstTaxpayerType = ViewBindings.findChildViewById(rootView, id);
      if (tvGstTaxpayerType == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, control falls out of the checks and into the return, never
      // reaching the throw below the block.
      id = R.id.tvGstTradeName;
      TextView tvGstTradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGstTradeName == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after every child is found. A root of another type
      // with all ids present therefore throws ClassCastException here, not the missing-view error.
      return new FragmentToolsBinding((LinearLayout) rootView, btnOpenFssaiPortal,
          btnOpenGstPortal, btnVerifyFssai, btnVerifyGst, cardFssaiResult, cardGstResult,
          cardOpenBlogsHub, cardOpenPricing, cardOpenSavedBookmarks, cardOpenToolsHub, etFssaiQuery,
          etGstQuery, layoutGstMatches, panelFssaiSearch, panelGstSearch, panelToolsHub,
          pbFssaiLoading, pbGstLoading, tabFssaiSearch, tabGstSearch, tabToolsHub, topToolbarTools,
          tvFssaiAddress, tvFssaiAuthority, tvFssaiBusinessName, tvFssaiCategory, tvFssaiError,
          tvFssaiHeaderNumber, tvFssaiIssueYear, tvFssaiState, tvFssaiStatusPill, tvFssaiValidUpto,
          tvGstAddress, tvGstConstitution, tvGstDept, tvGstError, tvGstHeaderNumber, tvGstLegalName,
          tvGstMatchesHeader, tvGstNature, tvGstPan, tvGstPincode, tvGstRegDate, tvGstState,
          tvGstStateTenders, tvGstStatusPill, tvGstTaxpayerType, tvGstTradeName);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if the pan view were
    // absent, the message would end in "com.welrivex.scltenders:id/tvGstPan".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still set to the lookup that came back null. The
    // exception names that id, so one absent view gives one clear message instead of a later null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
