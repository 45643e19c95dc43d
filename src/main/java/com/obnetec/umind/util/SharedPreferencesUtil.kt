package com.obnetec.umind.util

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * The app's settings store. Values keep their type (String, Int, Boolean, Float, Long); putting null
 * removes the key, so the next get returns its default. The tool-position switch lives in a store of
 * its own, which clear() leaves alone.
 */
object SharedPreferencesUtil {

    private const val FILE_NAME = "umind_share_data"
    private const val TOOL_FILE_NAME = "umind_tool_switch"

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        write(prefs(context, FILE_NAME), key, value)
    }

    /**
     * The stored value of key, read with the type of defaultObject; defaultObject when absent.
     */
    @JvmStatic
    operator fun get(context: Context?, key: String, defaultObject: Any?): Any? {
        return read(prefs(context, FILE_NAME), key, defaultObject)
    }

    @JvmStatic
    fun putThreshold(context: Context?, key: String, threshold: Float) {
        put(context, key, threshold)
    }

    @JvmStatic
    fun putToolSwitch(context: Context?, key: String, value: Any?) {
        write(prefs(context, TOOL_FILE_NAME), key, value)
    }

    @JvmStatic
    fun getToolSwitch(context: Context?, key: String, defaultObject: Any?): Any? {
        return read(prefs(context, TOOL_FILE_NAME), key, defaultObject)
    }

    @JvmStatic
    fun clear(context: Context?) {
        prefs(context, FILE_NAME).edit().clear().apply()
    }

    // Fragments pass their nullable context; without one the application's store is used.
    private fun prefs(context: Context?, name: String): SharedPreferences =
        (context?.applicationContext ?: Utils.getApp()).getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun write(sp: SharedPreferences, key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    private fun read(sp: SharedPreferences, key: String, defaultObject: Any?): Any? {
        if (!sp.contains(key)) return defaultObject
        return when (defaultObject) {
            is String -> sp.getString(key, defaultObject)
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.all[key]
        }
    }
}
