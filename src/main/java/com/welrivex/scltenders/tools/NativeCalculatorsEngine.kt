/*
 * Runs a set of tender-related calculators. `run` picks a private function by tool id, and each
 * function reads the string fields it needs from the map. Numbers are parsed leniently through
 * `num`, rupee amounts are formatted with a shared en-IN currency formatter, and each function
 * returns a `ComputationResult` with a headline and body text, plus a PDF title and lines for some
 * tools. The state-code map, the HSN/SAC catalog and the formatter are fixed at initialisation and
 * are only read afterwards. `numberToIndianWords` is shared by the BOQ and amount-in-words tools,
 * and it builds its text through the recursive `convertLongIndian` and `twoDigits`.
 */
package com.welrivex.scltenders.tools

import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToLong

/**
 * A singleton with no mutable fields of its own; every calculator gets all of its input through
 * the map passed to `run`.
 */
internal object NativeCalculatorsEngine {

    /**
     * The India English locale makes the currency formatter print the rupee symbol and Indian
     * grouping such as 1,00,000.
     */
    private val inLocale = Locale("en", "IN")
    /**
     * Amounts are shown with at most two decimal places, so values are rounded to paise only for
     * display; the calculations keep full Double precision.
     */
    private val curFmt = NumberFormat.getCurrencyInstance(inLocale).apply { maximumFractionDigits = 2 }

    /**
     * Removes commas and trims before parsing, so "1,20,000" gives 120000.0; a null, blank or
     * non-numeric string returns the fallback instead of throwing.
     */
    private fun String?.num(fallback: Double = 0.0) = this?.replace(",", "")?.trim()?.toDoubleOrNull() ?: fallback
    /**
     * Public so other code can format amounts the same way as these reports.
     */
    fun fmtInr(v: Double): String = curFmt.format(v)

    /** Official GSTIN State Code mapping (01-38) */
    private val STATE_CODES = mapOf(
        "01" to "Jammu & Kashmir", "02" to "Himachal Pradesh", "03" to "Punjab", "04" to "Chandigarh",
        "05" to "Uttarakhand", "06" to "Haryana", "07" to "Delhi", "08" to "Rajasthan", "09" to "Uttar Pradesh",
        "10" to "Bihar", "11" to "Sikkim", "12" to "Arunachal Pradesh", "13" to "Nagaland", "14" to "Manipur",
        "15" to "Mizoram", "16" to "Tripura", "17" to "Meghalaya", "18" to "Assam", "19" to "West Bengal",
        "20" to "Jharkhand", "21" to "Odisha", "22" to "Chhattisgarh", "23" to "Madhya Pradesh", "24" to "Gujarat",
        "26" to "Dadra & Nagar Haveli and Daman & Diu", "27" to "Maharashtra", "29" to "Karnataka", "30" to "Goa",
        "31" to "Lakshadweep", "32" to "Kerala", "33" to "Tamil Nadu", "34" to "Puducherry", "35" to "Andaman & Nicobar Islands",
        "36" to "Telangana", "37" to "Andhra Pradesh", "38" to "Ladakh"
    )

    /** Curated local HSN & SAC catalog for government tenders */
    private val HSN_CATALOG = listOf(
        Triple("8471", "Automatic Data Processing Machines (Laptops, Desktops, Servers)", "IT Hardware Supply & GeM Computing Bids"),
        Triple("8517", "Networking Switches, Routers, Telecom & Wi-Fi Access Points", "Campus LAN & Smart City ICT Bids"),
        Triple("8525", "CCTV Surveillance Cameras, NVR & Biometric Terminals", "Security Hardware & Command Control Projects"),
        Triple("9018", "Medical, Surgical, ICU & Diagnostic Instruments", "Hospital & NHM Medical Procurement"),
        Triple("9403", "Office, Classroom & Hospital Furniture Systems", "Government Office Furnishing Bids"),
        Triple("9954", "Construction & Civil Engineering Works Contracts", "CPWD / State PWD / MES Works Tenders"),
        Triple("9983", "IT Consulting, Software Development, AMC & Cloud Hosting", "Government Software & Annual Maintenance"),
        Triple("9985", "Manpower Outsourcing, Security Guards & Housekeeping Services", "GeM Service Cluster / SLA Tenders"),
        Triple("9987", "Equipment Repair, Calibration & Comprehensive AMC Services", "Facility & Biomedical Maintenance Bids")
    )

