/*
 * Serializable point whose coordinates live in a float array at indexes 0 and 1. It also carries a
 * removal flag, an int status that starts as Constant.PASS, and one float named lengthOrIndex.
 * Every field is read and written through plain getters and setters.
 */
package com.obnetec.umind.entity;

import androidx.annotation.NonNull;

import com.obnetec.umind.constant.Constant;

import java.io.Serializable;
import java.util.Arrays;

public class PathPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    float[] floats;
    boolean remove = false;
    int status = Constant.PASS;


    /**
     * Stays 0 until setLengthOrIndex is called.
     */
    float lengthOrIndex;

    public PathPoint(float[] floats) {
        this.floats = floats;
    }

    public PathPoint() {
    }

    public float[] getFloats() {
        return floats;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through getX and getY.
     */
    public void setFloats(float[] floats) {
        this.floats = floats;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getLengthOrIndex() {
        return lengthOrIndex;
    }

    public void setLengthOrIndex(float lengthOrIndex) {
        this.lengthOrIndex = lengthOrIndex;
    }

    /**
     * Reads floats[0] directly, so after the no-argument constructor this throws
     * NullPointerException until setFloats supplies an array of at least two values.
     */
    public float getX() {
        return floats[0];
    }

    public float getY() {
        return floats[1];
    }

    @NonNull
    @Override
    public String toString() {
        return "PathPoint{" +
                "floats=" + Arrays.toString(floats) +
                ", remove=" + remove +
                ", status=" + status +
                ", lengthOrIndex=" + lengthOrIndex +
                '}';
    }
}
