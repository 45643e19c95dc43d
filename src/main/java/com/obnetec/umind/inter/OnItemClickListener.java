/*
 * Callback receiving the LocalFile of a clicked item.
 */
package com.obnetec.umind.inter;

import com.obnetec.umind.entity.LocalFile;

public interface OnItemClickListener {
    void onItemClick(LocalFile localFile);
}