    /** Executes the appropriate calculator logic based on the tool ID. */
    fun run(toolId: String, v: Map<String, String>): ComputationResult {
        // An unknown id returns an "Unsupported Tool" result instead of throwing. Tools that take
        // a single field get it through `orEmpty`, so a missing key reaches them as an empty
        // string.
        return when (toolId) {
            "msme-interest" -> calcMsmeInterest(v)
            "manpower-wage-calc" -> calcManpower(v)
            "work-eligibility" -> calcWorkEligibility(v)
            "l1-comparison" -> calcL1(v)
            "emd-pbg-calc" -> calcEmdPbg(v)
            "boq-estimator" -> calcBoq(v)
            "gst-calculator" -> calcGst(v)
            "gstin-validator" -> validateGstin(v["gstin"].orEmpty())
            "hsn-sac-lookup" -> lookupHsnSac(v["query"].orEmpty())
            "inr-words" -> calcInrWords(v["amount"].orEmpty())
            "bid-capacity-cpwd" -> calcBidCapacity(v)
            "date-deadline" -> calcDates(v)
            "unit-converter" -> calcUnits(v)
            "bid-checklist" -> calcChecklist(v)
            "json-text-utils" -> runTextUtility(v)
            else -> ComputationResult("Unsupported Tool", "Unknown calculator id: $toolId")
        }
    }

    /**
     * Each non-blank line of `items` is read as name, quantity and rate, separated by "|" or a
     * tab. The margin is applied to the item subtotal first, freight is added after the margin,
     * and GST is charged on that sum.
     */
    private fun calcBoq(v: Map<String, String>): ComputationResult {
        val raw = v["items"].orEmpty()
        // Freight, GST and margin each default to 0 when the field is missing or unparsable, so
        // that step then adds nothing.
        val freight = v["freight"].num()
        val gstPct = v["gst_pct"].num()
        val margin = v["margin_pct"].num()

        // Filled in as a side effect inside `mapIndexed`, which runs eagerly, so the subtotal is
        // complete before the totals below are computed.
        var base = 0.0
        // Blank lines are dropped before indexing, so the item numbers and the "Item n" fallback
        // names stay consecutive.
        val lines = raw.lines().filter { it.isNotBlank() }.mapIndexed { i, l ->
            val f = l.split("|", "\t").map { it.trim() }
            // A missing or blank name field becomes "Item n", where n is the line's 1-based
            // position among the non-blank lines.
            val name = f.getOrNull(0)?.takeIf { it.isNotBlank() } ?: "Item ${i + 1}"
            // A missing quantity counts as 1 and a missing rate as 0, so a line holding only a
            // name adds nothing to the subtotal.
            val qty = f.getOrNull(1).num(1.0)
            val rate = f.getOrNull(2).num()
            val row = qty * rate
            base += row
            "${i + 1}. $name : $qty × ${fmtInr(rate)} = ${fmtInr(row)}"
        }

        // Example: subtotal 10000 and margin 10 give 11000; freight 500 makes the taxable value
        // 11500; GST 18 adds 2070, for a total of 13570.
        val execWithMargin = base * (1 + margin / 100.0)
        val taxable = execWithMargin + freight
        val tax = taxable * (gstPct / 100.0)
        val total = taxable + tax

        val result = buildString {
            appendLine("Line Items:")
            lines.forEach { appendLine("  $it") }
            appendLine()
            appendLine("Items Subtotal: ${fmtInr(base)}")
            appendLine("Profit / Contingency ($margin%): ${fmtInr(execWithMargin - base)}")
            appendLine("Freight & Installation: ${fmtInr(freight)}")
            appendLine("Taxable Bid Value: ${fmtInr(taxable)}")
            // The tax is always shown as equal CGST and SGST halves; this tool has no IGST option,
            // unlike `calcGst`.
            appendLine("GST ($gstPct%): ${fmtInr(tax)}  [CGST ${fmtInr(tax / 2)} + SGST ${fmtInr(tax / 2)}]")
            appendLine("Total Quoted Amount: ${fmtInr(total)}")
            appendLine("In Words: ${numberToIndianWords(total)}")
        }

        // The PDF lines reuse the numbered item strings already built, followed by a separator and
        // the summary figures.
        return ComputationResult(
            headline = "Grand Bid Total: ${fmtInr(total)}",
            body = result,
            pdfTitle = "BOQ Cost & Tax Estimate",
            pdfLines = lines + listOf(
                "--------------------------------------------------",
                "Items Base: ${fmtInr(base)}",
                "Margin ($margin%): ${fmtInr(execWithMargin - base)} | Freight: ${fmtInr(freight)}",
                "Taxable Value: ${fmtInr(taxable)}",
                "GST ($gstPct%): ${fmtInr(tax)}",
                "TOTAL LANDED BID VALUE: ${fmtInr(total)}",
                "Amount in Words: ${numberToIndianWords(total)}"
            )
        )
    }

