/*
 * Closed set of three server states that a when can match exhaustively.
 */
package com.obnetec.umind.manager.text

sealed class ShareServerState {

    data object ServerSuccess : ShareServerState()

    data object ServerFail : ShareServerState()

    data object ServerStart : ShareServerState()

}
