package com.welrivex.scltenders.tools

/** Ascending order of pairs by their second (numeric) value. */
internal class PairSecondComparator : Comparator<Pair<*, Double>> {
    /**
     * Double.compareTo is a total order, so NaN sorts after every number and -0.0 before 0.0.
     */
    override fun compare(a: Pair<*, Double>, b: Pair<*, Double>): Int = a.second.compareTo(b.second)
}