    /**
     * Ranks bidder quotes from lowest to highest. Each non-blank line is split on "|" or ",", with
     * the name in the first field and the amount in the second.
     */
    private fun calcL1(v: Map<String, String>): ComputationResult {
        val estimate = v["estimate"].num()
        val raw = v["quotes"].orEmpty()

        val parsed = raw.lines().filter { it.isNotBlank() }.mapIndexedNotNull { idx, l ->
            val p = l.split("|", ",").map { it.trim() }
            val name = p.getOrNull(0)?.takeIf { it.isNotBlank() } ?: "Bidder ${idx + 1}"
            // The fallback of -1 drops lines whose amount is missing or unparsable, while a quote
            // of 0 is kept; `sortedBy` is stable, so tied amounts keep their input order.
            val amt = p.getOrNull(1).num(-1.0)
            if (amt >= 0) name to amt else null
        }.sortedBy { it.second }

        // Reached when no line had a usable amount, including empty input.
        if (parsed.isEmpty()) return ComputationResult("No Valid Quotes", "Enter lines formatted cleanly as: Bidder Name | Amount")

        // After the ascending sort, the first entry is the lowest quote and is labelled L1.
        val l1 = parsed.first()
        val report = buildString {
            if (estimate > 0) appendLine("Department Estimate: ${fmtInr(estimate)}\n")
            parsed.forEachIndexed { i, (name, amt) ->
                val tag = "L${i + 1}"
                // Deviation from the estimate as a percentage, for example an estimate of 100000
                // and a quote of 95000 give -5.00; it is skipped when there is no positive
                // estimate.
                val estDiff = if (estimate > 0) ((amt - estimate) / estimate) * 100 else 0.0
                // The gap to L1 is only worked out for later ranks and only when the L1 amount is
                // positive; every other row is tagged as the lowest bidder.
                val l1Diff = if (i > 0 && l1.second > 0) (amt - l1.second) else 0.0
                // `Locale.US` with "%+" always prints a dot for the decimal and an explicit sign,
                // such as +3.25 or -5.00.
                val devText = if (estimate > 0) " (${String.format(Locale.US, "%+.2f", estDiff)}% vs Est)" else ""
                val l1Text = if (i > 0 && l1.second > 0) " | +${fmtInr(l1Diff)} above L1" else " | LOWEST BIDDER"
                appendLine("$tag. $name -> ${fmtInr(amt)}$devText$l1Text")
            }
        }

        return ComputationResult(
            headline = "L1 Winner: ${l1.first} (${fmtInr(l1.second)})",
            body = report,
            pdfTitle = "L1 Comparative Statement",
            pdfLines = parsed.mapIndexed { idx, (name, amt) -> "L${idx + 1} | $name : ${fmtInr(amt)}" }
        )
    }

    /**
     * The EMD is waived only when `mse_exempt` is exactly "Yes"; the performance guarantee is
     * always charged. Example: a bid of 1,00,00,000 with EMD 2 and PBG 3 needs 2,00,000 plus
     * 3,00,000.
     */
    private fun calcEmdPbg(v: Map<String, String>): ComputationResult {
        val bidValue = v["bid_value"].num()
        val emdPct = v["emd_pct"].num()
        val pbgPct = v["pbg_pct"].num()
        val isMse = v["mse_exempt"] == "Yes"

        val emdAmt = if (isMse) 0.0 else bidValue * (emdPct / 100.0)
        val pbgAmt = bidValue * (pbgPct / 100.0)

        val summary = buildString {
            appendLine("Contract / Estimated Value: ${fmtInr(bidValue)}")
            appendLine("EMD Requirement ($emdPct%): ${if (isMse) "₹0 (Exempt under Udyam MSE Rule)" else fmtInr(emdAmt)}")
            appendLine("Performance Security / e-PBG ($pbgPct%): ${fmtInr(pbgAmt)}")
            appendLine("Total Liquid Collateral Needed: ${fmtInr(emdAmt + pbgAmt)}")
            appendLine()
            appendLine("Tip: Keep e-PBG valid for 60 days beyond total warranty/contract obligation as per GFR 2017.")
        }
        // The headline shows the PBG first and then the EMD, which reads 0 when the bidder is
        // exempt.
        return ComputationResult("e-PBG: ${fmtInr(pbgAmt)} | EMD: ${fmtInr(emdAmt)}", summary)
    }

    /**
     * Bid capacity is A × N × F − B, with amounts in lakhs and F defaulting to 2. Example: A 500,
     * N 2, F 2, B 300 give 1700; a tender of 1500 is eligible with a surplus of 200.
     */
    private fun calcBidCapacity(v: Map<String, String>): ComputationResult {
        val a = v["max_turnover"].num() // Max annual turnover in Lakhs
        val n = v["years"].num()        // Period in years
        val f = v["multiplier"].num(2.0)// Standard multiplier
        val b = v["commitments"].num()   // Existing commitments in Lakhs
        val t = v["tender_cost"].num()   // Target tender estimated cost

        val capacity = (a * n * f) - b
        // Capacity exactly equal to the tender cost counts as eligible.
        val isEligible = capacity >= t

        val report = buildString {
            appendLine("Formula: Available Bid Capacity = (A × N × F) - B")
            // The inputs are printed with Double's default `toString`, such as 500.0, while the
            // computed figures below use two-decimal formatting.
            appendLine("A (Max Annual Turnover) = ₹$a Lakhs")
            appendLine("N (Duration in Years) = $n")
            appendLine("F (Multiplier Factor) = $f")
            appendLine("B (Existing Commitments) = ₹$b Lakhs")
            appendLine()
            appendLine("Computed Bid Capacity = ₹${String.format(Locale.US, "%.2f", capacity)} Lakhs")
            appendLine("Target Tender Value   = ₹${String.format(Locale.US, "%.2f", t)} Lakhs")
            appendLine("Status: ${if (isEligible) "ELIGIBLE (Surplus: ₹${String.format(Locale.US, "%.2f", capacity - t)} Lakhs)" else "SHORTFALL of ₹${String.format(Locale.US, "%.2f", t - capacity)} Lakhs"}")
        }

        return ComputationResult(
            headline = "${if (isEligible) "ELIGIBLE" else "SHORTFALL"} — Capacity ₹${String.format(Locale.US, "%.2f", capacity)}L",
            body = report
        )
    }

