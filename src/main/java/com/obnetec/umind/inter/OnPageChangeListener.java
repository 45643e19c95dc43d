/*
 * Argument-free callback signalling a page change.
 */
package com.obnetec.umind.inter;

public interface OnPageChangeListener {
    void onPageChange();
}
