/*
 * Node of a doubly linked chain through prevUnit and nextUnit, each carrying a shape, integer
 * position, pressure, line and serial numbers, and an optional paint.
 */
package com.obnetec.umind.entity;

import androidx.annotation.NonNull;

import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BaseShape;

public class HillUnit {
    public CacheFormShape cacheFormShape;
    public HillUnit nextUnit;
    public HillUnit prevUnit;
    public float pressure;
    public BaseShape shape;
    public int x;
    public int y;
    public int lineNum = 0;  //线条号
    public int serialNum = 0;

    public SerPaint serPaint = null;

    @NonNull
    @Override
    public String toString() {
        // Throws NullPointerException when shape is null, because its class name is read directly.
        return "shape type = " + shape.getClass().getSimpleName()
                + " x =  " + x
                + " y = " + y
                + " lineNum = " + lineNum
                + " serialNum = " + serialNum;
    }
}
