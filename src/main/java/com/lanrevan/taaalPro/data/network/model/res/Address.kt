/*
 * Address is a Gson-mapped response model that also implements Parcelable by hand. writeToParcel
 * writes each field in declaration order and hands the nested Area to its own writeToParcel.
 * CREATOR reads the fields back in exactly that order, so a change to one side must be mirrored in
 * the other.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("area") var area: Area,
    @SerializedName("block") var block: String,
    @SerializedName("house") var house: String,
    @SerializedName("street") var street: String,
    @SerializedName("floor") var floor: String?,
    @SerializedName("flat") var flat: String?,
    @SerializedName("extraInfo") var extraInfo: String?,
    @SerializedName("createdAt") var createdAt: String?,
) : Parcelable {
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // Area's data sits inline between name and block, with no flag or length, so the reader
        // must consume it at the same point.
        area.writeToParcel(out, flags)
        out.writeString(block)
        out.writeString(house)
        out.writeString(street)
        // The nullable strings go in directly, since writeString accepts null and readString gives
        // it back.
        out.writeString(floor)
        out.writeString(flat)
        out.writeString(extraInfo)
        out.writeString(createdAt)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(`in`: Parcel): Address {
                // name, block, house and street are asserted with !!, so a parcel holding null in
                // any of them throws NullPointerException here.
                return Address(
                    `in`.readInt(),
                    `in`.readString()!!,
                    Area.CREATOR.createFromParcel(`in`),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                // The framework uses this to allocate typed arrays whose entries start as null.
                return arrayOfNulls<Address>(size)
            }
        }
    }
}
