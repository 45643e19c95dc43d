/*
 * Fixed pen slots: a Default entry plus four numbered pens.
 */
package com.obnetec.umind.mvvm.common

enum class FixPenType {
    Default, Pen1, Pen2, Pen3, Pen4
}
