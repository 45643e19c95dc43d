/*
 * Maps each NightMode to the mode code AppCompat expects and to a numeric dark/light flag,
 * resolving AUTO through NightLightSet's current reading.
 */
package com.obnetec.umind.base.night

import androidx.appcompat.app.AppCompatDelegate

fun NightMode.compatMode(): Int {
    return when (this) {
        NightMode.AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        NightMode.NIGHT -> AppCompatDelegate.MODE_NIGHT_YES
        NightMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
    }
}

// 返回 2 表示深色, 0 表示浅色
fun NightMode.webMode(): Int {
    return when (this) {
        NightMode.AUTO -> if (NightLightSet.isNightMode()) 2 else 0
        NightMode.NIGHT -> 2
        NightMode.LIGHT -> 0
    }
}
