/*
 * Connects the search screen's layout to typed view references so callers can reach its widgets
 * without looking them up by hand. Either inflate method builds the layout from
 * R.layout.fragment_search and hands its root to bind. Bind looks up each of the sixteen required
 * children by id and, once all are found, passes them to the private constructor, which stores
 * them in final fields. If any child is absent, bind throws an exception naming the first missing
 * id, so no half-filled binding is ever returned. Callers that already hold an inflated view can
 * call bind directly.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.welrivex.scltenders.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final MaterialButton btnEmptyStateReset;

  @NonNull
  public final TextView btnResetActiveFilters;

  @NonNull
  public final FrameLayout btnSearchFilter;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final LinearLayout layoutActiveFilterStrip;

  @NonNull
  public final LinearLayout layoutSearchEmptyState;

  @NonNull
  public final ProgressBar pbSearchLoading;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final RecyclerView rvSearchSuggestions;

  @NonNull
  public final TabLayout tabLayoutScope;

  @NonNull
  public final LinearLayout topToolbarSearch;

  @NonNull
  public final TextView tvActiveFiltersText;

  @NonNull
  public final TextView tvEmptyStateSubtitle;

  @NonNull
  public final TextView tvSearchResultsCount;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View viewFilterActiveDot;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClearSearch,
      @NonNull MaterialButton btnEmptyStateReset, @NonNull TextView btnResetActiveFilters,
      @NonNull FrameLayout btnSearchFilter, @NonNull EditText etSearchQuery,
      @NonNull LinearLayout layoutActiveFilterStrip, @NonNull LinearLayout layoutSearchEmptyState,
      @NonNull ProgressBar pbSearchLoading, @NonNull RecyclerView rvSearchResults,
      @NonNull RecyclerView rvSearchSuggestions, @NonNull TabLayout tabLayoutScope,
      @NonNull LinearLayout topToolbarSearch, @NonNull TextView tvActiveFiltersText,
      @NonNull TextView tvEmptyStateSubtitle, @NonNull TextView tvSearchResultsCount,
      @NonNull View viewFilterActiveDot) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnEmptyStateReset = btnEmptyStateReset;
    this.btnResetActiveFilters = btnResetActiveFilters;
    this.btnSearchFilter = btnSearchFilter;
    this.etSearchQuery = etSearchQuery;
    this.layoutActiveFilterStrip = layoutActiveFilterStrip;
    this.layoutSearchEmptyState = layoutSearchEmptyState;
    this.pbSearchLoading = pbSearchLoading;
    this.rvSearchResults = rvSearchResults;
    this.rvSearchSuggestions = rvSearchSuggestions;
    this.tabLayoutScope = tabLayoutScope;
    this.topToolbarSearch = topToolbarSearch;
    this.tvActiveFiltersText = tvActiveFiltersText;
    this.tvEmptyStateSubtitle = tvEmptyStateSubtitle;
    this.tvSearchResultsCount = tvSearchResultsCount;
    this.viewFilterActiveDot = viewFilterActiveDot;
  }

  /**
   * Returns the inflated root, not any parent it was attached to, so callers should add this view
   * to their container when they passed attachToParent as false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes have no parent to build layout
    // params from and are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make it return the
    // parent instead of the layout root; attaching is done by hand below so bind still receives
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error
    // path. For example, if the first four views exist but etSearchQuery does not, id is
    // R.id.etSearchQuery when the break happens, and the exception names that id.
    missingId: {
      id = R.id.btnClearSearch;
      // findChildViewById searches below rootView, and its result is cast to the declared type on
      // assignment, so a view of the wrong class under this id raises ClassCastException rather
      // than the missing-view error.
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnEmptyStateReset;
      MaterialButton btnEmptyStateReset = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyStateReset == null) {
        break missingId;
      }

      id = R.id.btnResetActiveFilters;
      TextView btnResetActiveFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetActiveFilters == null) {
        break missingId;
      }

      id = R.id.btnSearchFilter;
      FrameLayout btnSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchFilter == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      EditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.layoutActiveFilterStrip;
      LinearLayout layoutActiveFilterStrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveFilterStrip == null) {
        break missingId;
      }

      id = R.id.layoutSearchEmptyState;
      LinearLayout layoutSearchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchEmptyState == null) {
        break missingId;
      }

      id = R.id.pbSearchLoading;
      ProgressBar pbSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchLoading == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.rvSearchSuggestions;
      RecyclerView rvSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.tabLayoutScope;
      TabLayout tabLayoutScope = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutScope == null) {
        break missingId;
      }

      id = R.id.topToolbarSearch;
      LinearLayout topToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarSearch == null) {
        break missingId;
      }

      id = R.id.tvActiveFiltersText;
      TextView tvActiveFiltersText = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveFiltersText == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateSubtitle;
      TextView tvEmptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSearchResultsCount;
      TextView tvSearchResultsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultsCount == null) {
        break missingId;
      }

      id = R.id.viewFilterActiveDot;
      View viewFilterActiveDot = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterActiveDot == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast fails, but only after all
      // sixteen lookups have succeeded.
      return new FragmentSearchBinding((LinearLayout) rootView, btnClearSearch, btnEmptyStateReset,
          btnResetActiveFilters, btnSearchFilter, etSearchQuery, layoutActiveFilterStrip,
          layoutSearchEmptyState, pbSearchLoading, rvSearchResults, rvSearchSuggestions,
          tabLayoutScope, topToolbarSearch, tvActiveFiltersText, tvEmptyStateSubtitle,
          tvSearchResultsCount, viewFilterActiveDot);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so every public field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
