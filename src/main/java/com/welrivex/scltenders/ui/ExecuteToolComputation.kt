/*
 * Passes string-keyed input values to NativeCalculatorsEngine, using the activity's spec id to
 * choose the calculation.
 */
package com.welrivex.scltenders.ui

import com.welrivex.scltenders.tools.ComputationResult
import com.welrivex.scltenders.tools.NativeCalculatorsEngine

suspend fun executeToolComputation(activity: ToolWorkspaceActivity, vals: Map<String, String>): ComputationResult {
    return NativeCalculatorsEngine.run(activity.spec.id, vals)
}
