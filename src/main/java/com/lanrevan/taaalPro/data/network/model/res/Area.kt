package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An area of a city. Address and City write it inline, so its parcel layout is id, name, city,
 * then the isSelected flag.
 */
data class Area(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("city") val city: City,
    @SerializedName("isSelected") val isSelected: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        city.writeToParcel(out, flags)
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(parcel: Parcel) = Area(
                parcel.readInt(),
                parcel.readString()!!,
                City.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<Area?>(size)
        }
    }
}
