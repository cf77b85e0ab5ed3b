/*
 * Formats a code, description and scope triple as two lines, with the scope line indented by two
 * spaces.
 */
package com.welrivex.scltenders.tools

/** One "code · description · scope" line. */
internal object HsnSacFormatter : (Triple<String, String, String>) -> CharSequence {
    override fun invoke(t: Triple<String, String, String>): CharSequence {
        val (code, desc, scope) = t
        return "Code $code — $desc\n  Scope: $scope"
    }
}
