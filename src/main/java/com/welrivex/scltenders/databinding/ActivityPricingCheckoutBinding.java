/*
 * Holds typed references to the views of the pricing checkout layout, a LinearLayout root with 21
 * required descendants. These include a toolbar with a back button, a scroll area, a plans
 * container and a loading indicator. Further views are a promo code field with its apply button
 * and status text, a B2B checkout card with company, GSTIN and phone fields, a custom enquiry card
 * with its own field and submit button, and text views for the plan header, receipt, tax lines and
 * total. inflate builds the tree and passes its root to bind, which resolves each view by ID or
 * throws before any instance exists.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.welrivex.scltenders.R;

public final class ActivityPricingCheckoutBinding implements ViewBinding {
  /**
   * Not found by ID: bind casts the view it is given to LinearLayout and stores it here; every
   * public field below is a descendant of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it keeps pointing at the view
   * from the first bind even if the layout's children are later replaced.
   */
  @NonNull
  public final MaterialButton btnApplyPromo;

  @NonNull
  public final ImageButton btnBackPricing;

  @NonNull
  public final MaterialButton btnProceedCheckout;

  @NonNull
  public final MaterialButton btnSubmitCustomEnquiry;

  @NonNull
  public final MaterialCardView cardB2bCheckout;

  @NonNull
  public final MaterialCardView cardCustomEnquiry;

  @NonNull
  public final TextInputEditText etCheckoutCompany;

  @NonNull
  public final TextInputEditText etCheckoutGstin;

  @NonNull
  public final TextInputEditText etCheckoutPhone;

  @NonNull
  public final TextInputEditText etCustomReq;

  @NonNull
  public final TextInputEditText etPromoCode;

  @NonNull
  public final LinearLayout layoutPlansContainer;

  @NonNull
  public final ProgressBar pbPricingLoading;

  @NonNull
  public final ScrollView scrollPricing;

  @NonNull
  public final LinearLayout topToolbarPricing;

  @NonNull
  public final TextView tvCheckoutPlanHeader;

  @NonNull
  public final TextView tvCheckoutPlanSub;

  @NonNull
  public final TextView tvOrderReceiptBox;

  @NonNull
  public final TextView tvPromoStatus;

  @NonNull
  public final TextView tvTaxBreakdownLines;

  @NonNull
  public final TextView tvTotalPayableAmount;

  /**
   * Takes the root plus 21 child views in the same order as the fields, and bind passes them by
   * position. Swapping two arguments of the same type, such as two of the MaterialButtons or the
   * TextInputEditTexts, would still compile but would bind the wrong views.
   */
  private ActivityPricingCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApplyPromo, @NonNull ImageButton btnBackPricing,
      @NonNull MaterialButton btnProceedCheckout, @NonNull MaterialButton btnSubmitCustomEnquiry,
      @NonNull MaterialCardView cardB2bCheckout, @NonNull MaterialCardView cardCustomEnquiry,
      @NonNull TextInputEditText etCheckoutCompany, @NonNull TextInputEditText etCheckoutGstin,
      @NonNull TextInputEditText etCheckoutPhone, @NonNull TextInputEditText etCustomReq,
      @NonNull TextInputEditText etPromoCode, @NonNull LinearLayout layoutPlansContainer,
      @NonNull ProgressBar pbPricingLoading, @NonNull ScrollView scrollPricing,
      @NonNull LinearLayout topToolbarPricing, @NonNull TextView tvCheckoutPlanHeader,
      @NonNull TextView tvCheckoutPlanSub, @NonNull TextView tvOrderReceiptBox,
      @NonNull TextView tvPromoStatus, @NonNull TextView tvTaxBreakdownLines,
      @NonNull TextView tvTotalPayableAmount) {
    this.rootView = rootView;
    this.btnApplyPromo = btnApplyPromo;
    this.btnBackPricing = btnBackPricing;
    this.btnProceedCheckout = btnProceedCheckout;
    this.btnSubmitCustomEnquiry = btnSubmitCustomEnquiry;
    this.cardB2bCheckout = cardB2bCheckout;
    this.cardCustomEnquiry = cardCustomEnquiry;
    this.etCheckoutCompany = etCheckoutCompany;
    this.etCheckoutGstin = etCheckoutGstin;
    this.etCheckoutPhone = etCheckoutPhone;
    this.etCustomReq = etCustomReq;
    this.etPromoCode = etPromoCode;
    this.layoutPlansContainer = layoutPlansContainer;
    this.pbPricingLoading = pbPricingLoading;
    this.scrollPricing = scrollPricing;
    this.topToolbarPricing = topToolbarPricing;
    this.tvCheckoutPlanHeader = tvCheckoutPlanHeader;
    this.tvCheckoutPlanSub = tvCheckoutPlanSub;
    this.tvOrderReceiptBox = tvOrderReceiptBox;
    this.tvPromoStatus = tvPromoStatus;
    this.tvTaxBreakdownLines = tvTaxBreakdownLines;
    this.tvTotalPayableAmount = tvTotalPayableAmount;
  }

  /**
   * Returns the top of the inflated tree; detaching or replacing it leaves the field references
   * pointing at views that are no longer shown.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment, so the root has
   * no container-derived layout parameters.
   */
  @NonNull
  public static ActivityPricingCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPricingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually keeps the returned root equal to the
    // inflated layout root. With attach set to true, the inflater would return the parent instead,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_pricing_checkout, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all 21 views in field order; any null result stops the search and leads to the
   * exception at the end, so no partly filled binding is ever returned.
   */
  @NonNull
  public static ActivityPricingCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labelled block by break skips the return statement and falls through to the
    // error path, with id holding the ID that failed.
    missingId: {
      // id is overwritten before each lookup. If the first six views resolve but etCheckoutCompany
      // does not, id is R.id.etCheckoutCompany when the block exits, and the exception names that
      // resource.
      id = R.id.btnApplyPromo;
      // findChildViewById searches the root's children and their subtrees, so views nested inside
      // the scroll area or the cards are found without a separate step for each container.
      MaterialButton btnApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromo == null) {
        break missingId;
      }

      id = R.id.btnBackPricing;
      ImageButton btnBackPricing = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPricing == null) {
        break missingId;
      }

      id = R.id.btnProceedCheckout;
      MaterialButton btnProceedCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedCheckout == null) {
        break missingId;
      }

      id = R.id.btnSubmitCustomEnquiry;
      MaterialButton btnSubmitCustomEnquiry = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitCustomEnquiry == null) {
        break missingId;
      }

      id = R.id.cardB2bCheckout;
      MaterialCardView cardB2bCheckout = ViewBindings.findChildViewById(rootView, id);
      if (cardB2bCheckout == null) {
        break missingId;
      }

      id = R.id.cardCustomEnquiry;
      MaterialCardView cardCustomEnquiry = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomEnquiry == null) {
        break missingId;
      }

      id = R.id.etCheckoutCompany;
      TextInputEditText etCheckoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCheckoutCompany == null) {
        break missingId;
      }

      id = R.id.etCheckoutGstin;
      TextInputEditText etCheckoutGstin = ViewBindings.findChildViewById(rootView, id);
      if (etCheckoutGstin == null) {
        break missingId;
      }

      id = R.id.etCheckoutPhone;
      TextInputEditText etCheckoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCheckoutPhone == null) {
        break missingId;
      }

      id = R.id.etCustomReq;
      TextInputEditText etCustomReq = ViewBindings.findChildViewById(rootView, id);
      if (etCustomReq == null) {
        break missingId;
      }

      id = R.id.etPromoCode;
      TextInputEditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      // The lookup checks only that a view with this ID exists and has a compatible type; the
      // number of children it holds does not matter.
      id = R.id.layoutPlansContainer;
      LinearLayout layoutPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlansContainer == null) {
        break missingId;
      }

      id = R.id.pbPricingLoading;
      ProgressBar pbPricingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPricingLoading == null) {
        break missingId;
      }

      id = R.id.scrollPricing;
      ScrollView scrollPricing = ViewBindings.findChildViewById(rootView, id);
      if (scrollPricing == null) {
        break missingId;
      }

      id = R.id.topToolbarPricing;
      LinearLayout topToolbarPricing = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarPricing == null) {
        break missingId;
      }

      id = R.id.tvCheckoutPlanHeader;
      TextView tvCheckoutPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutPlanHeader == null) {
        break missingId;
      }

      id = R.id.tvCheckoutPlanSub;
      TextView tvCheckoutPlanSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutPlanSub == null) {
        break missingId;
      }

      id = R.id.tvOrderReceiptBox;
      TextView tvOrderReceiptBox = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReceiptBox == null) {
        break missingId;
      }

      id = R.id.tvPromoStatus;
      TextView tvPromoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoStatus == null) {
        break missingId;
      }

      id = R.id.tvTaxBreakdownLines;
      TextView tvTaxBreakdownLines = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxBreakdownLines == null) {
        break missingId;
      }

      id = R.id.tvTotalPayableAmount;
      TextView tvTotalPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayableAmount == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all 21 lookups have already succeeded.
      return new ActivityPricingCheckoutBinding((LinearLayout) rootView, btnApplyPromo,
          btnBackPricing, btnProceedCheckout, btnSubmitCustomEnquiry, cardB2bCheckout,
          cardCustomEnquiry, etCheckoutCompany, etCheckoutGstin, etCheckoutPhone, etCustomReq,
          etPromoCode, layoutPlansContainer, pbPricingLoading, scrollPricing, topToolbarPricing,
          tvCheckoutPlanHeader, tvCheckoutPlanSub, tvOrderReceiptBox, tvPromoStatus,
          tvTaxBreakdownLines, tvTotalPayableAmount);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // its own exception if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID appears in the message, so after adding that view, a second
    // missing one can still fail on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
