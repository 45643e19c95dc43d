package com.obnetec.umind.manager.select.actionmenu

/**
 * Three singleton speech states; a when over all three needs no else.
 */
sealed class SpeechState {

    data object SpeechStart : SpeechState()

    data object SpeechDone : SpeechState()

    data object SpeechError : SpeechState()

}
