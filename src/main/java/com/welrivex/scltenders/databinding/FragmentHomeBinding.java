/*
 * Binds the views of the fragment_home layout to typed fields so callers reach each widget without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up every
 * required child by resource id in a fixed order and builds the object only when all thirty-two
 * are found. Otherwise it throws, naming the first missing id. The fields are final and set once
 * in the private constructor, so an instance keeps the same views for its whole life.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welrivex.scltenders.R;

/**
 * Holds references only: it sets no text, listeners or adapters itself, and only exposes the views
 * found under the bound root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind fills it by casting the root it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is filled by bind from the child with the matching R.id. None is null
   * once construction succeeds, because bind throws before constructing if any lookup comes back
   * null.
   */
  @NonNull
  public final ImageButton btnHomeNotifications;

  @NonNull
  public final ImageButton btnHomeSaved;

  @NonNull
  public final TextView btnHomeSeeAllTenders;

  @NonNull
  public final LinearLayout cardHomeSearchShortcut;

  @NonNull
  public final ChipGroup cgHomeCategories;

  @NonNull
  public final Chip chipHomeAll;

  @NonNull
  public final Chip chipHomeIt;

  @NonNull
  public final Chip chipHomeMedical;

  @NonNull
  public final Chip chipHomeServices;

  @NonNull
  public final Chip chipHomeSupplies;

  @NonNull
  public final Chip chipHomeWorks;

  @NonNull
  public final ProgressBar pbHomeLoading;

  @NonNull
  public final TextView pillQuickAlerts;

  @NonNull
  public final TextView pillQuickBlogs;

  @NonNull
  public final TextView pillQuickCrm;

  @NonNull
  public final TextView pillQuickFssai;

  @NonNull
  public final TextView pillQuickGst;

  @NonNull
  public final TextView pillQuickPricing;

  @NonNull
  public final TextView pillQuickResults;

  @NonNull
  public final TextView pillQuickTools;

  @NonNull
  public final LinearLayout pillServerStatus;

  @NonNull
  public final RecyclerView rvHomeLiveTenders;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshHome;

  @NonNull
  public final LinearLayout topToolbarHome;

  @NonNull
  public final TextView tvCompanySubtitle;

  @NonNull
  public final TextView tvServerStatus;

  @NonNull
  public final TextView tvStatClosedBids;

  @NonNull
  public final TextView tvStatLiveTenders;

  @NonNull
  public final TextView tvStatTotalCorpus;

  @NonNull
  public final TextView tvUserTierBadge;

  @NonNull
  public final TextView tvWelcomeGreeting;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View viewServerDot;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, which
   * checks every argument for null first. The argument order must match the call in bind. Many
   * parameters share a type, so a swapped pair would still compile and bind the wrong widget.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHomeNotifications, @NonNull ImageButton btnHomeSaved,
      @NonNull TextView btnHomeSeeAllTenders, @NonNull LinearLayout cardHomeSearchShortcut,
      @NonNull ChipGroup cgHomeCategories, @NonNull Chip chipHomeAll, @NonNull Chip chipHomeIt,
      @NonNull Chip chipHomeMedical, @NonNull Chip chipHomeServices, @NonNull Chip chipHomeSupplies,
      @NonNull Chip chipHomeWorks, @NonNull ProgressBar pbHomeLoading,
      @NonNull TextView pillQuickAlerts, @NonNull TextView pillQuickBlogs,
      @NonNull TextView pillQuickCrm, @NonNull TextView pillQuickFssai,
      @NonNull TextView pillQuickGst, @NonNull TextView pillQuickPricing,
      @NonNull TextView pillQuickResults, @NonNull TextView pillQuickTools,
      @NonNull LinearLayout pillServerStatus, @NonNull RecyclerView rvHomeLiveTenders,
      @NonNull SwipeRefreshLayout swipeRefreshHome, @NonNull LinearLayout topToolbarHome,
      @NonNull TextView tvCompanySubtitle, @NonNull TextView tvServerStatus,
      @NonNull TextView tvStatClosedBids, @NonNull TextView tvStatLiveTenders,
      @NonNull TextView tvStatTotalCorpus, @NonNull TextView tvUserTierBadge,
      @NonNull TextView tvWelcomeGreeting, @NonNull View viewServerDot) {
    this.rootView = rootView;
    this.btnHomeNotifications = btnHomeNotifications;
    this.btnHomeSaved = btnHomeSaved;
    this.btnHomeSeeAllTenders = btnHomeSeeAllTenders;
    this.cardHomeSearchShortcut = cardHomeSearchShortcut;
    this.cgHomeCategories = cgHomeCategories;
    this.chipHomeAll = chipHomeAll;
    this.chipHomeIt = chipHomeIt;
    this.chipHomeMedical = chipHomeMedical;
    this.chipHomeServices = chipHomeServices;
    this.chipHomeSupplies = chipHomeSupplies;
    this.chipHomeWorks = chipHomeWorks;
    this.pbHomeLoading = pbHomeLoading;
    this.pillQuickAlerts = pillQuickAlerts;
    this.pillQuickBlogs = pillQuickBlogs;
    this.pillQuickCrm = pillQuickCrm;
    this.pillQuickFssai = pillQuickFssai;
    this.pillQuickGst = pillQuickGst;
    this.pillQuickPricing = pillQuickPricing;
    this.pillQuickResults = pillQuickResults;
    this.pillQuickTools = pillQuickTools;
    this.pillServerStatus = pillServerStatus;
    this.rvHomeLiveTenders = rvHomeLiveTenders;
    this.swipeRefreshHome = swipeRefreshHome;
    this.topToolbarHome = topToolbarHome;
    this.tvCompanySubtitle = tvCompanySubtitle;
    this.tvServerStatus = tvServerStatus;
    this.tvStatClosedBids = tvStatClosedBids;
    this.tvStatLiveTenders = tvStatLiveTenders;
    this.tvStatTotalCorpus = tvStatTotalCorpus;
    this.tvUserTierBadge = tvUserTierBadge;
    this.tvWelcomeGreeting = tvWelcomeGreeting;
    this.viewServerDot = viewServerDot;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as a layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated view is added to it
   * with addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent is used only to build layout
    // parameters. The explicit addView below does the attaching, which keeps root pointing at the
    // inflated view rather than at parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // view is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each step assigns id first and breaks out on null, so only the first missing view in this
    // order is reported and later ones are not checked. For example, if chipHomeIt and
    // tvServerStatus were both absent, the checks stop at chipHomeIt and the message names only
    // it.
    missingId: {
      id = R.id.btnHomeNotifications;
      // findChildViewById looks up the id beneath rootView and returns it typed to the local's
      // declared type. A view with the right id but a different class fails at this assignment
      // with a ClassCastException instead of reaching the null check.
      ImageButton btnHomeNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeNotifications == null) {
        break missingId;
      }

      id = R.id.btnHomeSaved;
      ImageButton btnHomeSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSaved == null) {
        break missingId;
      }

      id = R.id.btnHomeSeeAllTenders;
      TextView btnHomeSeeAllTenders = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSeeAllTenders == null) {
        break missingId;
      }

      id = R.id.cardHomeSearchShortcut;
      LinearLayout cardHomeSearchShortcut = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeSearchShortcut == null) {
        break missingId;
      }

      id = R.id.cgHomeCategories;
      ChipGroup cgHomeCategories = ViewBindings.findChildViewById(rootView, id);
      if (cgHomeCategories == null) {
        break missingId;
      }

      id = R.id.chipHomeAll;
      Chip chipHomeAll = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeAll == null) {
        break missingId;
      }

      id = R.id.chipHomeIt;
      Chip chipHomeIt = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeIt == null) {
        break missingId;
      }

      id = R.id.chipHomeMedical;
      Chip chipHomeMedical = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeMedical == null) {
        break missingId;
      }

      id = R.id.chipHomeServices;
      Chip chipHomeServices = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeServices == null) {
        break missingId;
      }

      id = R.id.chipHomeSupplies;
      Chip chipHomeSupplies = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeSupplies == null) {
        break missingId;
      }

      id = R.id.chipHomeWorks;
      Chip chipHomeWorks = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeWorks == null) {
        break missingId;
      }

      id = R.id.pbHomeLoading;
      ProgressBar pbHomeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbHomeLoading == null) {
        break missingId;
      }

      id = R.id.pillQuickAlerts;
      TextView pillQuickAlerts = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickAlerts == null) {
        break missingId;
      }

      id = R.id.pillQuickBlogs;
      TextView pillQuickBlogs = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickBlogs == null) {
        break missingId;
      }

      id = R.id.pillQuickCrm;
      TextView pillQuickCrm = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickCrm == null) {
        break missingId;
      }

      id = R.id.pillQuickFssai;
      TextView pillQuickFssai = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickFssai == null) {
        break missingId;
      }

      id = R.id.pillQuickGst;
      TextView pillQuickGst = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickGst == null) {
        break missingId;
      }

      id = R.id.pillQuickPricing;
      TextView pillQuickPricing = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickPricing == null) {
        break missingId;
      }

      id = R.id.pillQuickResults;
      TextView pillQuickResults = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickResults == null) {
        break missingId;
      }

      id = R.id.pillQuickTools;
      TextView pillQuickTools = ViewBindings.findChildViewById(rootView, id);
      if (pillQuickTools == null) {
        break missingId;
      }

      id = R.id.pillServerStatus;
      LinearLayout pillServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (pillServerStatus == null) {
        break missingId;
      }

      id = R.id.rvHomeLiveTenders;
      RecyclerView rvHomeLiveTenders = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeLiveTenders == null) {
        break missingId;
      }

      id = R.id.swipeRefreshHome;
      SwipeRefreshLayout swipeRefreshHome = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHome == null) {
        break missingId;
      }

      id = R.id.topToolbarHome;
      LinearLayout topToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarHome == null) {
        break missingId;
      }

      id = R.id.tvCompanySubtitle;
      TextView tvCompanySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanySubtitle == null) {
        break missingId;
      }

      id = R.id.tvServerStatus;
      TextView tvServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServerStatus == null) {
        break missingId;
      }

      id = R.id.tvStatClosedBids;
      TextView tvStatClosedBids = ViewBindings.findChildViewById(rootView, id);
      if (tvStatClosedBids == null) {
        break missingId;
      }

      id = R.id.tvStatLiveTenders;
      TextView tvStatLiveTenders = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLiveTenders == null) {
        break missingId;
      }

      id = R.id.tvStatTotalCorpus;
      TextView tvStatTotalCorpus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatTotalCorpus == null) {
        break missingId;
      }

      id = R.id.tvUserTierBadge;
      TextView tvUserTierBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTierBadge == null) {
        break missingId;
      }

      id = R.id.tvWelcomeGreeting;
      TextView tvWelcomeGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeGreeting == null) {
        break missingId;
      }

      // The last lookup; getting past it means every one of the thirty-two children was found.
      id = R.id.viewServerDot;
      View viewServerDot = ViewBindings.findChildViewById(rootView, id);
      if (viewServerDot == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, so a root of any other class throws ClassCastException
      // here even when every child was found.
      return new FragmentHomeBinding((LinearLayout) rootView, btnHomeNotifications, btnHomeSaved,
          btnHomeSeeAllTenders, cardHomeSearchShortcut, cgHomeCategories, chipHomeAll, chipHomeIt,
          chipHomeMedical, chipHomeServices, chipHomeSupplies, chipHomeWorks, pbHomeLoading,
          pillQuickAlerts, pillQuickBlogs, pillQuickCrm, pillQuickFssai, pillQuickGst,
          pillQuickPricing, pillQuickResults, pillQuickTools, pillServerStatus, rvHomeLiveTenders,
          swipeRefreshHome, topToolbarHome, tvCompanySubtitle, tvServerStatus, tvStatClosedBids,
          tvStatLiveTenders, tvStatTotalCorpus, tvUserTierBadge, tvWelcomeGreeting, viewServerDot);
    }
    // Reached only through a break. getResourceName turns the saved numeric id into its full
    // package:type/entry name, so the message points at the layout entry rather than an opaque
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind; a caller that
    // wants to tolerate a missing view has to catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
