/*
 * An empty class marked deprecated, with no fields or methods.
 */
package com.obnetec.umind.manager;

@Deprecated
public class ZoomAndRoamManagerSingle {}
