/*
 * Holds headline and body text; the PDF title defaults to null and the PDF lines to an empty list.
 */
package com.welrivex.scltenders.tools

data class ComputationResult(
    val headline: String,
    val body: String,
    val pdfTitle: String? = null,
    val pdfLines: List<String> = emptyList(),
)
