/*
 * Holds two fixed web page addresses as compile-time constants.
 */
package com.obnetec.whiteboard.constant

object Config {
    const val PHET_URL="https://tv.sample-host.example/#/tv/phet"
    const val PERIODIC_TABLE_URL="https://tv.sample-host.example/periodic/"
}
