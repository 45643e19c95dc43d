/*
 * Carries a page index and the page count as one value with data-class equality.
 */
package com.obnetec.umind.events

data class OnPageChanged(val pageIndex: Int, val pageCount: Int)
