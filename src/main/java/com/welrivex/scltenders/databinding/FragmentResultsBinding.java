/*
 * Collects typed references to the views of the results layout, which include a search box, status
 * chips, a list, a loading indicator and an empty-state panel. A caller either inflates
 * R.layout.fragment_results through one of two overloads or passes an existing tree to bind. Both
 * routes end in bind, which resolves every id under the root and then calls the private
 * constructor. A missing id or a root that is not a LinearLayout stops construction with an
 * exception.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welrivex.scltenders.R;

/**
 * Each instance wraps one inflated tree; reuse with another tree needs a new bind call.
 */
public final class FragmentResultsBinding implements ViewBinding {
  /**
   * Reachable only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearResultsSearch;

  @NonNull
  public final ImageButton btnRefreshResults;

  @NonNull
  public final MaterialButton btnUpgradeFromResults;

  @NonNull
  public final LinearLayout cardResultsQuotaBanner;

  /**
   * The ChipGroup and the chips below it are looked up separately, and each is searched under the
   * root. A chip must therefore keep its id but may sit at any depth in the tree.
   */
  @NonNull
  public final ChipGroup cgResultsSubStatus;

  @NonNull
  public final Chip chipResAll;

  @NonNull
  public final Chip chipResAwarded;

  @NonNull
  public final Chip chipResEval;

  @NonNull
  public final Chip chipResFin;

  @NonNull
  public final Chip chipResTech;

  @NonNull
  public final EditText etResultsSearch;

  @NonNull
  public final LinearLayout layoutResultsEmpty;

  @NonNull
  public final ProgressBar pbResultsLoading;

