package com.welrivex.scltenders.tools

/** One input field on a native tool form. */
data class ToolField(
    val key: String,
    val label: String,
    val kind: FieldKind = FieldKind.TEXT,
    val defaultValue: String = "",
    val placeholder: String = "",
    val options: List<String> = emptyList(),
)
