/*
 * Defines six fixed tool categories, each carrying a hyphenated string id, a display title and
 * subtitle, and an accent and background colour stored as ARGB ints; entries differ only in these
 * values and declare no behaviour of their own.
 */
package com.welrivex.scltenders.tools

enum class ToolCategory(
    val id: String,
    val title: String,
    val subtitle: String,
    val accentColor: Int,
    val bgColor: Int
) {
    /**
     * Each hex colour literal exceeds Int range, so Kotlin types it as Long; toInt() keeps the low
     * 32 bits, giving a negative Int whose top byte FF is full alpha, the form Android colour ints
     * use.
     */
    PDF_STUDIO(
        id = "pdf-tools",
        title = "PDF Studio",
        subtitle = "Merge, Split, Watermark, Page Count & Images-to-PDF on-device",
        accentColor = 0xFFE11D48.toInt(),
        bgColor = 0xFFFFF1F2.toInt()
    ),
    IMAGE_STUDIO(
        id = "image-tools",
        title = "Image Studio",
        subtitle = "Compress to KB, Resize Passport/Signature, Clean Scan & Format Convert",
        accentColor = 0xFF7C3AED.toInt(),
        bgColor = 0xFFF5F3FF.toInt()
    ),
    TENDER_BOQ(
        id = "tender-boq-tools",
        title = "Tender & BOQ Suite",
        subtitle = "BOQ Estimator, L1 Compare, EMD, CPWD Bid Capacity & Checklists",
        accentColor = 0xFF4263EB.toInt(),
        bgColor = 0xFFEEF2FF.toInt()
    ),
    GST_BUSINESS(
        id = "gst-business-tools",
        title = "GST & Business",
        subtitle = "GSTIN Validator, Reverse GST, HSN Lookup & MSME 45-Day Interest",
        accentColor = 0xFF047857.toInt(),
        bgColor = 0xFFECFDF5.toInt()
    ),
    DOC_GENERATORS(
        id = "document-generators",
        title = "Bid Document Generators",
        subtitle = "Export Official A4 PDFs: Cover Letter, MAF, Non-Blacklisting, Tax Invoice",
        accentColor = 0xFF102C50.toInt(),
        bgColor = 0xFFEFF6FF.toInt()
    ),
    CALCULATORS_UTILS(
        id = "calculators-utilities",
        title = "Calculators & Utilities",
        subtitle = "INR Words, Unit Converter, Time Zones, JSON & Procurement Text Tools",
        accentColor = 0xFFB45309.toInt(),
        bgColor = 0xFFFFFBEB.toInt()
    )
}
