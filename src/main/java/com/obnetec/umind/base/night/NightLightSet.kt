/*
 * Persists the chosen NightMode under SharedPreferences key nightMode and applies it app-wide via
 * AppCompatDelegate; init re-applies the stored choice.
 */
package com.obnetec.umind.base.night

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils

object NightLightSet {

    fun init() {
        if (!isSupportNightMode()) return
        setNightMode(getNightMode())
    }

    fun setNightMode(mode: NightMode) {
        if (!isSupportNightMode()) return
        // Commit flag true makes the write synchronous.
        SPUtils.getInstance().put("nightMode", mode.name, true)
        AppCompatDelegate.setDefaultNightMode(mode.compatMode())
    }

    fun getNightMode(): NightMode {
        // A missing key gives AUTO; a stored name that matches no constant makes valueOf throw.
        return NightMode.valueOf(SPUtils.getInstance().getString("nightMode", NightMode.AUTO.name))
    }

    fun isNightMode(): Boolean {
        if (!isSupportNightMode()) return false
        val mode = getNightMode()
        return when (mode) {
            NightMode.NIGHT -> true
            NightMode.LIGHT -> false
            else -> {
                val night = Utils.getApp().resources.configuration.uiMode
                // Any nonzero bit under the night mask counts as dark.
                val isNight = (night and Configuration.UI_MODE_NIGHT_YES) > 0
                isNight
            }
        }
    }

    fun isSupportNightMode(): Boolean {
        return true
    }
}
