/*
 * Pairs a source and a target language; onSwitch builds the reversed pair from the two codes and
 * returns null when either side is missing.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import com.obnetec.umind.translate.TranslateViewModel

data class TranslationChange(val fromLang: TranslateViewModel.Language?, val toLang: TranslateViewModel.Language?) {
    fun onSwitch(): TranslationChange? {
        if (fromLang == null || toLang == null) return null
        return TranslationChange(
            TranslateViewModel.Language(toLang.code),
            TranslateViewModel.Language(fromLang.code)
        )
    }
}
