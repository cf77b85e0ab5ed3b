package com.welrivex.scltenders.tools

/** Extracts the `value` out of a `MatchResult`. */
internal object MatchValue : (MatchResult) -> String {
    /**
     * Gives the whole matched text, never a capture group.
     */
    override fun invoke(m: MatchResult): String = m.value
}