    /**
     * The bidder qualifies if at least one of the three completed-work routes passes and the
     * average turnover also meets the required share of the estimate.
     */
    private fun calcWorkEligibility(v: Map<String, String>): ComputationResult {
        val est = v["est_cost"].num()
        val reqPct = v["req_turnover_pct"].num(30.0)
        val avgTurn = v["avg_turnover"].num()
        // Work values may be separated by commas, newlines or spaces; non-numeric tokens are
        // dropped, and the descending sort puts the largest works first.
        val works = v["works"].orEmpty().split(",", "\n", " ").mapNotNull { it.trim().toDoubleOrNull() }
            .sortedDescending()

        // The thresholds are 80, 50 and 40 percent of the estimate; for an estimate of 100 they
        // are 80, 50 and 40.
        val c1 = est * 0.80
        val c2 = est * 0.50
        val c3 = est * 0.40

        // An empty work list is read as a single 0, so the single-work check then passes only if
        // the 80 percent threshold is 0 or less.
        val work1 = works.getOrElse(0) { 0.0 } >= c1
        // Because the list is sorted in descending order, checking only the top two (or top three)
        // works is the same as asking whether any two (or three) meet the threshold.
        val work2 = works.take(2).count { it >= c2 } >= 2
        val work3 = works.take(3).count { it >= c3 } >= 3
        // The required turnover share defaults to 30 percent, so an estimate of 100 needs an
        // average turnover of at least 30.
        val reqTurnover = est * (reqPct / 100.0)
        val turnOk = avgTurn >= reqTurnover

        val isEligible = (work1 || work2 || work3) && turnOk

        val report = buildString {
            appendLine("Target Estimate: ₹$est Lakhs | Top Completed Works: ${works.take(3).joinToString { "₹${String.format(Locale.US, "%.1f", it)}L" }}")
            appendLine()
            appendLine("1) Single Work >= 80% (₹${String.format(Locale.US, "%.2f", c1)}L): ${if (work1) "PASS" else "FAIL"}")
            appendLine("2) Two Works >= 50% (₹${String.format(Locale.US, "%.2f", c2)}L each): ${if (work2) "PASS" else "FAIL"}")
            appendLine("3) Three Works >= 40% (₹${String.format(Locale.US, "%.2f", c3)}L each): ${if (work3) "PASS" else "FAIL"}")
            appendLine()
            appendLine("Turnover Check (${reqPct}% = ₹${String.format(Locale.US, "%.2f", reqTurnover)}L): ${if (turnOk) "PASS (Your avg: ₹${avgTurn}L)" else "SHORTFALL"}")
        }

        return ComputationResult(
            headline = if (isEligible) "QUALIFIES — Meets Experience & Turnover" else "REVIEW REQUIRED — Check Criteria",
            body = report
        )
    }

    /**
     * Costs out one head per month: statutory add-ons on the wage, then a service charge on that
     * base, then GST on the result, and finally multiplies by staff count and months.
     */
    private fun calcManpower(v: Map<String, String>): ComputationResult {
        // Staff defaults to 1 and months to 12 when the fields are missing or unparsable.
        val staff = v["staff_count"].num(1.0)
        val wage = v["min_wage"].num()
        val epfPct = v["epf_pct"].num()
        val esicPct = v["esic_pct"].num()
        val bonusPct = v["bonus_pct"].num()
        val servicePct = v["service_pct"].num()
        val gstPct = v["gst_pct"].num()
        val months = v["months"].num(12.0)

        val epf = wage * (epfPct / 100.0)
        val esic = wage * (esicPct / 100.0)
        val bonus = wage * (bonusPct / 100.0)
        // Example: a wage of 15000 with EPF 13, ESIC 3.25 and bonus 8.33 gives 1950 + 487.5 +
        // 1249.5, for a base of 18687.
        val perHeadBase = wage + epf + esic + bonus
        // Continuing the example, a 5 percent service charge adds 934.35 to make 19621.35, and 18
        // percent GST adds 3531.84, giving about 23153.19 per head.
        val serviceAmt = perHeadBase * (servicePct / 100.0)
        val perHeadTaxable = perHeadBase + serviceAmt
        val gstAmt = perHeadTaxable * (gstPct / 100.0)
        val costPerHead = perHeadTaxable + gstAmt
        // The staff count and months are used as Doubles here; `toInt` in the report only
        // truncates the numbers that are printed.
        val grandTotal = costPerHead * staff * months

        val report = buildString {
            appendLine("Per Resource Monthly Breakdown:")
            appendLine("  Base Wage: ${fmtInr(wage)}")
            appendLine("  EPF ($epfPct%): ${fmtInr(epf)}")
            appendLine("  ESIC ($esicPct%): ${fmtInr(esic)}")
            appendLine("  Bonus / Leave Reserve ($bonusPct%): ${fmtInr(bonus)}")
            appendLine("  Agency Service Charge ($servicePct%): ${fmtInr(serviceAmt)}")
            appendLine("  Taxable Billing / Head: ${fmtInr(perHeadTaxable)}")
            appendLine("  GST ($gstPct%): ${fmtInr(gstAmt)}")
            appendLine("  All-in Monthly Cost / Head: ${fmtInr(costPerHead)}")
            appendLine()
            appendLine("Total Monthly Outlay (${staff.toInt()} Staff): ${fmtInr(staff * costPerHead)}")
            appendLine("Total ${months.toInt()}-Month Contract Value: ${fmtInr(grandTotal)}")
        }

        return ComputationResult(
            headline = "Total Contract: ${fmtInr(grandTotal)}",
            body = report,
            pdfTitle = "Outsourced Manpower Billing Sheet",
            pdfLines = report.lines()
        )
    }