  /**
   * The same type rule applies as in bind: if the element with this id is not a RecyclerView, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvResultsList;

  @NonNull
  public final SwipeRefreshLayout swipeResults;

  @NonNull
  public final LinearLayout topToolbarResults;

  @NonNull
  public final TextView tvResultsCountBadge;

  @NonNull
  public final TextView tvResultsEmptyDesc;

  @NonNull
  public final TextView tvResultsEmptyTitle;

  @NonNull
  public final TextView tvResultsQuotaBanner;

  /**
   * Only bind calls this, and only once every argument is known to be non-null. Argument order
   * must match bind's call exactly, since several adjacent parameters share a type.
   */
  private FragmentResultsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClearResultsSearch, @NonNull ImageButton btnRefreshResults,
      @NonNull MaterialButton btnUpgradeFromResults, @NonNull LinearLayout cardResultsQuotaBanner,
      @NonNull ChipGroup cgResultsSubStatus, @NonNull Chip chipResAll, @NonNull Chip chipResAwarded,
      @NonNull Chip chipResEval, @NonNull Chip chipResFin, @NonNull Chip chipResTech,
      @NonNull EditText etResultsSearch, @NonNull LinearLayout layoutResultsEmpty,
      @NonNull ProgressBar pbResultsLoading, @NonNull RecyclerView rvResultsList,
      @NonNull SwipeRefreshLayout swipeResults, @NonNull LinearLayout topToolbarResults,
      @NonNull TextView tvResultsCountBadge, @NonNull TextView tvResultsEmptyDesc,
      @NonNull TextView tvResultsEmptyTitle, @NonNull TextView tvResultsQuotaBanner) {
    this.rootView = rootView;
    this.btnClearResultsSearch = btnClearResultsSearch;
    this.btnRefreshResults = btnRefreshResults;
    this.btnUpgradeFromResults = btnUpgradeFromResults;
    this.cardResultsQuotaBanner = cardResultsQuotaBanner;
    this.cgResultsSubStatus = cgResultsSubStatus;
    this.chipResAll = chipResAll;
    this.chipResAwarded = chipResAwarded;
    this.chipResEval = chipResEval;
    this.chipResFin = chipResFin;
    this.chipResTech = chipResTech;
    this.etResultsSearch = etResultsSearch;
    this.layoutResultsEmpty = layoutResultsEmpty;
    this.pbResultsLoading = pbResultsLoading;
    this.rvResultsList = rvResultsList;
    this.swipeResults = swipeResults;
    this.topToolbarResults = topToolbarResults;
    this.tvResultsCountBadge = tvResultsCountBadge;
    this.tvResultsEmptyDesc = tvResultsEmptyDesc;
    this.tvResultsEmptyTitle = tvResultsEmptyTitle;
    this.tvResultsQuotaBanner = tvResultsQuotaBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false separates layout-param resolution, which uses parent, from attachment,
    // which is done below only on request.
    View root = inflater.inflate(R.layout.fragment_results, parent, false);
    // A null parent with attachToParent set to true ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only under root, so the result is the same whether or not the view was
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentResultsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error path
    // with id set to the failing id. If chipResEval is absent, for instance, the seven earlier
    // lookups succeed and the message names chipResEval.
    missingId: {
      id = R.id.btnClearResultsSearch;
      TextView btnClearResultsSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearResultsSearch == null) {
        break missingId;
      }

      id = R.id.btnRefreshResults;
      ImageButton btnRefreshResults = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshResults == null) {
        break missingId;
      }

      id = R.id.btnUpgradeFromResults;
      MaterialButton btnUpgradeFromResults = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeFromResults == null) {
        break missingId;
      }

      id = R.id.cardResultsQuotaBanner;
      LinearLayout cardResultsQuotaBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardResultsQuotaBanner == null) {
        break missingId;
      }

      id = R.id.cgResultsSubStatus;
      ChipGroup cgResultsSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (cgResultsSubStatus == null) {
        break missingId;
      }

      id = R.id.chipResAll;
      Chip chipResAll = ViewBindings.findChildViewById(rootView, id);
      if (chipResAll == null) {
        break missingId;
      }

      id = R.id.chipResAwarded;
      Chip chipResAwarded = ViewBindings.findChildViewById(rootView, id);
      if (chipResAwarded == null) {
        break missingId;
      }

      id = R.id.chipResEval;
      Chip chipResEval = ViewBindings.findChildViewById(rootView, id);
      if (chipResEval == null) {
        break missingId;
      }

      id = R.id.chipResFin;
      Chip chipResFin = ViewBindings.findChildViewById(rootView, id);
      if (chipResFin == null) {
        break missingId;
      }

      id = R.id.chipResTech;
      Chip chipResTech = ViewBindings.findChildViewById(rootView, id);
      if (chipResTech == null) {
        break missingId;
      }

      id = R.id.etResultsSearch;
      EditText etResultsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etResultsSearch == null) {
        break missingId;
      }

      id = R.id.layoutResultsEmpty;
      LinearLayout layoutResultsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultsEmpty == null) {
        break missingId;
      }

      id = R.id.pbResultsLoading;
      ProgressBar pbResultsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbResultsLoading == null) {
        break missingId;
      }

      id = R.id.rvResultsList;
      RecyclerView rvResultsList = ViewBindings.findChildViewById(rootView, id);
      if (rvResultsList == null) {
        break missingId;
      }

      id = R.id.swipeResults;
      SwipeRefreshLayout swipeResults = ViewBindings.findChildViewById(rootView, id);
      if (swipeResults == null) {
        break missingId;
      }

      id = R.id.topToolbarResults;
      LinearLayout topToolbarResults = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarResults == null) {
        break missingId;
      }

      id = R.id.tvResultsCountBadge;
      TextView tvResultsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsCountBadge == null) {
        break missingId;
      }

      id = R.id.tvResultsEmptyDesc;
      TextView tvResultsEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvResultsEmptyTitle;
      TextView tvResultsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvResultsQuotaBanner;
      TextView tvResultsQuotaBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsQuotaBanner == null) {
        break missingId;
      }

      // Runs only after all 20 lookups have produced non-null views.
      return new FragmentResultsBinding((LinearLayout) rootView, btnClearResultsSearch,
          btnRefreshResults, btnUpgradeFromResults, cardResultsQuotaBanner, cgResultsSubStatus,
          chipResAll, chipResAwarded, chipResEval, chipResFin, chipResTech, etResultsSearch,
          layoutResultsEmpty, pbResultsLoading, rvResultsList, swipeResults, topToolbarResults,
          tvResultsCountBadge, tvResultsEmptyDesc, tvResultsEmptyTitle, tvResultsQuotaBanner);
    }
    // Turns the numeric id into its package:type/entry name for the message; an unnamed id raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view only; later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
