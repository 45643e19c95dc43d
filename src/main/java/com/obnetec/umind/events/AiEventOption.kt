/*
 * Enumerates four AI event options, three of which name an input box.
 */
package com.obnetec.umind.events

enum class AiEventOption {
    SEND_DIRECTLY,

    INPUT_BOX,

    INPUT_BOX_AND_QUIZ,

    INPUT_BOX_AND_LESSON
}
