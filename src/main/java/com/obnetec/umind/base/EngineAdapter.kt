/*
 * Lets callers hand any list of engines to an adapter.
 */
package com.obnetec.umind.base

interface EngineAdapter {
    fun submitData(data: List<EngineBase>)
}
