package com.welrivex.scltenders.ui

import android.widget.TextView
import com.welrivex.scltenders.TestAccounts
import stubs.device.Device
import stubs.device.Screen
import stubs.server.markUserPaid

/** A fresh account, moved to [plan] by the tests' billing extension (stubs.server.markUserPaid) when given, signed in; the app launched. */
internal fun launchAs(plan: String? = null): Pair<Screen, String> {
    val email = TestAccounts.newUser()
    plan?.let { Device.server().markUserPaid(email, it) }
    TestAccounts.signIn(email)
    return Screen(echo = false).apply { launch() } to email
}

internal fun Screen.label(id: String) = (find(id) as TextView).text.toString()

/** Waits until the view [id] is shown with a text that satisfies [ok]. */
internal fun Screen.shows(id: String, seconds: Double = 15.0, ok: (String) -> Boolean) =
    until(seconds) { find(id)?.let { it.isShown && ok((it as TextView).text.toString()) } == true }
