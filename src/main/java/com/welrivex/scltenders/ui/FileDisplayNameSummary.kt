/*
 * Wraps a tool workspace activity as a Uri-to-text function that asks NativePdfImageEngine for the
 * file's display name.
 */
package com.welrivex.scltenders.ui

import android.net.Uri
import com.welrivex.scltenders.tools.NativePdfImageEngine

private class FileDisplayNameSummary(private val activity: ToolWorkspaceActivity) : (Uri) -> CharSequence {
    override fun invoke(uri: Uri): CharSequence = NativePdfImageEngine.getFileDisplayName(activity, uri)
}
