/*
 * Sorts a pen into one of four categories by enum constant.
 */
package com.obnetec.umind.mvvm.common

enum class PenCategory{
    TYPE_DEF,TYPE_MAKER,TYPE_MASK,TYPE_AI
}
