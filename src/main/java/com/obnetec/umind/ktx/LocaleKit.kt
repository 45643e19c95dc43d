/*
 * Small Locale helpers that return bare language codes for choosing a translation language.
 */
package com.obnetec.umind.ktx

import java.util.Locale

fun Locale.getDeviceLanguage(): String {
    return this.language
}

/**
 * Swaps English and Chinese, so "en" gives "zh"; any other language, such as "fr", falls back to
 * "en".
 */
fun Locale.getTargetLangDefZh(): String {
    return when (language) {
        Locale.ENGLISH.language -> Locale.CHINA.language
        Locale.CHINA.language -> Locale.ENGLISH.language
        else -> Locale.ENGLISH.language
    }
}

fun Locale.getLangEn(): String {
    return Locale.ENGLISH.language
}
