/*
 * Pairs an image resource id with a text label.
 */
package com.obnetec.umind.entity;

public class MoreData {
    public int imgRes;
    public String text;

    public MoreData(int imgRes, String text) {
        this.imgRes = imgRes;
        this.text = text;
    }
}
