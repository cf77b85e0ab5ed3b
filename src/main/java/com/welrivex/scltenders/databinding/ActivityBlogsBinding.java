/*
 * Holds typed references to the views of the activity_blogs layout, whose root is a LinearLayout.
 * The inflate overloads inflate that layout without letting the inflater attach it, optionally add
 * it to a parent, and then pass the root to bind. bind looks up 12 required descendants by id in a
 * fixed order. It either builds the instance through the private constructor or throws, naming the
 * first view that is missing.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.welrivex.scltenders.R;

/**
 * Instances come only from bind after every lookup has passed, so none of their fields is null.
 */
public final class ActivityBlogsBinding implements ViewBinding {
  /**
   * The outermost view. bind casts its argument to LinearLayout, so the layout root must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackBlogs;

  @NonNull
  public final MaterialButton btnLoadMoreBlogs;

  @NonNull
  public final ChipGroup cgBlogCategories;

  /**
   * Declared as the framework EditText, so any EditText subclass with this id passes the lookup.
   */
  @NonNull
  public final EditText etSearchBlogs;

  @NonNull
  public final LinearLayout layoutBlogReaderBody;

  @NonNull
  public final LinearLayout layoutBlogsFeed;

  @NonNull
  public final LinearLayout layoutBlogsListMode;

  @NonNull
  public final ProgressBar pbBlogsLoading;

  @NonNull
  public final ScrollView scrollBlogReader;

  @NonNull
  public final ScrollView scrollBlogsList;

  @NonNull
  public final LinearLayout topToolbarBlogs;

  @NonNull
  public final TextView tvBlogsSubtitle;

  /**
   * Only assigns; the argument order must match the call in bind. Four parameters are
   * LinearLayouts and two are ScrollViews, so swapping same-typed arguments would compile and bind
   * the wrong view to a field.
   */
  private ActivityBlogsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBackBlogs,
      @NonNull MaterialButton btnLoadMoreBlogs, @NonNull ChipGroup cgBlogCategories,
      @NonNull EditText etSearchBlogs, @NonNull LinearLayout layoutBlogReaderBody,
      @NonNull LinearLayout layoutBlogsFeed, @NonNull LinearLayout layoutBlogsListMode,
      @NonNull ProgressBar pbBlogsLoading, @NonNull ScrollView scrollBlogReader,
      @NonNull ScrollView scrollBlogsList, @NonNull LinearLayout topToolbarBlogs,
      @NonNull TextView tvBlogsSubtitle) {
    this.rootView = rootView;
    this.btnBackBlogs = btnBackBlogs;
    this.btnLoadMoreBlogs = btnLoadMoreBlogs;
    this.cgBlogCategories = cgBlogCategories;
    this.etSearchBlogs = etSearchBlogs;
    this.layoutBlogReaderBody = layoutBlogReaderBody;
    this.layoutBlogsFeed = layoutBlogsFeed;
    this.layoutBlogsListMode = layoutBlogsListMode;
    this.pbBlogsLoading = pbBlogsLoading;
    this.scrollBlogReader = scrollBlogReader;
    this.scrollBlogsList = scrollBlogsList;
    this.topToolbarBlogs = topToolbarBlogs;
    this.tvBlogsSubtitle = tvBlogsSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller places getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Otherwise the parent only supplies
   * LayoutParams during inflation.
   */
  @NonNull
  public static ActivityBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts to LinearLayout;
    // with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView. A missing id gives NullPointerException, a view of the
   * wrong class gives ClassCastException at its lookup, and a root that is not a LinearLayout
   * fails at the cast in the return.
   */
  @NonNull
  public static ActivityBlogsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The block exits only by return or by break, and after a break id still holds the id of the
    // failing lookup.
    missingId: {
      id = R.id.btnBackBlogs;
      ImageButton btnBackBlogs = ViewBindings.findChildViewById(rootView, id);
      if (btnBackBlogs == null) {
        break missingId;
      }

      id = R.id.btnLoadMoreBlogs;
      MaterialButton btnLoadMoreBlogs = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMoreBlogs == null) {
        break missingId;
      }

      id = R.id.cgBlogCategories;
      ChipGroup cgBlogCategories = ViewBindings.findChildViewById(rootView, id);
      if (cgBlogCategories == null) {
        break missingId;
      }

      id = R.id.etSearchBlogs;
      EditText etSearchBlogs = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBlogs == null) {
        break missingId;
      }

      id = R.id.layoutBlogReaderBody;
      LinearLayout layoutBlogReaderBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogReaderBody == null) {
        break missingId;
      }

      id = R.id.layoutBlogsFeed;
      LinearLayout layoutBlogsFeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogsFeed == null) {
        break missingId;
      }

      id = R.id.layoutBlogsListMode;
      LinearLayout layoutBlogsListMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogsListMode == null) {
        break missingId;
      }

      id = R.id.pbBlogsLoading;
      ProgressBar pbBlogsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbBlogsLoading == null) {
        break missingId;
      }

      id = R.id.scrollBlogReader;
      ScrollView scrollBlogReader = ViewBindings.findChildViewById(rootView, id);
      if (scrollBlogReader == null) {
        break missingId;
      }

      id = R.id.scrollBlogsList;
      ScrollView scrollBlogsList = ViewBindings.findChildViewById(rootView, id);
      if (scrollBlogsList == null) {
        break missingId;
      }

      id = R.id.topToolbarBlogs;
      LinearLayout topToolbarBlogs = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBlogs == null) {
        break missingId;
      }

      // The twelfth and last check. For example, a layout lacking only tvBlogsSubtitle passes the
      // 11 checks before it and breaks here.
      id = R.id.tvBlogsSubtitle;
      TextView tvBlogsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogsSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all 12 lookups have succeeded.
      return new ActivityBlogsBinding((LinearLayout) rootView, btnBackBlogs, btnLoadMoreBlogs,
          cgBlogCategories, etSearchBlogs, layoutBlogReaderBody, layoutBlogsFeed,
          layoutBlogsListMode, pbBlogsLoading, scrollBlogReader, scrollBlogsList, topToolbarBlogs,
          tvBlogsSubtitle);
    }
    // Yields e.g. "com.welrivex.scltenders:id/btnBackBlogs" when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
