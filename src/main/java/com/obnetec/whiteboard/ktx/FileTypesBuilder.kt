/*
 * Collects FileTypes in insertion order through chained add calls, then exports their mime types
 * or extensions as arrays in the same order.
 */
package com.obnetec.whiteboard.ktx

class FileTypesBuilder {
    private val types = mutableListOf<FileTypes>()

    fun add(type: FileTypes): FileTypesBuilder {
        types.add(type)

        return this
    }

    fun buildMimeTypes(): Array<String> = types.map { it.mimeType }.toTypedArray()
    fun buildExtensions(): Array<String> = types.map { it.extension }.toTypedArray()
}
