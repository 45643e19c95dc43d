package com.obnetec.umind.ktx

import android.net.Uri

// Function forms of the Uri.myMimeType property in Uriktx.kt.
fun Uri.getMyMimeType(): String? = myMimeType

fun Uri.setMyMimeType(value: String?) {
    myMimeType = value
}
