/*
 * Holds a fixed, lazily built list of tool descriptions and answers lookups over it. Each entry
 * pairs a string id, display name, category, short description, ordered input fields and a
 * run-button label, and some entries also set an offline flag. Each field gives a key, a label, a
 * kind and a starting value, plus options for selections or a placeholder hint where needed. The
 * three query functions all read allTools, so whichever is called first triggers construction of
 * the whole list. Nothing is mutated after that, and every result keeps catalog order.
 */
package com.welrivex.scltenders.tools

/** Single source of truth for every native tool. */
object NativeToolCatalog {

    /**
     * Built on first access through Kotlin's default synchronized lazy, so concurrent first
     * callers still get one shared list. Every id here is distinct, and findById relies on that:
     * with a duplicate id, only the earlier entry could ever be found. Field keys such as gst_pct,
     * file or company repeat across tools but are unique within each tool's own field list. In
     * every SELECT field, the fourth positional value (the starting choice) is one of that field's
     * own options, e.g. "ebook" in the compression list. Only some entries pass offline = true,
     * and the rest take whatever default NativeToolSpec declares. Multiline starting values follow
     * the pipe-separated layout their labels describe, such as "Name | Qty | UnitRate".
     */
    val allTools: List<NativeToolSpec> by lazy {
        // List order is the order callers receive from byCategory and search, so moving an entry
        // moves it in every listing. The section banners are only counts of what follows them. The
        // invoice generator sits under its own banner but also uses DOC_GENERATORS, so that
        // category holds six entries, not the five its banner shows. In total the list holds 33
        // entries: 8 PDF, 4 image, 7 BOQ, 4 GST, 6 document and 4 utility tools.
        listOf(
            // ── PDF STUDIO (8) ────────────────────────────────────────────────
            NativeToolSpec(
                id = "images-to-pdf",
                name = "Images / Scans to A4 PDF",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Combine multiple photos, certificates or bills cleanly into one A4 PDF.",
                fields = listOf(
                    ToolField("files", "Select Images (JPG / PNG)", FieldKind.MULTI_IMAGE),
                    ToolField("title", "Document Title (optional)", FieldKind.TEXT, "Combined Tender Annexures"),
                ),
                runLabel = "Build A4 PDF",
            ),
            NativeToolSpec(
                id = "merge-pdf",
                name = "Merge Multiple PDFs",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Merge NIT, BOQ, Experience & GST certificates in order cleanly on-device.",
                fields = listOf(ToolField("files", "Pick 2 or more PDF files", FieldKind.MULTI_PDF)),
                runLabel = "Merge PDFs",
            ),
            NativeToolSpec(
                id = "split-pdf",
                name = "Split / Extract PDF Pages",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Extract exact page ranges (e.g. 1-3, 5, 8-10) into a clean new PDF.",
                fields = listOf(
                    ToolField("file", "Pick Source PDF", FieldKind.SINGLE_PDF),
                    ToolField("ranges", "Page Ranges (e.g. 1-2, 4)", FieldKind.TEXT, "1-2"),
                ),
                runLabel = "Extract Pages PDF",
            ),
            NativeToolSpec(
                id = "watermark-pdf",
                name = "Add Watermark & Page Numbers",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Stamp confidential / company watermark & footer pagination on every page.",
                fields = listOf(
                    ToolField("file", "Pick PDF File", FieldKind.SINGLE_PDF),
                    ToolField("watermark", "Watermark Stamp Text", FieldKind.TEXT, "FOR TENDER SUBMISSION ONLY"),
                    ToolField("numbers", "Add Page Numbers?", FieldKind.SELECT, "Yes", options = listOf("Yes", "No")),
                ),
                runLabel = "Stamp & Export PDF",
            ),
            NativeToolSpec(
                id = "pdf-to-jpg",
                name = "PDF Pages to JPEG Bundle",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Render PDF pages to sharp JPEG images zipped cleanly for portal uploads.",
                fields = listOf(ToolField("file", "Pick PDF File", FieldKind.SINGLE_PDF)),
                runLabel = "Convert to Images (.zip)",
            ),
            NativeToolSpec(
                id = "pdf-inspector",
                name = "PDF Metadata & Size Inspector",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Check exact page count, dimensions, orientation & GeM 10MB upload compliance.",
                fields = listOf(ToolField("file", "Pick PDF File", FieldKind.SINGLE_PDF)),
                runLabel = "Inspect PDF",
            ),
            NativeToolSpec(
                id = "pdf-protect-server",
                name = "Password Protect PDF (AES-256)",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Encrypt financial quote PDFs using AES-256 server encryption.",
                fields = listOf(
                    ToolField("file", "Pick PDF File", FieldKind.SINGLE_PDF),
                    ToolField("password", "Encryption Password", FieldKind.TEXT, "", placeholder = "Enter strong password"),
                ),
                runLabel = "Encrypt & Download",
            ),
            NativeToolSpec(
                id = "pdf-compress-server",
                name = "Compress PDF for GeM Portal",
                category = ToolCategory.PDF_STUDIO,
                shortDesc = "Shrink oversized scanned PDFs under portal size caps cleanly.",
                fields = listOf(
                    ToolField("file", "Pick PDF File", FieldKind.SINGLE_PDF),
                    ToolField("level", "Compression Strength", FieldKind.SELECT, "ebook", options = listOf("ebook", "screen", "printer")),
                ),
                runLabel = "Compress PDF",
            ),

            // ── IMAGE STUDIO (4) ──────────────────────────────────────────────
            NativeToolSpec(
                id = "compress-image-kb",
                name = "Exact KB Image Compressor",
                category = ToolCategory.IMAGE_STUDIO,
                shortDesc = "Compress company seal, photo or PAN scan strictly under exact KB limit.",
                fields = listOf(
                    ToolField("file", "Pick Image File", FieldKind.SINGLE_IMAGE),
                    ToolField("target_kb", "Target Max Size (KB)", FieldKind.NUMBER, "50"),
                ),
                runLabel = "Compress Image",
            ),
            NativeToolSpec(
                id = "resize-image",
                name = "Passport / Signature / Portal Resizer",
                category = ToolCategory.IMAGE_STUDIO,
                shortDesc = "Preset px dimensions for Passport (413x531), Signature (200x80) or Custom.",
                fields = listOf(
                    ToolField("file", "Pick Image File", FieldKind.SINGLE_IMAGE),
                    ToolField("preset", "Dimension Preset", FieldKind.SELECT, "Signature 200x80",
                        options = listOf("Signature 200x80", "Passport 413x531", "Stamp 300x300", "Portal Banner 1200x800", "Custom (use W x H)")),
                    ToolField("width", "Custom Width (px)", FieldKind.NUMBER, "400"),
                    ToolField("height", "Custom Height (px)", FieldKind.NUMBER, "400"),
                    ToolField("format", "Output Format", FieldKind.SELECT, "JPEG", options = listOf("JPEG", "PNG", "WEBP")),
                ),
                runLabel = "Resize & Save",
            ),
            NativeToolSpec(
                id = "clean-signature",
                name = "Signature & Stamp Paper Cleaner",
                category = ToolCategory.IMAGE_STUDIO,
                shortDesc = "Remove grey camera shadows & paper grain to leave bright ink on pure white.",
                fields = listOf(
                    ToolField("file", "Pick Signature / Stamp Photo", FieldKind.SINGLE_IMAGE),
                    ToolField("threshold", "Whiteness Threshold (120-230)", FieldKind.NUMBER, "175"),
                ),
                runLabel = "Clean Scan",
            ),
            NativeToolSpec(
                id = "company-stamp-maker",
                name = "Digital Firm Stamp / Seal PNG",
                category = ToolCategory.IMAGE_STUDIO,
                shortDesc = "Create a high-res official circular/rectangular company rubber stamp PNG.",
                fields = listOf(
                    ToolField("company", "Company / Firm Name", FieldKind.TEXT, "", placeholder = "e.g. NORTHWIND BUILDERS PVT LTD"),
                    ToolField("role", "Signatory Title", FieldKind.TEXT, "Authorised Signatory"),
                    ToolField("city", "City / State", FieldKind.TEXT, "New Delhi"),
                    ToolField("color", "Ink Color", FieldKind.SELECT, "Royal Blue", options = listOf("Royal Blue", "Official Navy", "Crimson Ink")),
                ),
                runLabel = "Generate Stamp PNG",
            ),

            // ── BOQ & LOGIC (7) ───────────────────────────────────────────────
            NativeToolSpec(
                id = "boq-estimator",
                name = "BOQ Line-Item Rate & GST Estimator",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Compute multi-item Base, Freight, Editable GST % & Landed Bid Quote.",
                fields = listOf(
                    ToolField("items", "Items (Name | Qty | UnitRate — one per line)", FieldKind.MULTILINE,
                        "Desktop Workstations i7 | 25 | 54000\nLED Monitor 24-inch | 25 | 11500\nCAT6 Cabling & I/O | 40 | 850"),
                    ToolField("freight", "Freight & Installation (₹)", FieldKind.DECIMAL, "12000"),
                    ToolField("gst_pct", "GST Rate (%)", FieldKind.DECIMAL, "18"),
                    ToolField("margin_pct", "Profit / Contingency (%)", FieldKind.DECIMAL, "5"),
                ),
                runLabel = "Calculate BOQ & Export PDF",
                offline = true,
            ),
            NativeToolSpec(
                id = "l1-comparison",
                name = "L1 Bidder Comparison Matrix",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Compare L1, L2, L3 quotes, % spread from Estimate & export evaluation PDF.",
                fields = listOf(
                    ToolField("estimate", "Department Estimated Cost (₹)", FieldKind.DECIMAL, "1500000"),
                    ToolField("quotes", "Bidders (Bidder Name | Quote Amount — one per line)", FieldKind.MULTILINE,
                        "Apex Engineering Works | 1412000\nShree Balaji Infra | 1465000\nMetro Systems India | 1538000\nKaveri Enterprises | 1620000"),
                ),
                runLabel = "Analyze L1 Ranking",
                offline = true,
            ),
            NativeToolSpec(
                id = "emd-pbg-calc",
                name = "EMD & e-PBG Security Calculator",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Compute Earnest Money, Performance Bank Guarantee & FD/BG margin with editable %.",
                fields = listOf(
                    ToolField("bid_value", "Contract / Tender Value (₹)", FieldKind.DECIMAL, "2500000"),
                    ToolField("emd_pct", "EMD Rate (%)", FieldKind.DECIMAL, "2"),
                    ToolField("pbg_pct", "Performance Security / e-PBG (%)", FieldKind.DECIMAL, "5"),
                    ToolField("mse_exempt", "MSE / Startup Udyam Exemption?", FieldKind.SELECT, "No", options = listOf("No", "Yes")),
                ),
                runLabel = "Calculate EMD & e-PBG",
            ),
            NativeToolSpec(
                id = "bid-capacity-cpwd",
                name = "CPWD Available Bid Capacity (A×N×F - B)",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Verify eligibility using standard works bid capacity formula before bidding.",
                fields = listOf(
                    ToolField("max_turnover", "A = Max Annual Works Value in last 5 yrs (₹ Lakhs)", FieldKind.DECIMAL, "420"),
                    ToolField("years", "N = Completion Period of This Work (Years)", FieldKind.DECIMAL, "1.5"),
                    ToolField("multiplier", "F = Formula Multiplier (usually 2 or 2.5)", FieldKind.DECIMAL, "2"),
                    ToolField("commitments", "B = Existing Work-in-Hand Value (₹ Lakhs)", FieldKind.DECIMAL, "180"),
                    ToolField("tender_cost", "Target Tender Estimated Cost (₹ Lakhs)", FieldKind.DECIMAL, "350"),
                ),
                runLabel = "Check Bid Capacity",
            ),
            NativeToolSpec(
                id = "work-eligibility",
                name = "80% / 50% / 40% Similar Work Eligibility",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Check CPWD/PSU single-work (80%), two-works (50%) & three-works (40%) qualification.",
                fields = listOf(
                    ToolField("est_cost", "Tender Estimated Cost (₹ Lakhs)", FieldKind.DECIMAL, "100"),
                    ToolField("works", "Completed Work Values (₹ Lakhs, comma-separated)", FieldKind.TEXT, "45, 52, 41"),
                    ToolField("req_turnover_pct", "Required Avg Annual Turnover (% of Est. Cost)", FieldKind.DECIMAL, "30"),
                    ToolField("avg_turnover", "Your 3-Year Avg Annual Turnover (₹ Lakhs)", FieldKind.DECIMAL, "65"),
                ),
                runLabel = "Verify Qualification",
            ),
            NativeToolSpec(
                id = "manpower-wage-calc",
                name = "Outsourced Manpower & Statutory Billing",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Calculate GeM manpower monthly/annual quote with editable EPF, ESIC, Service Charge & GST.",
                fields = listOf(
                    ToolField("staff_count", "Headcount / Resources", FieldKind.NUMBER, "10"),
                    ToolField("min_wage", "Base Monthly Wage per Person (₹)", FieldKind.DECIMAL, "18500"),
                    ToolField("epf_pct", "Employer EPF + Admin (%)", FieldKind.DECIMAL, "13"),
                    ToolField("esic_pct", "Employer ESIC (%)", FieldKind.DECIMAL, "3.25"),
                    ToolField("bonus_pct", "Bonus / Leave Reserve (%)", FieldKind.DECIMAL, "8.33"),
                    ToolField("service_pct", "Agency Service Charge (%)", FieldKind.DECIMAL, "3.85"),
                    ToolField("gst_pct", "GST on Gross Billing (%)", FieldKind.DECIMAL, "18"),
                    ToolField("months", "Contract Duration (Months)", FieldKind.NUMBER, "12"),
                ),
                runLabel = "Calculate Manpower Cost",
                offline = true,
            ),
            NativeToolSpec(
                id = "bid-checklist",
                name = "GeM Pre-Submission Compliance Checklist",
                category = ToolCategory.TENDER_BOQ,
                shortDesc = "Verify mandatory technical, ATC, MSE, MII & GFR 144(xi) readiness before sealing bid.",
                fields = listOf(
                    ToolField("portal_type", "Tender Category", FieldKind.SELECT, "GeM Goods / Custom Bid",
                        options = listOf("GeM Goods / Custom Bid", "GeM Service Bid", "CPWD / State PWD Works")),
                    ToolField("mse", "Valid Udyam Registration Ready?", FieldKind.SELECT, "Yes", options = listOf("Yes", "No", "Not Applicable")),
                    ToolField("mii", "Make In India Local Content % Declaration Ready?", FieldKind.SELECT, "Yes", options = listOf("Yes", "No")),
                    ToolField("gst_itr", "3-Yr ITR + Audited Balance Sheet + GST3B Ready?", FieldKind.SELECT, "Yes", options = listOf("Yes", "No")),
                    ToolField("affidavit", "Non-Blacklisting & GFR Rule 144(xi) Signed?", FieldKind.SELECT, "Yes", options = listOf("Yes", "No")),
                ),
                runLabel = "Run Readiness Score",
            ),

            // ── GST & BUSINESS (4) ────────────────────────────────────────────
            NativeToolSpec(
                id = "gstin-validator",
                name = "Offline GSTIN Mod-36 Validator & Decoder",
                category = ToolCategory.GST_BUSINESS,
                shortDesc = "Verify GSTIN checksum locally in 0ms and extract State, PAN & Taxpayer Entity.",
                fields = listOf(ToolField("gstin", "15-Digit GSTIN", FieldKind.TEXT, "", placeholder = "e.g. 07AAACS1234A1Z5")),
                runLabel = "Validate & Decode GSTIN",
            ),
            NativeToolSpec(
                id = "gst-calculator",
                name = "Reverse & Forward GST Calculator (CGST/SGST/IGST)",
                category = ToolCategory.GST_BUSINESS,
                shortDesc = "Split inclusive totals into Taxable Base + CGST + SGST or add GST forward.",
                fields = listOf(
                    ToolField("amount", "Amount (₹)", FieldKind.DECIMAL, "3999"),
                    ToolField("gst_pct", "GST Rate (%)", FieldKind.DECIMAL, "18"),
                    ToolField("mode", "Calculation Mode", FieldKind.SELECT, "Extract GST (Price Inclusive)",
                        options = listOf("Extract GST (Price Inclusive)", "Add GST (Price Exclusive)")),
                    ToolField("supply", "Supply Type", FieldKind.SELECT, "Intra-State (CGST + SGST)",
                        options = listOf("Intra-State (CGST + SGST)", "Inter-State (IGST)")),
                ),
                runLabel = "Compute GST Split",
            ),
            NativeToolSpec(
                id = "hsn-sac-lookup",
                name = "GeM HSN & SAC Code Lookup",
                category = ToolCategory.GST_BUSINESS,
                shortDesc = "Search commonly bid government procurement HSN/SAC groups & notes instantly.",
                fields = listOf(ToolField("query", "Search Item / Service or Code", FieldKind.TEXT,
                    "IT Software Security Stationery", placeholder = "e.g. 9985 or Manpower or Civil or Computer")),
                runLabel = "Search HSN / SAC",
            ),
            NativeToolSpec(
                id = "msme-interest",
                name = "MSME 45-Day Delayed Payment Interest",
                category = ToolCategory.GST_BUSINESS,
                shortDesc = "Compute statutory MSMED Act Sec.16 monthly compounding (at 3× RBI rate).",
                fields = listOf(
                    ToolField("principal", "Unpaid Invoice Principal (₹)", FieldKind.DECIMAL, "500000"),
                    ToolField("days_delayed", "Total Days Elapsed from Invoice / Acceptance", FieldKind.NUMBER, "120"),
                    ToolField("rbi_rate", "RBI Bank Rate (% p.a., multiplier 3× applies)", FieldKind.DECIMAL, "6.75"),
                ),
                runLabel = "Compute MSME Interest",
            ),

            // ── DOCUMENT GENERATORS (5) ───────────────────────────────────────
            NativeToolSpec(
                id = "doc-tech-cover",
                name = "Technical Bid Cover Letter (A4 PDF)",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Generate clean A4 PDF Technical Bid Cover Letter on your firm letterhead.",
                fields = listOf(
                    ToolField("bid_no", "Tender / GeM Bid Number", FieldKind.TEXT, "GEM/2026/B/"),
                    ToolField("authority", "Issuing Department / Buyer Name & Address", FieldKind.MULTILINE,
                        "The Procurement Officer,\nMinistry / State Department,\nNew Delhi - 110001"),
                    ToolField("work_title", "Subject / Tender Title", FieldKind.TEXT, "Supply & Installation as per Bid Scope"),
                    ToolField("validity_days", "Offer Validity (Days)", FieldKind.NUMBER, "90"),
                    ToolField("company", "Bidding Firm Name", FieldKind.TEXT, ""),
                    ToolField("signatory", "Authorised Signatory Name", FieldKind.TEXT, ""),
                    ToolField("gstin", "Firm GSTIN", FieldKind.TEXT, ""),
                ),
                runLabel = "Generate A4 PDF Document",
                offline = true,
            ),
            NativeToolSpec(
                id = "doc-maf",
                name = "OEM Manufacturer Authorization (MAF) PDF",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Ready-to-sign Manufacturer Authorization Form (MAF) with bid-specific warranty pledge.",
                fields = listOf(
                    ToolField("bid_no", "GeM Bid / Reference Number", FieldKind.TEXT, "GEM/2026/B/"),
                    ToolField("authority", "Buyer Organization", FieldKind.TEXT, "Central Public Procurement Entity"),
                    ToolField("oem_name", "OEM Manufacturer Company Name", FieldKind.TEXT, ""),
                    ToolField("partner_name", "Authorised Bidder / Partner Name", FieldKind.TEXT, ""),
                    ToolField("product_desc", "Quoted Make / Product Series", FieldKind.TEXT, "Enterprise Hardware & Comprehensive On-site Warranty"),
                    ToolField("warranty_years", "Warranty Support Period (Years)", FieldKind.NUMBER, "3"),
                ),
                runLabel = "Generate MAF PDF",
                offline = true,
            ),
            NativeToolSpec(
                id = "doc-non-blacklist",
                name = "Non-Blacklisting & Clean Track Self-Declaration PDF",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Standard undertaking declaring zero blacklisting across Central/State/PSU portals.",
                fields = listOf(
                    ToolField("bid_no", "Bid / Tender Reference", FieldKind.TEXT, "GEM/2026/B/"),
                    ToolField("authority", "Addressed To (Buyer Authority)", FieldKind.TEXT, "The Tender Inviting Authority"),
                    ToolField("company", "Firm / Company Name", FieldKind.TEXT, ""),
                    ToolField("signatory", "Proprietor / Director / Authorised Signatory", FieldKind.TEXT, ""),
                    ToolField("gstin", "GSTIN / PAN", FieldKind.TEXT, ""),
                ),
                runLabel = "Generate Declaration PDF",
                offline = true,
            ),
            NativeToolSpec(
                id = "doc-mii-gfr",
                name = "Make In India & GFR 144(xi) Compliance PDF",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Combined Public Procurement (Preference to Make in India) Class-I/II + Rule 144(xi) certificate.",
                fields = listOf(
                    ToolField("bid_no", "Bid / Tender Reference", FieldKind.TEXT, "GEM/2026/B/"),
                    ToolField("authority", "Buyer Entity", FieldKind.TEXT, "The Procuring Entity"),
                    ToolField("supplier_class", "MII Local Content Classification", FieldKind.SELECT,
                        "Class-I Local Supplier (>= 50%)", options = listOf("Class-I Local Supplier (>= 50%)", "Class-II Local Supplier (20% - 50%)")),
                    ToolField("local_pct", "Local Content Percentage (%)", FieldKind.DECIMAL, "65"),
                    ToolField("company", "Bidding Firm Name", FieldKind.TEXT, ""),
                    ToolField("signatory", "Authorised Signatory", FieldKind.TEXT, ""),
                ),
                runLabel = "Generate MII + GFR PDF",
                offline = true,
            ),
            NativeToolSpec(
                id = "doc-turnover",
                name = "3-Year Annual Turnover Statement PDF",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Clean A4 summary table showing FY turnover & 3-year average for CA UDIN verification.",
                fields = listOf(
                    ToolField("company", "Firm / Contractor Name", FieldKind.TEXT, ""),
                    ToolField("pan_gstin", "Firm PAN / GSTIN", FieldKind.TEXT, ""),
                    ToolField("fy1_label", "Year 1 Label & Turnover (₹ Lakhs)", FieldKind.TEXT, "FY 2022-23 | 145.50"),
                    ToolField("fy2_label", "Year 2 Label & Turnover (₹ Lakhs)", FieldKind.TEXT, "FY 2023-24 | 182.00"),
                    ToolField("fy3_label", "Year 3 Label & Turnover (₹ Lakhs)", FieldKind.TEXT, "FY 2024-25 | 218.75"),
                    ToolField("signatory", "Partner / CA Firm Placeholder", FieldKind.TEXT, "Authorised Signatory"),
                ),
                runLabel = "Generate Turnover PDF",
                offline = true,
            ),

            // ── B2B document ─────────────────────────────────────────────────
            NativeToolSpec(
                id = "doc-gst-invoice",
                name = "B2B Tax Invoice / Quotation Generator (A4 PDF)",
                category = ToolCategory.DOC_GENERATORS,
                shortDesc = "Generate clean GST Tax Invoice / Quotation PDF with HSN, taxable subtotal & GST split.",
                fields = listOf(
                    ToolField("doc_type", "Document Type", FieldKind.SELECT, "TAX INVOICE",
                        options = listOf("TAX INVOICE", "PROFORMA INVOICE", "COMMERCIAL QUOTATION", "DELIVERY CHALLAN")),
                    ToolField("doc_no", "Invoice / Ref No.", FieldKind.TEXT, "INV-2026-001"),
                    ToolField("seller_name", "Your Company Name", FieldKind.TEXT, ""),
                    ToolField("seller_gstin", "Your GSTIN", FieldKind.TEXT, ""),
                    ToolField("buyer_name", "Buyer / Department Name", FieldKind.TEXT, "Government Procuring Department"),
                    ToolField("buyer_gstin", "Buyer GSTIN (optional)", FieldKind.TEXT, ""),
                    ToolField("items", "Line Items (Description | HSN | Qty | Rate)", FieldKind.MULTILINE,
                        "Supply of Office Computing Units | 8471 | 5 | 48000\nOn-site Setup & Commissioning | 9983 | 1 | 15000"),
                    ToolField("gst_pct", "GST Rate (%)", FieldKind.DECIMAL, "18"),
                ),
                runLabel = "Generate Tax Invoice PDF",
                offline = true,
            ),

            // ── UTILITIES (4) ─────────────────────────────────────────────────
            NativeToolSpec(
                id = "inr-words",
                name = "INR Rupees Number-to-Words Converter",
                category = ToolCategory.CALCULATORS_UTILS,
                shortDesc = "Convert numbers cleanly into Indian Crores/Lakhs format for cheques & BOQs.",
                fields = listOf(ToolField("amount", "Amount in Digits (₹)", FieldKind.DECIMAL, "1485250.50")),
                runLabel = "Convert to Words",
            ),
            NativeToolSpec(
                id = "unit-converter",
                name = "Civil, Area, Weight & Volume Converter",
                category = ToolCategory.CALCULATORS_UTILS,
                shortDesc = "Instant engineering conversions (Sq.ft / Sq.m / Acre / Kg / MT / Litre / Km).",
                fields = listOf(
                    ToolField("value", "Input Value", FieldKind.DECIMAL, "100"),
                    ToolField("pair", "Conversion Mode", FieldKind.SELECT, "Sq.Meter -> Sq.Feet",
                        options = listOf("Sq.Meter -> Sq.Feet", "Sq.Feet -> Sq.Meter", "Acre -> Sq.Meter",
                            "Hectare -> Acre", "Metric Ton -> Kilogram", "Kilogram -> Metric Ton",
                            "Kilometre -> Mile", "Cubic Meter -> Cubic Feet")),
                ),
                runLabel = "Convert Units",
            ),
            NativeToolSpec(
                id = "date-deadline",
                name = "Bid Submission Deadline & Working Days",
                category = ToolCategory.CALCULATORS_UTILS,
                shortDesc = "Add/subtract days or count remaining business days between tender dates.",
                fields = listOf(
                    ToolField("start_date", "Start Date (YYYY-MM-DD)", FieldKind.TEXT, "2026-11-12"),
                    ToolField("end_date", "End / Bid Close Date (YYYY-MM-DD)", FieldKind.TEXT, "2026-12-03"),
                ),
                runLabel = "Calculate Days",
            ),
            NativeToolSpec(
                id = "json-text-utils",
                name = "Procurement Text, Word Counter & JSON Formatter",
                category = ToolCategory.CALCULATORS_UTILS,
                shortDesc = "Count words, clean pasted GeM specification spacing, dedupe lines or format JSON.",
                fields = listOf(
                    ToolField("op", "Operation", FieldKind.SELECT, "Stats & Clean Spaces",
                        options = listOf("Stats & Clean Spaces", "UPPERCASE", "Title Case", "Dedupe & Sort Lines",
                            "Format Pretty JSON", "Extract Numbers Only")),
                    ToolField("input", "Paste Text or JSON", FieldKind.MULTILINE,
                        "Supply, Installation, Testing and Commissioning of Network Switch.\n" +
                            "Supply, Installation, Testing and Commissioning of Network Switch.\n" +
                            "Warranty: 36 Months Comprehensive."),
                ),
                runLabel = "Transform Text",
            ),
        )
    }

