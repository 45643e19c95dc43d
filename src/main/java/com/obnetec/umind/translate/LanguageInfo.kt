/*
 * Pairs a language with a LanguageType that can be changed after creation.
 */
package com.obnetec.umind.translate

data class LanguageInfo(
    val lang: TranslateViewModel.Language,
    var type: LanguageType
)
