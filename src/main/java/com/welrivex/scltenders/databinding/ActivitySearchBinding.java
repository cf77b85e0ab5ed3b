/*
 * Holds typed references to the views of the search screen so callers can use them without their
 * own id lookups. Either inflate overload builds the tree from R.layout.activity_search and passes
 * its root to bind. bind looks up fourteen descendants by id, checks that each exists, and hands
 * them with the root to the private constructor. Every field is final and set once, so an instance
 * is always complete. If a layout lacks any required id, bind throws a NullPointerException naming
 * that id and returns no binding at all.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.welrivex.scltenders.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot. bind casts whatever view it receives to
   * LinearLayout, so a layout whose top element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnClearFilters;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final LinearLayout layoutActiveFilterStrip;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final TabLayout tabLayoutScope;

  @NonNull
  public final LinearLayout topToolbarSearchActivity;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvResultsInfo;

  /**
   * Private, so the only way to get an instance is through bind, after each of the fourteen views
   * has been found non-null. Each argument is stored in the field with the same name.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnClearFilters, @NonNull ImageView btnClearSearch,
      @NonNull ImageView btnFilter, @NonNull EditText etSearchQuery,
      @NonNull LinearLayout layoutActiveFilterStrip, @NonNull LinearLayout layoutEmptyState,
      @NonNull RecyclerView rvSearchResults, @NonNull RecyclerView rvSuggestions,
      @NonNull ProgressBar searchProgressBar, @NonNull TabLayout tabLayoutScope,
      @NonNull LinearLayout topToolbarSearchActivity, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvResultsInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearFilters = btnClearFilters;
    this.btnClearSearch = btnClearSearch;
    this.btnFilter = btnFilter;
    this.etSearchQuery = etSearchQuery;
    this.layoutActiveFilterStrip = layoutActiveFilterStrip;
    this.layoutEmptyState = layoutEmptyState;
    this.rvSearchResults = rvSearchResults;
    this.rvSuggestions = rvSuggestions;
    this.searchProgressBar = searchProgressBar;
    this.tabLayoutScope = tabLayoutScope;
    this.topToolbarSearchActivity = topToolbarSearchActivity;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvResultsInfo = tvResultsInfo;
  }

  /**
   * Returns the same root object that bind received, for the caller to pass to setContentView or
   * add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach flag. The root gets no layout params from a parent, and the
   * caller is left to place it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false and adds the view below only on request. A non-null
    // parent still lets the inflater build the root's layout params. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, which is alphabetical by name. If both
   * btnFilter and tvResultsInfo were missing, id would stop at btnFilter, and that is the name
   * reported.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClearFilters;
      TextView btnClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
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

      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.tabLayoutScope;
      TabLayout tabLayoutScope = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutScope == null) {
        break missingId;
      }

      id = R.id.topToolbarSearchActivity;
      LinearLayout topToolbarSearchActivity = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarSearchActivity == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvResultsInfo;
      TextView tvResultsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so the constructor never receives a null
      // view.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, btnClearFilters,
          btnClearSearch, btnFilter, etSearchQuery, layoutActiveFilterStrip, layoutEmptyState,
          rvSearchResults, rvSuggestions, searchProgressBar, tabLayoutScope,
          topToolbarSearchActivity, tvEmptyTitle, tvResultsInfo);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry, so the message
    // names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