    /**
     * Scans the whole catalog on each call and keeps only entries whose category equals the
     * argument. The result is a new list in catalog order, so PDF_STUDIO yields the eight entries
     * from images-to-pdf through pdf-compress-server in that sequence. A category no entry uses
     * gives an empty list rather than null, so callers can render it directly.
     */
    fun byCategory(category: ToolCategory): List<NativeToolSpec> = allTools.filter { it.category == category }

    /**
     * Compares ids exactly, case included, and stops at the first match. For example, "merge-pdf"
     * returns the merge tool, while "Merge-PDF" or an id not in the catalog returns null, which
     * callers must handle. Because the scan is linear over 33 entries, repeated lookups cost
     * little, but renaming an id changes which string finds the tool.
     */
    fun findById(id: String): NativeToolSpec? = allTools.firstOrNull { it.id == id }

    /**
     * Case-insensitive substring search over three text properties of each entry. An empty query
     * yields the full catalog, and any other query yields a filtered copy in catalog order.
     */
    fun search(query: String): List<NativeToolSpec> {
        // Trimming first means "  gem " and "gem" search the same way. Lowercasing once here, with
        // Kotlin's locale-independent lowercase(), lets every comparison below use the same
        // normalized text. Lowercasing per entry would repeat the same work 33 times.
        val q = query.trim().lowercase()
        // A query that is empty after trimming returns allTools itself, not a copy. So "" and "
        // " both list every tool, unfiltered, in catalog order.
        if (q.isEmpty()) return allTools
        // The whole query is matched as one substring, with no splitting into words. "gem"
        // therefore matches "Compress PDF for GeM Portal" by name and pdf-inspector through "GeM
        // 10MB" in its description. "gem pdf" only matches text containing those exact characters
        // together.
        return allTools.filter {
            // The checks short-circuit in order: name, then short description, then the category's
            // title. Ids, field labels and option lists are never searched, so the query
            // "merge-pdf" finds nothing: "merge multiple pdfs" and the merge tool's description
            // both lack that exact substring. Text in descriptions still counts, so "413x531"
            // finds the resizer through its description.
            it.name.lowercase().contains(q) ||
                it.shortDesc.lowercase().contains(q) ||
                it.category.title.lowercase().contains(q)
        }
    }
}