    /**
     * A missing answer counts as "No"; only "Yes" or "Not Applicable" pass a gate.
     */
    private fun calcChecklist(v: Map<String, String>): ComputationResult {
        val criticalItems = listOf(
            "Udyam MSE Verification" to (v["mse"] ?: "No"),
            "Make In India (MII) Self-Declaration" to (v["mii"] ?: "No"),
            "3-Year Audited Financials + GST3B" to (v["gst_itr"] ?: "No"),
            "Non-Blacklisting & GFR Rule 144(xi)" to (v["affidavit"] ?: "No")
        )

        val passed = criticalItems.count { (_, ans) -> ans == "Yes" || ans == "Not Applicable" }
        // Integer division over the four gates gives a score of 0, 25, 50, 75 or 100.
        val score = (passed * 100) / criticalItems.size

        val report = buildString {
            appendLine("Bid Scope: ${v["portal_type"]}")
            appendLine("Readiness Score: $score% (${passed}/${criticalItems.size} critical gates)\n")
            criticalItems.forEach { (label, answer) ->
                val tick = if (answer == "Yes" || answer == "Not Applicable") "[OK]" else "[MISSING]"
                appendLine("$tick $label -> $answer")
            }
            // The hint is added whenever any gate is missing.
            if (score < 100) appendLine("\nUse Bid Document Generators in SCL Tools to create missing declarations in A4 PDF right now.")
        }

        return ComputationResult("Bid Readiness: $score%", report)
    }

    /**
     * Spaces are removed and letters upper-cased before matching, so lower-case input or input
     * with spaces is still accepted.
     */
    fun validateGstin(raw: String): ComputationResult {
        val g = raw.trim().uppercase().replace(" ", "")
        // The pattern is two digits, five letters, four digits, a letter, a character from 1-9 or
        // A-Z, a literal Z, and a final alphanumeric check character, which makes 15 characters.
        val pattern = Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")

        if (!pattern.matches(g)) {
            return ComputationResult(
                "Invalid GSTIN Format",
                "A valid Indian GSTIN must be 15 alphanumeric characters (e.g. 07AAACS1234A1Z5)."
            )
        }

        // Mod-36 checksum algorithm verification
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        // The first 14 characters are weighted 1, 2, 1, 2 and so on by their index in the 0-9A-Z
        // alphabet. Each product adds its quotient plus its remainder by 36; for example 'Z' (35)
        // at weight 2 gives 70, which adds 1 + 34 = 35.
        var sum = 0
        for (i in 0 until 14) {
            val code = chars.indexOf(g[i])
            val factor = if (i % 2 == 0) 1 else 2
            val product = code * factor
            sum += (product / 36) + (product % 36)
        }
        // The outer `% 36` maps a sum that is already a multiple of 36 to '0' instead of the
        // out-of-range index 36.
        val expectedCheck = chars[(36 - (sum % 36)) % 36]
        val isValidChecksum = expectedCheck == g[14]

        // The regex has already fixed the length at 15, so these substrings and the indexed reads
        // below cannot go out of range.
        val stateCode = g.substring(0, 2)
        val panSection = g.substring(2, 12)
        // The character at index 5 is the fourth character of the embedded PAN, and it selects the
        // entity label; any letter not listed is echoed back in a generic label.
        val entityType = when (g[5]) {
            'P' -> "Proprietorship / Individual"
            'C' -> "Private / Public Limited Company"
            'F' -> "Partnership / LLP Firm"
            'H' -> "Hindu Undivided Family (HUF)"
            'G' -> "Government Entity"
            'T' -> "Trust / Society"
            else -> "Registered Entity (${g[5]})"
        }

        // State codes not in the map fall back to a generic label that shows the raw code.
        val stateName = STATE_CODES[stateCode] ?: "State/UT Code $stateCode"

        val outReport = buildString {
            appendLine("GSTIN: $g")
            appendLine("Mod-36 Checksum Status: ${if (isValidChecksum) "VERIFIED VALID" else "CHECKSUM MISMATCH (Expected '$expectedCheck')"}")
            appendLine("State / UT Jurisdiction: $stateName ($stateCode)")
            appendLine("Embedded PAN: $panSection")
            appendLine("Entity Classification: $entityType")
            appendLine("Registration Serial: ${g[12]} | Default Z: ${g[13]}")
        }

        // Only the checksum decides the headline here, since format failures have already returned
        // above.
        return ComputationResult(if (isValidChecksum) "Valid GSTIN — $stateName" else "Checksum Error — Verify Last Digit", outReport)
    }

