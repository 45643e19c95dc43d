/*
 * Double-click callback that passes only a file name string.
 */
package com.obnetec.umind.inter;

public interface OnItemDoubleClickListener {
    void OnItemDoubleClick(String filename);
}
