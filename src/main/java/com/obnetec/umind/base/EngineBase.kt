/*
 * Contract for each engine: name, icon resource, selection flag and URL builder.
 */
package com.obnetec.umind.base

abstract class EngineBase {
    abstract fun getEnginName(): String
    abstract fun getEnginIconResId(): Int
    abstract fun isSelStatus(): Boolean
    abstract fun createEnginUrl(content: String): String
}