    /**
     * Inclusive mode backs the tax out of the amount; any other mode adds tax on top. Either way,
     * 18 percent gives a taxable value of 1000, tax of 180 and a total of 1180, from an input of
     * 1180 inclusive or 1000 exclusive.
     */
    private fun calcGst(v: Map<String, String>): ComputationResult {
        val baseAmt = v["amount"].num()
        val rate = v["gst_pct"].num()
        // The mode and supply fields are matched by substring; when either is missing, the
        // defaults are exclusive mode with a CGST/SGST split.
        val includeGst = v["mode"]?.contains("Inclusive") == true
        val isIgst = (v["supply"] ?: "").contains("IGST")

        val taxableValue: Double
        val taxAmount: Double
        val grandTotal: Double

        if (includeGst) {
            taxableValue = baseAmt / (1.0 + rate / 100.0)
            taxAmount = baseAmt - taxableValue
            grandTotal = baseAmt
        } else {
            taxableValue = baseAmt
            taxAmount = baseAmt * (rate / 100.0)
            grandTotal = taxableValue + taxAmount
        }

        val report = buildString {
            appendLine("Mode: ${v["mode"]}")
            appendLine("Taxable Base Value: ${fmtInr(taxableValue)}")
            if (isIgst) {
                appendLine("IGST ($rate%): ${fmtInr(taxAmount)}")
            } else {
                appendLine("CGST (${rate / 2.0}%): ${fmtInr(taxAmount / 2.0)}")
                appendLine("SGST (${rate / 2.0}%): ${fmtInr(taxAmount / 2.0)}")
                appendLine("Total GST ($rate%): ${fmtInr(taxAmount)}")
            }
            appendLine("Final Invoice Total: ${fmtInr(grandTotal)}")
        }

        return ComputationResult("Total: ${fmtInr(grandTotal)} (Base ${fmtInr(taxableValue)})", report)
    }

    /**
     * Case-insensitive search where a catalog entry matches if any query word occurs in its code,
     * description or domain text. For example, "cctv repair" returns 8525 and 9987, and an empty
     * query returns the whole catalog.
     */
    private fun lookupHsnSac(q: String): ComputationResult {
        val term = q.trim().lowercase()
        // Matching is by substring, so a short word such as "it" also matches inside longer words
        // like "security".
        val words = term.split(" ").filter { it.isNotBlank() }

        val filtered = HSN_CATALOG.filter { (code, desc, src) ->
            if (words.isEmpty()) return@filter true
            words.any { w ->
                code.lowercase().contains(w) || desc.lowercase().contains(w) || src.lowercase().contains(w)
            }
        }

        val output = if (filtered.isEmpty()) {
            "No exact local match for '$q'. Try keywords like IT, Security, Manpower, Civil, Medical, Cable, Furniture."
        } else {
            filtered.joinToString("\n\n") { (code, desc, src) ->
                "CODE: $code\n" +
                "Description: $desc\n" +
                "Standard Supplier Tender Domains: $src"
            }
        }

        // The headline count comes from the filtered list, so it reads 0 when the no-match message
        // is shown.
        return ComputationResult("${filtered.size} HSN/SAC Codes Found", output)
    }

    /**
     * Compound interest on a delayed payment: days past the first 45 are charged at three times
     * the entered rate, which defaults to 6.75 and gives 20.25 percent a year, compounded monthly.
     */
    private fun calcMsmeInterest(v: Map<String, String>): ComputationResult {
        val principal = v["principal"].num()
        // `toInt` drops any fraction of a day before the 45-day allowance is subtracted.
        val delayDays = v["days_delayed"].num().toInt()
        val rbiRate = v["rbi_rate"].num(6.75)

        // Statutory limit allows 45 days without interest under MSMED Act 2006. 
        // Any delay beyond day 45 attracts interest (Bank Rate x 3).
        val chargeableDays = (delayDays - 45).coerceAtLeast(0)
        val statutoryAnnualRate = rbiRate * 3.0
        val monthlyStatutoryRate = (statutoryAnnualRate / 100.0) / 12.0

        // Chargeable days are turned into fractional 30-day months, which are used as the exponent
        // in the line below.
        val months = chargeableDays / 30.0
        // Example: a principal of 100000 delayed 105 days gives 60 chargeable days, or 2 months;
        // at a monthly rate of 0.016875 the total is about 103403.48, so the interest is about
        // 3403.48.
        val totalDue = principal * Math.pow(1.0 + monthlyStatutoryRate, months)
        val accruedInterest = totalDue - principal

        val report = buildString {
            appendLine("Statutory Credit Window: 45 Days max under MSMED Act 2006 Sec 15-16")
            appendLine("Overdue Beyond 45 Days: $chargeableDays days (${String.format(Locale.US, "%.2f", months)} months)")
            appendLine("Statutory Interest Rate (3 × ${rbiRate}%): ${String.format(Locale.US, "%.2f", statutoryAnnualRate)}% p.a. compounded monthly")
            appendLine("Principal Due: ${fmtInr(principal)}")
            appendLine("Accrued Compound Interest: ${fmtInr(accruedInterest)}")
            appendLine("Total Recoverable Claim: ${fmtInr(totalDue)}")
        }

        return ComputationResult("Recoverable: ${fmtInr(totalDue)}", report)
    }

