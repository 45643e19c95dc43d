/*
 * Global static slots for the current and previous shape and action ints.
 */
package com.obnetec.umind.entity;

public class UserAction {
    public static int shape;
    public static int preShape;

    public static int action;
    public static int preAction;
}
