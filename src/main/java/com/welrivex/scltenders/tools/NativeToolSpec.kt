package com.welrivex.scltenders.tools

/**
 * supportsPdfExport is false unless a spec sets it.
 */
data class NativeToolSpec(
    val id: String,
    val name: String,
    val category: ToolCategory,
    val shortDesc: String,
    val actionLabel: String,
    val fields: List<ToolField>,
    val supportsPdfExport: Boolean = false
)