    /**
     * Uses the shared words converter and shows the result both plainly and in cheque form
     * prefixed with "Rupees".
     */
    private fun calcInrWords(raw: String): ComputationResult {
        val amount = raw.num()
        val wordsStr = numberToIndianWords(amount)
        // Removing and then re-appending " Only" keeps exactly one trailing " Only".
        val normalizedCheck = wordsStr.replace(" Only", "") + " Only"

        val report = buildString {
            appendLine("Numeric Input: ${fmtInr(amount)}")
            appendLine("Indian Standard (Crores/Lakhs): $wordsStr")
            appendLine("Official Cheque / BOQ Words: Rupees $normalizedCheck")
        }

        return ComputationResult(wordsStr, report)
    }

    /** Indian numbering system converter (Crores, Lakhs, Thousands) */
    fun numberToIndianWords(amount: Double): String {
        val absAmount = kotlin.math.abs(amount)
        // The absolute value is rounded to whole paise first, so 1.999 carries into Two Rupees.
        // The sign is added separately from the original amount.
        val totalPaise = (absAmount * 100.0).roundToLong()
        // Example: 1234.5 becomes 123450 paise, which is 1234 rupees and 50 paise.
        val rupees = totalPaise / 100
        val paise = (totalPaise % 100).toInt()

        // `convertLongIndian` returns an empty string for 0, so zero rupees must be spelled out
        // here.
        val rupeeWords = if (rupees == 0L) "Zero" else convertLongIndian(rupees)
        val sb = StringBuilder()
        if (amount < 0) sb.append("Minus ")
        sb.append(rupeeWords).append(" Rupees")
        // The paise clause is left out entirely when the rounded paise are 0.
        if (paise > 0) {
            sb.append(" and ").append(convertLongIndian(paise.toLong())).append(" Paise")
        }
        sb.append(" Only")
        return sb.toString()
    }

