/*
 * Declares a one-method contract that maps an input string to a result string.
 */
package com.dorrivan.latexlib.dynamic;

/**
 * 外部转换器
 **/
public interface ExternalConverter {
    String getLaTeXString(String value);
}
