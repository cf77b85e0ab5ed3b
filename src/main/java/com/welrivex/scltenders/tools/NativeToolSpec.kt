package com.welrivex.scltenders.tools

/**
 * offline is false unless a spec sets it.
 */
data class NativeToolSpec(
    val id: String,
    val name: String,
    val category: ToolCategory,
    val shortDesc: String,
    val runLabel: String,
    val fields: List<ToolField>,
    val offline: Boolean = false
)
