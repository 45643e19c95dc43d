/*
 * Lists the three states that a LanguageInfo's type field can hold.
 */
package com.obnetec.umind.translate

enum class LanguageType {
    Not,
    Get,
    Downloading,
}
