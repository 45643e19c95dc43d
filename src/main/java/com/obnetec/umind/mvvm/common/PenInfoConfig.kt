/*
 * Holds the shared "pen_info" key so callers use one string.
 */
package com.obnetec.umind.mvvm.common

object PenInfoConfig {
    const val PEN_INFO = "pen_info"
}
