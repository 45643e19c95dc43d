/*
 * Distinguishes three AI feature kinds that a caller can select.
 */
package com.obnetec.umind.mvvm.common

enum class AiType {
    TYPE_AI_OCR, TYPE_AI_SHAPE, TYPE_AI_AUTO_DRAW
}
