/*
 * Holds typed references to the views of the saved tenders layout: a LinearLayout root containing
 * a toolbar with a back image and a count text, a RecyclerView, and a layout for the empty state.
 * inflate builds the tree and hands its root to bind, which finds each of the five children by ID
 * and throws, naming the first one missing, before any instance is created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.scltenders.R;

public final class ActivitySavedTendersBinding implements ViewBinding {
  /**
   * Not looked up by ID; bind casts the view it receives and stores it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutEmptySaved;

  @NonNull
  public final RecyclerView rvSavedTenders;

  @NonNull
  public final LinearLayout topToolbarSaved;

  @NonNull
  public final TextView tvSavedCount;

  /**
   * Private, so the only way to obtain an instance is through bind, after all five views have been
   * found.
   */
  private ActivitySavedTendersBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutEmptySaved, @NonNull RecyclerView rvSavedTenders,
      @NonNull LinearLayout topToolbarSaved, @NonNull TextView tvSavedCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmptySaved = layoutEmptySaved;
    this.rvSavedTenders = rvSavedTenders;
    this.topToolbarSaved = topToolbarSaved;
    this.tvSavedCount = tvSavedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedTendersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedTendersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the returned root is the layout's own root
    // and not the parent; addView below attaches it only on request, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_saved_tenders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedTendersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id first, so a failed lookup leaves the block with that ID
    // recorded. If btnBack and layoutEmptySaved are found but rvSavedTenders is not, the exception
    // names R.id.rvSavedTenders and the last two lookups never run.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutEmptySaved;
      LinearLayout layoutEmptySaved = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptySaved == null) {
        break missingId;
      }

      id = R.id.rvSavedTenders;
      RecyclerView rvSavedTenders = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedTenders == null) {
        break missingId;
      }

      id = R.id.topToolbarSaved;
      LinearLayout topToolbarSaved = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarSaved == null) {
        break missingId;
      }

      id = R.id.tvSavedCount;
      TextView tvSavedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once all five
      // lookups have succeeded.
      return new ActivitySavedTendersBinding((LinearLayout) rootView, btnBack, layoutEmptySaved,
          rvSavedTenders, topToolbarSaved, tvSavedCount);
    }
    // Converts the numeric ID into its resource name so the message says which view the layout
    // lacks; only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
