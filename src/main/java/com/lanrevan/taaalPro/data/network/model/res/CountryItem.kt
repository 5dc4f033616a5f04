/*
 * Holds a CountryItem read by Gson from JSON and copies it by hand to and from a Parcel. code and
 * name are written as strings. The nullable media is written as a 0 flag when null, or as a 1 flag
 * followed by its own data. createFromParcel reads the two strings and then the flag in the same
 * order.
 */
package com.lanrevan.taaalPro.data.network.model.res

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CountryItem(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("media") val media: UnsafeMedia?,
) : Parcelable {
    class Creator : Parcelable.Creator<CountryItem> {
        override fun createFromParcel(parcel: Parcel) = CountryItem(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcelableCreator<UnsafeMedia>().createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<CountryItem?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryItem> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        media.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
