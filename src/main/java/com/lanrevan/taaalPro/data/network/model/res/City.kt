/*
 * Holds a City read by Gson from JSON and copies it by hand to and from a Parcel. Its nullable
 * areas list is written as 0 when null. Otherwise it is written as 1, then the size, then each
 * Area, and createFromParcel reads it back in that order. So an empty list comes back empty and a
 * null list comes back null.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("areas") val areas: List<Area>?,
) : Parcelable {
    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel) = City(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else {
                mutableListOf<Area>().apply {
                    repeat(parcel.readInt()) {
                        add(Area.CREATOR.createFromParcel(parcel))
                    }
                }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<City?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        areas.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(out, flags) }
            }
        }
    }
}
