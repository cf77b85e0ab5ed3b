/*
 * Bundles an output file with its MIME type and a summary message.
 */
package com.welrivex.scltenders.tools

import java.io.File

data class ProcessedFileResult(val file: File, val mimeType: String, val summary: String)
