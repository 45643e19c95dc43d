/*
 * Supplies an ExternalConverter instance through a single no-argument accessor method.
 */
package com.dorrivan.latexlib.dynamic;

public interface ExternalConverterFactory {
    ExternalConverter getExternalConverter();
}
