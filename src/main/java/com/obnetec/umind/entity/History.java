/*
 * Serializable record whose only state is a final long tag.
 */
package com.obnetec.umind.entity;

import java.io.Serializable;

public class History implements Serializable {
    public final long tag;

    public History(long tag) {
        this.tag = tag;
    }
}
