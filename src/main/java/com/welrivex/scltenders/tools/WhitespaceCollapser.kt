package com.welrivex.scltenders.tools

/** Trim + collapse internal whitespace runs to a single space. */
internal object WhitespaceCollapser : (String) -> CharSequence {
    /**
     * Trimming first leaves no edge spaces, and tabs and newlines collapse too, so " a\n\tb "
     * becomes "a b".
     */
    override fun invoke(t: String): CharSequence = t.trim().replace(Regex("\\s+"), " ")
}
