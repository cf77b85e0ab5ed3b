/*
 * Wraps one inflated activity_tools_hub layout and exposes its seven child views as typed final
 * fields. These include the search field, the category chip group and the tools container. inflate
 * builds the tree from the layout resource and delegates to bind, which finds each view by id and
 * constructs the binding only when all seven are present. Otherwise bind throws, naming the first
 * missing id, and the fields are never reassigned after the private constructor sets them.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.welrivex.scltenders.R;

public final class ActivityToolsHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackToolsHub;

  @NonNull
  public final ChipGroup cgToolCategories;

  @NonNull
  public final EditText etSearchTools;

  /**
   * A plain LinearLayout; this class adds no children to it, so anything shown inside is placed
   * there by callers.
   */
  @NonNull
  public final LinearLayout layoutToolsContainer;

  @NonNull
  public final ScrollView scrollToolsList;

  @NonNull
  public final LinearLayout topToolbarToolsHub;

  @NonNull
  public final TextView tvToolsCountBadge;

  /**
   * Assigns each argument to the field of the same name, and the argument order must match the
   * constructor call at the end of bind.
   */
  private ActivityToolsHubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackToolsHub, @NonNull ChipGroup cgToolCategories,
      @NonNull EditText etSearchTools, @NonNull LinearLayout layoutToolsContainer,
      @NonNull ScrollView scrollToolsList, @NonNull LinearLayout topToolbarToolsHub,
      @NonNull TextView tvToolsCountBadge) {
    this.rootView = rootView;
    this.btnBackToolsHub = btnBackToolsHub;
    this.cgToolCategories = cgToolCategories;
    this.etSearchTools = etSearchTools;
    this.layoutToolsContainer = layoutToolsContainer;
    this.scrollToolsList = scrollToolsList;
    this.topToolbarToolsHub = topToolbarToolsHub;
    this.tvToolsCountBadge = tvToolsCountBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolsHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. The parent is used only for
    // layout params, and attaching is done next.
    View root = inflater.inflate(R.layout.activity_tools_hub, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityToolsHubBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookup order decides what is reported. If etSearchTools and tvToolsCountBadge are both
    // missing, the message names etSearchTools.
    missingId: {
      id = R.id.btnBackToolsHub;
      ImageButton btnBackToolsHub = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToolsHub == null) {
        break missingId;
      }

      id = R.id.cgToolCategories;
      ChipGroup cgToolCategories = ViewBindings.findChildViewById(rootView, id);
      if (cgToolCategories == null) {
        break missingId;
      }

      id = R.id.etSearchTools;
      EditText etSearchTools = ViewBindings.findChildViewById(rootView, id);
      if (etSearchTools == null) {
        break missingId;
      }

      id = R.id.layoutToolsContainer;
      LinearLayout layoutToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolsContainer == null) {
        break missingId;
      }

      id = R.id.scrollToolsList;
      ScrollView scrollToolsList = ViewBindings.findChildViewById(rootView, id);
      if (scrollToolsList == null) {
        break missingId;
      }

      id = R.id.topToolbarToolsHub;
      LinearLayout topToolbarToolsHub = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarToolsHub == null) {
        break missingId;
      }

      id = R.id.tvToolsCountBadge;
      TextView tvToolsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsCountBadge == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, and the cast runs only after all seven lookups succeed.
      return new ActivityToolsHubBinding((LinearLayout) rootView, btnBackToolsHub, cgToolCategories,
          etSearchTools, layoutToolsContainer, scrollToolsList, topToolbarToolsHub,
          tvToolsCountBadge);
    }
    // id holds the last id tried, which is the one that failed. The message uses the full resource
    // name, e.g. "com.welrivex.scltenders:id/etSearchTools".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
