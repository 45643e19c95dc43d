/*
 * Compares strings in their natural lexicographic order by delegating to compareValues.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

class LanguageStoreComparator<T> : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(a, b)
}
