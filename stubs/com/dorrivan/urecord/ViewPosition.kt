// Replacement for com.dorrivan.urecord.ViewPosition (shared class of the screen-recorder/annotation apps, not served): where the caller's toolbar anchors the launched app.
package com.dorrivan.urecord

import android.os.Parcel
import android.os.Parcelable

/** Parcel order is packageName, x, y, width, height. */
data class ViewPosition(
    val packageName: String,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewPosition> = object : Parcelable.Creator<ViewPosition> {
            override fun createFromParcel(source: Parcel): ViewPosition =
                ViewPosition(source.readString() ?: "", source.readInt(), source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<ViewPosition?> = arrayOfNulls(size)
        }
    }
}
