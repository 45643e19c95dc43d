/*
 * Parcelable record of an id, name, type and path, so an instance can travel through Android
 * Parcels such as Intent extras or Bundles. The type defaults to "text" only when the object is
 * built in code.
 */
package com.fensavia.os.flowclip

import android.os.Parcel
import android.os.Parcelable

data class FlowClipDataInfo(
    val id: Int,
    val name: String,
    val type: String = "text",
    val path: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowClipDataInfo> = object : Parcelable.Creator<FlowClipDataInfo> {
            override fun createFromParcel(source: Parcel): FlowClipDataInfo {
                // Reads the fields in exactly the order writeToParcel writes them: the int, then
                // name, type and path. Changing one order without the other mixes up the fields.
                // The !! throws if the parcel yields a null string.
                return FlowClipDataInfo(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FlowClipDataInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(path)
    }
}
