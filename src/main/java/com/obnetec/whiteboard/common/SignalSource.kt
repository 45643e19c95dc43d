/*
 * Defines the fixed set of input signal sources. Each one pairs a display label, such as "HDMI 1",
 * with a number.
 */
package com.obnetec.whiteboard.common

object SignalSource {

        val OPS = BaseSignalSource("OPS", 10)

    val HDMI_1 = BaseSignalSource("HDMI 1", 7)
    val HDMI_2 = BaseSignalSource("HDMI 2", 8)

    val PreHDMI = BaseSignalSource("PreHDMI", 11)

    val DP = BaseSignalSource("DP", 12)

    val VGA = BaseSignalSource("VGA", 1)

    val Type_C = BaseSignalSource("Type-C", 14)
}
