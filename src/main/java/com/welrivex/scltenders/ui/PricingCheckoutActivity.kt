/*
 * Shows server-supplied subscription plans as selectable cards, estimates an 18% GST breakdown for
 * the chosen plan, checks promo codes, creates checkout orders and sends custom enterprise
 * enquiries. onCreate pre-fills the billing fields from the session and calls loadPublicPlans,
 * which fetches the plans and picks a default through selectPlan. selectPlan stores the plan,
 * clears any promo, redraws the cards and calls refreshGstBreakdown, which shows a local estimate
 * and then swaps in the server's figures. applyPromoCode and initiateCheckoutOrder do nothing
 * until a plan is selected. Each network call runs in lifecycleScope and disables its button until
 * the call ends.
 */
package com.welrivex.scltenders.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.databinding.ActivityPricingCheckoutBinding
import com.welrivex.scltenders.model.PromoBreakdownDto
import com.welrivex.scltenders.model.SubscriptionPlanDto
import com.welrivex.scltenders.repository.TenderRepository
import kotlinx.coroutines.launch

class PricingCheckoutActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPricingCheckoutBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Replaced only by a successful plan fetch, and renderPlanCards rebuilds every card from this
     * list.
     */
    private var plans: List<SubscriptionPlanDto> = emptyList()
    /**
     * Stays null until a plan is selected, and the promo, breakdown and checkout methods return
     * early while it is null. Card clicks only select paid self-serve plans, but the default pick
     * in loadPublicPlans matches the PRO code without checking its price or contactSales.
     */
    private var selectedPlan: SubscriptionPlanDto? = null
    /**
     * Set only after the server accepts a code for the selected plan, and sent with the checkout
     * order. It is cleared by selectPlan, by empty promo input and by a rejected code, but a
     * thrown exception leaves it unchanged.
     */
    private var activePromoCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        com.welrivex.scltenders.util.UiInsetsHelper.setupEdgeToEdge(this, true, true)
        super.onCreate(savedInstanceState)
        binding = ActivityPricingCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        com.welrivex.scltenders.util.UiInsetsHelper.applyTopAndBottomInsets(
            binding.topToolbarPricing,
            binding.scrollPricing,
            true
        )

        // Built before the pre-fill lines and click handlers below, since all of them read the
        // session.
        sessionManager = SessionManager(this)

        binding.btnBackPricing.setOnClickListener {
            finish()
        }

        // Pre-fill billing details from the session
        binding.etCheckoutCompany.setText(sessionManager.userCompany)
        binding.etCheckoutGstin.setText(sessionManager.userGstin)
        binding.etCheckoutPhone.setText(sessionManager.userMobile)

        binding.btnApplyPromo.setOnClickListener {
            applyPromoCode()
        }

        binding.btnProceedCheckout.setOnClickListener {
            initiateCheckoutOrder()
        }

        binding.btnSubmitCustomEnquiry.setOnClickListener {
            submitCustomEnquiry()
        }

        // Runs last, after every listener is attached; until it succeeds the promo and checkout
        // buttons return early because no plan is selected.
        loadPublicPlans()
    }

    private fun loadPublicPlans() {
        binding.pbPricingLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // The environment is resolved once, before the first request; later calls skip
                // this step while the flag is set.
                if (!com.welrivex.scltenders.network.ApiClient.isEnvironmentResolved) {
                    com.welrivex.scltenders.network.ApiClient.resolveActiveEnvironment()
                }
                val res = com.welrivex.scltenders.network.ApiClient.service.getPublicPlans()
                // Both the HTTP status and the body's success flag must pass; otherwise a toast is
                // shown and the previous plan list stays.
                if (res.isSuccessful && res.body()?.success == true) {
                    plans = res.body()!!.plans
                    // Cards are drawn once without a highlight, then selectPlan draws them again
                    // with the default plan marked.
                    renderPlanCards()
                    
                    // Auto-select PRO Plan by default, or first paid self-serve plan
                    val defaultPlan = plans.firstOrNull { plan -> plan.planCode.equals("PRO", ignoreCase = true) }
                        ?: plans.firstOrNull { plan -> !plan.contactSales && plan.priceInr > 0 }
                    
                    // When there is no PRO plan and no paid self-serve plan, nothing is selected
                    // and the checkout panel stays hidden.
                    if (defaultPlan != null) {
                        selectPlan(defaultPlan)
                    }
                } else {
                    Toast.makeText(this@PricingCheckoutActivity, "Failed to load plans", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PricingCheckoutActivity, "Network error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs after success, failure or an exception alike, so the spinner never stays
                // visible.
                binding.pbPricingLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the container and recreates every card on each call, so a selection change is shown
     * by a full rebuild. The selected card is found by comparing plan ids.
     */
    private fun renderPlanCards() {
        val container = binding.layoutPlansContainer
        container.removeAllViews()

        // Multiplying dp values by density gives pixels; with density 2.0 the 10dp bottom margin
        // becomes 20px.
        val density = resources.displayMetrics.density

        plans.forEach { plan ->
            val isSelected = selectedPlan?.id == plan.id
            
            val card = MaterialCardView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.bottomMargin = (10 * density).toInt() }
                radius = 16 * density
                cardElevation = if (isSelected) 2 * density else 0f
                strokeWidth = (if (isSelected) 2 else 1).let { (it * density).toInt() }
                // The ARGB literals are Long values in Kotlin, so toInt is needed to pass them as
                // colour ints.
                strokeColor = if (isSelected) 0xFF4263EB.toInt() else 0xFFE6EAF2.toInt()
                setCardBackgroundColor(if (isSelected) 0xFFF8FAFF.toInt() else 0xFFFFFFFF.toInt())
                isClickable = true
                isFocusable = true
                // contactSales is checked first, so an enterprise plan with a price still scrolls
                // to the enquiry form. A plan priced at zero or less only shows a toast, and any
                // other plan becomes the selection.
                setOnClickListener {
                    if (plan.contactSales) {
                        binding.etCustomReq.requestFocus()
                        binding.scrollPricing.smoothScrollTo(0, binding.cardCustomEnquiry.top)
                        Toast.makeText(this@PricingCheckoutActivity, "Fill your Custom Enterprise requirement below", Toast.LENGTH_SHORT).show()
                    } else if (plan.priceInr <= 0) {
                        Toast.makeText(this@PricingCheckoutActivity, "${plan.planName} is your default Free plan.", Toast.LENGTH_SHORT).show()
                    } else {
                        selectPlan(plan)
                    }
                }
            }

            val innerLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                val pad = (16 * density).toInt()
                setPadding(pad, pad, pad, pad)
            }

            // Header row
            val headerLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            val titleText = TextView(this).apply {
                text = plan.displayTitle ?: plan.planName
                textSize = 16.5f
                setTypeface(null, android.graphics.Typeface.BOLD)
                setTextColor(0xFF102C50.toInt())
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            }
            val priceText = TextView(this).apply {
                // Uses the same branch order as the click handler, so the price label agrees with
                // what a click does.
                text = if (plan.contactSales) "Custom Quote"
                       else if (plan.priceInr <= 0) "₹0 Free"
                       else "${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(plan.priceInr)} / yr"
                textSize = 15.5f
                setTypeface(null, android.graphics.Typeface.BOLD)
                setTextColor(0xFF4263EB.toInt())
            }
            headerLayout.addView(titleText)
            headerLayout.addView(priceText)

            // Tax Disclosure hint
            val taxHint = TextView(this).apply {
                // The hint texts are fixed strings chosen by the same three cases; they are not
                // read from the plan.
                text = if (plan.contactSales) "Starts ₹15,000/yr + 18% GST · Dedicated Enterprise Terms"
                       else if (plan.priceInr <= 0) "5 Live Bids · Preview Mode"
                       else "Incl. 18% GST · Valid 365 Days · Full ITC Tax Invoice"
                textSize = 11f
                setTextColor(0xFF047857.toInt())
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = (2 * density).toInt() }
            }

            // Quotas hint
            val liveQ = if (plan.liveSearchesQuota < 0) "Unlimited" else plan.liveSearchesQuota.toString()
            // A negative quota is shown as "Unlimited"; for example -1 prints "Unlimited" while 0
            // prints "0".
            val closedQ = if (plan.closedSearchesQuota < 0) "Unlimited" else plan.closedSearchesQuota.toString()
            val quotaText = TextView(this).apply {
                text = "Live Search (Active Bids): $liveQ/yr  ·  Result Search (Closed Bids): $closedQ/yr"
                textSize = 12f
                setTypeface(null, android.graphics.Typeface.BOLD)
                setTextColor(0xFF17233F.toInt())
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = (6 * density).toInt() }
            }

            innerLayout.addView(headerLayout)
            innerLayout.addView(taxHint)
            innerLayout.addView(quotaText)

            // Render checks features
            val features = plan.featuresSummary ?: emptyList()
            // A null featuresSummary is treated as empty, and the feature block is only added when
            // at least one feature exists.
            if (features.isNotEmpty()) {
                val featureTv = TextView(this).apply {
                    // Puts each feature on its own line with a tick prefix; for example ["A","B"]
                    // becomes two lines, "✓  A" and "✓  B".
                    text = features.joinToString("\n") { f -> "✓  $f" }
                    textSize = 11.5f
                    setTextColor(0xFF66738B.toInt())
                    setLineSpacing(2 * density, 1.1f)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { it.topMargin = (6 * density).toInt() }
                }
                innerLayout.addView(featureTv)
            }

            card.addView(innerLayout)
            container.addView(card)
        }
    }

    /**
     * Clears the promo state, because a promo was validated against the previous plan's id, and
     * hides any earlier order receipt. It then redraws the cards for the highlight, shows the
     * checkout panel and calls refreshGstBreakdown with no promo.
     */
    private fun selectPlan(plan: SubscriptionPlanDto) {
        selectedPlan = plan
        activePromoCode = null
        binding.tvPromoStatus.visibility = View.GONE
        binding.tvOrderReceiptBox.visibility = View.GONE
        renderPlanCards()

        // Reveal panel and calculate default base breakdown
        binding.cardB2bCheckout.visibility = View.VISIBLE
        binding.tvCheckoutPlanHeader.text = "Checkout: ${plan.planName} (Annual)"
        // gstInclusive only changes this label and the breakdown maths; the tax rate shown is
        // always 18%.
        binding.tvCheckoutPlanSub.text = "Valid ${plan.validityDays} Days · ${if (plan.gstInclusive) "All displayed prices include 18% GST" else "+18% GST"}"

        // Reset/apply initial tax breakdown
        refreshGstBreakdown(null)
    }

    /**
     * Trims the input and converts it to upper case. An empty code clears the promo and restores
     * the plain breakdown without a network call.
     */
    private fun applyPromoCode() {
        val plan = selectedPlan ?: return
        val code = binding.etPromoCode.text?.toString()?.trim()?.uppercase().orEmpty()
        if (code.isEmpty()) {
            activePromoCode = null
            binding.tvPromoStatus.visibility = View.GONE
            refreshGstBreakdown(null)
            return
        }

        // Disabled while the request runs so repeated taps don't start parallel checks; the
        // finally block turns it back on.
        binding.btnApplyPromo.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = com.welrivex.scltenders.network.ApiClient.service.validatePromotion(
                    com.welrivex.scltenders.model.PromoValidateRequest(plan.id, code)
                )
                // The response also needs a breakdown before the code counts as accepted. A
                // rejection clears activePromoCode and shows the server's error text, or the
                // fallback message when none can be read.
                if (res.isSuccessful && res.body()?.success == true && res.body()?.breakdown != null) {
                    val b = res.body()!!.breakdown!!
                    activePromoCode = code
                    binding.tvPromoStatus.visibility = View.VISIBLE
                    binding.tvPromoStatus.setTextColor(0xFF047857.toInt())
                    binding.tvPromoStatus.text = "Promo '$code' applied successfully!"
                    bindBreakdown(b)
                } else {
                    activePromoCode = null
                    binding.tvPromoStatus.visibility = View.VISIBLE
                    binding.tvPromoStatus.setTextColor(0xFFDC2626.toInt())
                    binding.tvPromoStatus.text = TenderRepository.parseErrorMessage(res, "Promo code is invalid or expired.")
                }
            } catch (e: Exception) {
                android.widget.Toast.makeText(this@PricingCheckoutActivity, "Promo check failed: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnApplyPromo.isEnabled = true
            }
        }
    }

    /**
     * The local estimate always has a zero discount. Inclusive price 1180 gives taxable 1180/1.18
     * = 1000, GST 180, CGST and SGST 90 each, and a total of 1180. Exclusive price 1000 gives
     * taxable 1000, GST 180 and a total of 1180.
     */
    private fun refreshGstBreakdown(promo: String?) {
        val plan = selectedPlan ?: return
        val price = plan.priceInr
        val taxable = if (plan.gstInclusive) price / 1.18 else price
        val gst = if (plan.gstInclusive) price - taxable else price * 0.18
        val cgst = gst / 2.0
        val sgst = gst / 2.0
        val total = if (plan.gstInclusive) price else price + gst

        val b = PromoBreakdownDto(
            planCode = plan.planCode,
            planName = plan.planName,
            basePrice = price,
            discountAmount = 0.0,
            promoCode = promo,
            taxableAmount = taxable,
            gstMode = if (plan.gstInclusive) "inclusive" else "exclusive",
            gstRate = 18.0,
            cgst = cgst,
            sgst = sgst,
            totalAmount = total
        )
        // The estimate is shown at once so the panel is never empty while the server call is
        // pending.
        bindBreakdown(b)

        // Refresh from the server so the totals match its calculation
        lifecycleScope.launch {
            // The server breakdown replaces the estimate whenever one comes back, whatever the
            // body's success flag says. Exceptions are ignored, so the local estimate stays on
            // screen.
            try {
                val res = com.welrivex.scltenders.network.ApiClient.service.validatePromotion(
                    com.welrivex.scltenders.model.PromoValidateRequest(plan.id, promo)
                )
                if (res.isSuccessful && res.body()?.breakdown != null) {
                    bindBreakdown(res.body()!!.breakdown!!)
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Builds the breakdown lines, adding the discount line only when discountAmount is above zero.
     * Each half of gstRate labels CGST and SGST, so a rate of 18.0 shows as 9.0% for each.
     */
    private fun bindBreakdown(b: PromoBreakdownDto) {
        val sb = StringBuilder()
        // gstMode is upper-cased for the label; for example "inclusive" becomes "INCLUSIVE".
        val modeText = b.gstMode.uppercase()
        sb.append("Plan Price (${modeText} 18% GST): ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.basePrice)}\n")
        
        if (b.discountAmount > 0) {
            sb.append("Promo Discount (${b.promoCode}): - ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.discountAmount)}\n")
        }
        
        sb.append("Taxable Subtotal (Base): ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.taxableAmount)}\n")
        sb.append("Central GST (CGST ${b.gstRate / 2.0}%): ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.cgst)}\n")
        sb.append("State GST (SGST ${b.gstRate / 2.0}%): ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.sgst)}")

        binding.tvTaxBreakdownLines.text = sb.toString()
        // The total is shown in its own view, apart from the itemised lines.
        binding.tvTotalPayableAmount.text = com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(b.totalAmount)
    }

    /**
     * Needs a selected plan and a signed-in session. A blank company falls back to "Contractor
     * Firm", the GSTIN is upper-cased and may be empty, and the phone only has to be at least 10
     * characters long.
     */
    private fun initiateCheckoutOrder() {
        val plan = selectedPlan ?: return
        if (!sessionManager.isSignedIn()) {
            Toast.makeText(this, "Sign in first to complete subscription checkout.", Toast.LENGTH_SHORT).show()
            return
        }

        val company = binding.etCheckoutCompany.text?.toString()?.trim().orEmpty().ifBlank { "Contractor Firm" }
        val gstin = binding.etCheckoutGstin.text?.toString()?.trim()?.uppercase().orEmpty()
        val phone = binding.etCheckoutPhone.text?.toString()?.trim().orEmpty()

        if (phone.length < 10) {
            Toast.makeText(this, "Enter a valid 10-digit WhatsApp/Mobile number.", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled while the order request runs to stop duplicate orders from repeated taps; the
        // finally block turns it back on.
        binding.btnProceedCheckout.isEnabled = false
        lifecycleScope.launch {
            try {
                // Only a code the server accepted is sent, through activePromoCode, and the
                // receipt shows the order's totalAmount rather than the on-screen breakdown.
                val req = com.welrivex.scltenders.model.CreateCheckoutOrderRequest(
                    planId = plan.id,
                    planCode = plan.planCode,
                    promoCode = activePromoCode,
                    companyName = company,
                    gstin = gstin,
                    phone = phone
                )
                val res = com.welrivex.scltenders.network.ApiClient.service.createCheckoutOrder(req)
                if (res.isSuccessful && res.body()?.success == true) {
                    val ord = res.body()!!
                    binding.tvOrderReceiptBox.visibility = View.VISIBLE
                    binding.tvOrderReceiptBox.text = buildString {
                        append("ORDER CREATED: ${ord.orderId}\n")
                        append("Plan: ${plan.planName} | Payable: ${com.welrivex.scltenders.tools.NativeCalculatorsEngine.fmtInr(ord.totalAmount)}\n")
                        // The gateway reference line appears only when the response carries a
                        // non-blank id.
                        if (!ord.razorpayOrderId.isNullOrBlank()) {
                            append("Gateway Ref: ${ord.razorpayOrderId}\n")
                        }
                        append("Order recorded securely. Opening UPI/Payment app if installed, or share Order ID with SCL Support for instant NEFT/RTGS verification.")
                    }

                    // Fire UPI/Razorpay intent if URI provided
                    if (!ord.upiIntentUri.isNullOrBlank()) {
                        // Opens the returned URI with ACTION_VIEW. If no app can handle it,
                        // startActivity throws, the exception is ignored and the receipt stays on
                        // screen.
                        try {
                            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(ord.upiIntentUri))
                            startActivity(intent)
                        } catch (e: Exception) {
                            // Silent fallback
                        }
                    }
                } else {
                    // parseErrorMessage reads an error text from the failed response, or uses the
                    // given fallback message.
                    val errMsg = TenderRepository.parseErrorMessage(res, "Could not create checkout order.")
                    Toast.makeText(this@PricingCheckoutActivity, errMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PricingCheckoutActivity, "Checkout error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnProceedCheckout.isEnabled = true
            }
        }
    }

    /**
     * Needs at least 10 characters of requirement text after trimming, but no selected plan or
     * sign-in check. The billing fields are read when the enquiry is sent, and blank name or
     * company values get default words.
     */
    private fun submitCustomEnquiry() {
        val reqText = binding.etCustomReq.text?.toString()?.trim().orEmpty()
        if (reqText.length < 10) {
            Toast.makeText(this, "Describe your team size & tender requirements cleanly.", Toast.LENGTH_SHORT).show()
            return
        }

        binding.btnSubmitCustomEnquiry.isEnabled = false
        lifecycleScope.launch {
            try {
                val req = com.welrivex.scltenders.model.CustomEnquiryRequest(
                    contactName = sessionManager.userName.ifBlank { "Contractor" },
                    companyName = binding.etCheckoutCompany.text?.toString()?.trim().orEmpty().ifBlank { "Enterprise" },
                    email = sessionManager.userEmail,
                    phone = binding.etCheckoutPhone.text?.toString()?.trim().orEmpty(),
                    gstin = binding.etCheckoutGstin.text?.toString()?.trim().orEmpty(),
                    requirement = reqText
                )
                val res = com.welrivex.scltenders.network.ApiClient.service.submitCustomEnquiry(req)
                if (res.isSuccessful && res.body()?.success == true) {
                    val msg = res.body()?.message ?: "Enquiry submitted!"
                    Toast.makeText(this@PricingCheckoutActivity, msg, Toast.LENGTH_LONG).show()
                    // The requirement field is cleared only on success, so the text stays for a
                    // retry after a failure.
                    binding.etCustomReq.setText("")
                } else {
                    Toast.makeText(this@PricingCheckoutActivity, TenderRepository.parseErrorMessage(res, "Failed to submit enquiry."), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PricingCheckoutActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnSubmitCustomEnquiry.isEnabled = true
            }
        }
    }
}
