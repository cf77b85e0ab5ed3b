/*
 * Holds typed references to the views of the in-app web screen under a LinearLayout root: two
 * image buttons, a progress bar, a toolbar container, a title text and a WebView. Inflation
 * through either inflate method funnels into bind. bind looks up the six views in field order and
 * builds the binding only when all of them exist. The first missing one ends binding with a
 * NullPointerException naming its id.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.scltenders.R;

/**
 * All fields are final and non-null. They are set only by the private constructor that bind calls.
 */
public final class ActivityInAppWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnWebBack;

  @NonNull
  public final ImageView btnWebExternal;

  @NonNull
  public final ProgressBar pbWebLoading;

  @NonNull
  public final LinearLayout topToolbarWeb;

  @NonNull
  public final TextView tvWebTitle;

  /**
   * The WebView is held like any other field; loading pages and managing its lifecycle are left to
   * the caller.
   */
  @NonNull
  public final WebView webView;

  private ActivityInAppWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnWebBack,
      @NonNull ImageView btnWebExternal, @NonNull ProgressBar pbWebLoading,
      @NonNull LinearLayout topToolbarWeb, @NonNull TextView tvWebTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnWebBack = btnWebBack;
    this.btnWebExternal = btnWebExternal;
    this.pbWebLoading = pbWebLoading;
    this.topToolbarWeb = topToolbarWeb;
    this.tvWebTitle = tvWebTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters. attachToRoot stays false so the returned view
    // is the layout root, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_in_app_web, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view being looked for.
    missingId: {
      id = R.id.btnWebBack;
      ImageView btnWebBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWebBack == null) {
        break missingId;
      }

      id = R.id.btnWebExternal;
      ImageView btnWebExternal = ViewBindings.findChildViewById(rootView, id);
      if (btnWebExternal == null) {
        break missingId;
      }

      id = R.id.pbWebLoading;
      ProgressBar pbWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoading == null) {
        break missingId;
      }

      id = R.id.topToolbarWeb;
      LinearLayout topToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarWeb == null) {
        break missingId;
      }

      id = R.id.tvWebTitle;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching the rootView field's type.
      return new ActivityInAppWebBinding((LinearLayout) rootView, btnWebBack, btnWebExternal,
          pbWebLoading, topToolbarWeb, tvWebTitle, webView);
    }
    // The resource name, such as one ending in id/webView, makes the message point at the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
