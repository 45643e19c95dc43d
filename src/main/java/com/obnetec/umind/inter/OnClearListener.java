package com.obnetec.umind.inter;

/**
 * Callback fired on a clear, passing the isCheckedHistory flag.
 */
public interface OnClearListener {
    void onClear(boolean isCheckedHistory);
}
