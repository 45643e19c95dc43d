/*
 * Carries a formula string as an immutable value with generated equality.
 */
package com.obnetec.umind.base

data class OpenFormulateOnline(
    val formula: String
)