    /**
     * Peels off crore, lakh, thousand and hundred in turn. Example: 12345678 becomes One Crore
     * Twenty Three Lakh Forty Five Thousand Six Hundred Seventy Eight. The crore count is
     * converted recursively, so 100 crore reads One Hundred Crore.
     */
    private fun convertLongIndian(n: Long): String {
        // Index 0 is empty, so a zero digit adds no word.
        val units = arrayOf("", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen")
        val tens = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

        var rem = n
        val sb = StringBuilder()

        if (rem >= 10_000_000L) {
            sb.append(convertLongIndian(rem / 10_000_000L)).append(" Crore ")
            rem %= 10_000_000L
        }
        if (rem >= 100_000L) {
            // Once the crores are removed, the lakh count is below 100, and the same holds for
            // thousands after the lakhs are removed, so `twoDigits` covers both.
            sb.append(twoDigits(units, tens, (rem / 100_000L).toInt())).append(" Lakh ")
            rem %= 100_000L
        }
        if (rem >= 1_000L) {
            sb.append(twoDigits(units, tens, (rem / 1_000L).toInt())).append(" Thousand ")
            rem %= 1_000L
        }
        if (rem >= 100L) {
            sb.append(units[(rem / 100L).toInt()]).append(" Hundred ")
            rem %= 100L
        }
        if (rem > 0L) {
            sb.append(twoDigits(units, tens, rem.toInt()))
        }
        // Each step leaves a trailing space, so the result is trimmed and any repeated spaces are
        // collapsed into one.
        return sb.toString().trim().replace(Regex("\\s+"), " ")
    }

    /**
     * Expects x from 0 to 99: 0 gives an empty string, 1 to 19 use the units table, and higher
     * values join tens and units, such as 45 becoming Forty Five and 40 becoming Forty.
     */
    private fun twoDigits(units: Array<String>, tens: Array<String>, x: Int): String {
        if (x == 0) return ""
        if (x < 20) return units[x]
        val t = tens[x / 10]
        val u = if (x % 10 > 0) " ${units[x % 10]}" else ""
        return "$t$u"
    }

    /**
     * The pair string must match one of the listed labels exactly; any other value returns the
     * input unchanged with an empty unit.
     */
    private fun calcUnits(v: Map<String, String>): ComputationResult {
        val input = v["value"].num()
        val pair = v["pair"].orEmpty()

        val converted = when (pair) {
            "Hectare -> Acre" -> input * 2.47105 to "Acre"
            "Acre -> Sq.Meter" -> input * 4046.8564 to "Sq.Meter"
            "Cubic Meter -> Cubic Feet" -> input * 35.3147 to "Cu.Ft"
            "Metric Ton -> Kilogram" -> input * 1000.0 to "Kg"
            "Kilogram -> Metric Ton" -> (input / 1000.0) to "Metric Ton"
            "Sq.Meter -> Sq.Feet" -> input * 10.76391 to "Sq.Feet"
            "Sq.Feet -> Sq.Meter" -> (input / 10.76391) to "Sq.Meter"
            "Kilometre -> Mile" -> input * 0.621371 to "Miles"
            else -> input to ""
        }

        // `Locale.US` with "%,.4f" gives comma grouping in thousands and four decimals; for
        // example, 1000 metric tons in kilograms prints as 1,000,000.0000.
        val res = String.format(Locale.US, "%,.4f", converted.first)
        return ComputationResult("$res ${converted.second}", "Conversion ($pair)\nInput: $input\nResult: $res ${converted.second}")
    }

    /**
     * Any parse failure, including a missing field that reaches the parser as an empty string,
     * falls through to the invalid-format result.
     */
    private fun calcDates(v: Map<String, String>): ComputationResult {
        return try {
            val start = LocalDate.parse(v["start_date"].orEmpty().trim())
            val end = LocalDate.parse(v["end_date"].orEmpty().trim())
            // This is negative when the end date is before the start date.
            val total = ChronoUnit.DAYS.between(start, end)

            // Compute Mon-Sat working days (excluding Sundays)
            var working = 0L
            var cur = start
            // The walk steps backward when the dates are reversed, so the working-day count is
            // never negative.
            val direction = if (end.isBefore(start)) -1L else 1L
            // The start day is counted and the end day is not; for example, one Monday to the next
            // gives 7 calendar days and 6 working days.
            while (cur != end) {
                if (cur.dayOfWeek != DayOfWeek.SUNDAY) working++
                cur = cur.plusDays(direction)
            }

            ComputationResult(
                "$total Calendar Days ($working Working Days)",
                "Start: $start (${start.dayOfWeek})\nEnd:   $end (${end.dayOfWeek})\nCalendar Span: $total days\nMon-Sat Working Days: $working days"
            )
        } catch (e: Exception) {
            ComputationResult("Invalid Date Format", "Use ISO format YYYY-MM-DD (e.g. 2026-11-12)")
        }
    }

    /**
     * The operation name picks the transform; an unknown or empty operation falls through to
     * whitespace cleaning with word, character and line counts.
     */
    private fun runTextUtility(v: Map<String, String>): ComputationResult {
        val op = v["op"].orEmpty()
        val input = v["input"].orEmpty()

        // Trims the line and collapses each run of internal whitespace to a single space.
        fun cleanLine(l: String) = l.trim().replace(Regex("\\s+"), " ")
        // The word is lowercased before its first character is upper-cased, so "gST" becomes
        // "Gst".
        fun titleWord(w: String) = w.lowercase().replaceFirstChar { it.uppercase() }

        val outputStr = when (op) {
            "Extract Numbers Only" -> {
                // Matches digits with an optional decimal part and no sign, so "1,200.50" yields
                // "1, 200.50".
                Regex("[0-9]+(?:\\.[0-9]+)?").findAll(input).joinToString(", ") { it.value }
            }
            "UPPERCASE" -> input.uppercase()
            "Dedupe & Sort Lines" -> input.lines().map { it.trim() }.filter { it.isNotEmpty() }.distinct().sorted().joinToString("\n")
            "Title Case" -> input.split(Regex("\\s+")).joinToString(" ") { titleWord(it) }
            "Format Pretty JSON" -> {
                try {
                    val trimmed = input.trim()
                    // Input starting with "[" is parsed as an array and anything else as an
                    // object; both are printed with an indent of 2, and parse errors are returned
                    // as text.
                    if (trimmed.startsWith("[")) JSONArray(trimmed).toString(2)
                    else JSONObject(trimmed).toString(2)
                } catch (e: Exception) { "Invalid JSON: ${e.message}" }
            }
            else -> {
                // Every line is cleaned, and the outer trim removes leading and trailing blank
                // lines.
                val res = input.lines().joinToString("\n", transform = ::cleanLine).trim()
                // Blank tokens are filtered out, so empty input counts 0 words.
                val wc = res.split(Regex("\\s+")).filter { it.isNotBlank() }.size
                val chars = res.length
                // An empty result still counts as 1 line, because `lines()` on an empty string
                // returns one element.
                val lines = res.lines().size
                "Words: $wc | Characters: $chars | Lines: $lines\n\nCleaned Text:\n$res"
            }
        }

        // The headline echoes the operation name exactly as given, even when it is empty.
        return ComputationResult("Processed ($op)", outputStr)
    }
}
