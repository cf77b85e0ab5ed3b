/*
 * Lists nine input field kinds, including single and multiple variants for PDFs and images.
 */
package com.welrivex.scltenders.tools

enum class FieldKind { TEXT, NUMBER, DECIMAL, MULTILINE, SELECT, SINGLE_PDF, MULTI_PDF, SINGLE_IMAGE, MULTI_IMAGE }
