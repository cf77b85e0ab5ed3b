package com.welrivex.scltenders.tools

/** Formats an amount in lakh as "₹…L". */
internal object RupeeLakhFormatter : (Double) -> CharSequence {
    /**
     * Uses Double's own text form, so 12.0 gives "₹12.0L" and values from 1e7 upwards print in E
     * notation.
     */
    override fun invoke(it: Double): CharSequence = "₹${it}L"
}
