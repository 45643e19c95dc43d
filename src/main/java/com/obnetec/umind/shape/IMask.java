/*
 * Declares no methods, so implementing it only adds a type tag.
 */
package com.obnetec.umind.shape;

public interface IMask {
}
