/*
 * Lists the text modes, with None for when no mode applies.
 */
package com.obnetec.umind.manager.text

enum class TextState {
    AI_CHAT,WEBBROWSER,EDITTEXTSHAPE,None
}
