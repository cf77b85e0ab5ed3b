package com.welrivex.scltenders.tools

/** Capitalize a word: lowercase it, then uppercase its first character. */
internal object WordCapitalizer : (String) -> CharSequence {
    /**
     * lowercase() ignores locale, so "tENDER" becomes "Tender"; an empty string stays empty.
     */
    override fun invoke(w: String): CharSequence = w.lowercase().replaceFirstChar { it.uppercase() }
}
