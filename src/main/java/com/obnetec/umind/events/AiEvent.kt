package com.obnetec.umind.events

/**
 * Asks the main screen to open the AI window with the user's text.
 */
data class AiEvent(val userInput: String)
