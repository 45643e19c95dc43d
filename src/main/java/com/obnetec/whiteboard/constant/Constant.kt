/*
 * Collects string keys, build device names, plugin package names and feature switches used across
 * the app. Each plugin kind with several possible package names has a list, and the matching
 * lookup scans it with AppUtils.isAppInstalled so callers get whichever variant is present on the
 * device. The has flags and isEnablePressure are getters with fixed values, so they are decided
 * here and not at runtime.
 */
package com.obnetec.whiteboard.constant

import com.blankj.utilcode.util.AppUtils

object Constant {

    const val INPUT_TEXT_FROM_OUTSIDE = "input_text"

    const val INSERT_CAL_STRING = "insert_cal_string"
    const val INSERT_CLIP_STRING = "insert_clip_string"
    const val BUILD_DEVICE_BATE = "bate"
    const val BUILD_DEVICE_DEBUG = "debug"
    const val BUILD_DEVICE_V100 = "v100"
    const val BUILD_DEVICE_311D2 = "v311d2"
    const val BUILD_DEVICE_982 = "v982"
    const val BUILD_DEVICE_3588 = "v3588"

    /**
     * Each flag returns a constant: hasBate is true and every other device check is false.
     */
    val hasBate get() = true
    val hasDebug get() = false
    val hasDevice311D2 get() = false
    val hasDevice3588 get() = false
    val hasDeviceV100 get() = false
    val hasDevice982 get() = false

    /**
     * Single package names; unlike the lists below, none of them is checked for installation in
     * this object.
     */
    const val PLUG_CAMERA_2 = "com.jiangdg.ausbc"
    const val PLUG_MAGNIFYING_GLASS = "com.dazzlewisdom.zoomtool"
    const val PLUG_COMMENT = "com.dazzleviewtech.annotation"
    const val PLUG_BROWSER = "com.dorrivan.plug.web"
    const val PLUG_TIMEPIECE = "com.obnetec.timer"
    const val PLUG_VIDEO_PLAY = "com.obnetec.video"
    const val PLUG_DORRIVAN_PLAY = "com.dorrivan.plug.video"
    const val PLUG_THE_RECKONER = "com.dazzlewisdom.calculator"
    const val PLUG_VOTING_MACHINE = "com.dazzleviewtech.vote"
    const val PLUG_REC = "com.dazzlewisdom.screenrec"
    const val PLUG_CUT = "com.dorrivan.ucut"
    const val PLUG_SCREEN = "com.dorrivan.plug.curtain"
    const val PLUG_CALENDAR = "com.dazzlewisdom.calendar"
    const val PLUG_SPOT_LIGHT = "com.dazzleviewtech.spotlight"
    const val PLUG_MULTI_SCREEN = "com.dazzleviewtech.multiscreen"
    const val PLUG_FAST_TRANSFER = "com.dorrivan.filetransfer"


    const val RIO_TOUCH_NAME = "com.dorrivan.plug"


    /**
     * List order is search order: the suffixed entries are tried before the final unsuffixed one,
     * so the earliest installed entry wins.
     */
    val annotation: ArrayList<String> = arrayListOf(
        "com.dorrivan.annotation.v3588",
        "com.dorrivan.annotation.v311d2",
        "com.dorrivan.annotation.v100",
        "com.dorrivan.annotation.v982",
        "com.dorrivan.annotation.v3576",
        "com.dazzleviewtech.annotation"
    )

    val calculator: ArrayList<String> = arrayListOf(
        "com.dorrivan.calculator.v3588",
        "com.dorrivan.calculator.v311d2",
        "com.dorrivan.calculator.v100",
        "com.dorrivan.calculator.v982",
        "com.dorrivan.calculator.v3576",
        "com.dazzlewisdom.calculator"
    )
    val vote: ArrayList<String> = arrayListOf(
        "com.dorrivan.vote.v3588",
        "com.dorrivan.vote.v311d2",
        "com.dorrivan.vote.v100",
        "com.dorrivan.vote.v982",
        "com.dorrivan.vote.v3576",
        "com.dazzleviewtech.vote"
    )
    /**
     * The entries here are in a different order from the other lists, which changes which package
     * is picked when several are installed.
     */
    val calendar: ArrayList<String> = arrayListOf(
        "com.dorrivan.calendar.v3588",
        "com.dorrivan.calendar.v982",
        "com.dorrivan.calendar.v100",
        "com.dorrivan.calendar.v311d2",
        "com.dorrivan.calendar.v3576",
        "com.dazzlewisdom.calendar"
    )

    val timePieces: ArrayList<String> = arrayListOf(
        "com.dorrivan.timer.v3588",
        "com.dorrivan.timer.v311d2",
        "com.dorrivan.timer.v100",
        "com.dorrivan.timer.v982",
        "com.dorrivan.timer.v3576",
        "com.obnetec.timer"
    )

    val cut: ArrayList<String> = arrayListOf(
        "com.dorrivan.ucut.v3588",
        "com.dorrivan.ucut.v311d2",
        "com.dorrivan.ucut.v100",
        "com.dorrivan.ucut.v982",
        "com.dorrivan.ucut.v3576",
        "com.dorrivan.ucut"
    )

    /**
     * Fixed at false.
     */
    val isEnablePressure: Boolean
        get() {
            return false
        }


    // Each lookup returns the first installed package of its list, or null
    fun isCut(): String? {

        // Nothing is cached, so every call queries AppUtils for each entry until one matches, and
        // a package installed later is found on the next call.
        return cut.find {
            AppUtils.isAppInstalled(it)
        }
    }

    /**
     * If none of the six timer packages is installed this returns null, so callers must handle a
     * missing plugin.
     */
    fun isTimePiece(): String? {

        return timePieces.find {
            AppUtils.isAppInstalled(it)
        }
    }

    fun isVote(): String? {
        return vote.find {
            AppUtils.isAppInstalled(it)
        }
    }

    fun isCalendar(): String? {
        return calendar.find {
            AppUtils.isAppInstalled(it)
        }
    }

    fun isCalculator(): String? {
        return calculator.find {
            AppUtils.isAppInstalled(it)
        }
    }

    fun isAnnotation(): String? {
        return annotation.find {
            AppUtils.isAppInstalled(it)
        }
    }

}
