package com.obnetec.umind.manager.text

/**
 * The quick code a phone enters to reach this board.
 */
data class ServerInfo(
    val code: String,
)
