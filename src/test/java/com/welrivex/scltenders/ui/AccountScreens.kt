package com.welrivex.scltenders.ui

import org.robolectric.shadows.ShadowToast
import stubs.device.Screen

// Helpers for the account and business screens; launchAs, label and shows are in TenderScreens.kt.

/** Runs the device commands in order. */
internal fun Screen.run(vararg lines: String) = apply { lines.forEach { command(it) } }

/** Waits until a shown text contains [part]. */
internal fun Screen.sees(part: String, seconds: Double = 15.0) = until(seconds) { texts().any { part in it } }

internal fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString().orEmpty()
