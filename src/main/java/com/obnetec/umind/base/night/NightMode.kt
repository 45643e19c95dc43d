/*
 * Three theme choices, each carrying an integer value from 0 to 2.
 */
package com.obnetec.umind.base.night

enum class NightMode(val value: Int) {
    LIGHT(0),
    NIGHT(1),
    AUTO(2),
}
