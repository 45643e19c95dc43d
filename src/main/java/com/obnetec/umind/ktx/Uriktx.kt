/*
 * Attaches a MIME type to Uri values through a file-level map keyed by Uri equality. An entry
 * stays until it is set to null.
 */
package com.obnetec.umind.ktx

import android.net.Uri

// 扩展属性存储uri的mimeType
private val uriMimeTypeMap = mutableMapOf<Uri, String>()

// 扩展属性的getter和setter
var Uri.myMimeType: String?
  get() = uriMimeTypeMap[this]
  set(value) {
    if (value != null) {
      uriMimeTypeMap[this] = value
    } else {
      // Assigning null deletes the entry, so the getter then returns null.
      uriMimeTypeMap.remove(this)
    }
  }
