package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable
import w9.b_2

data class Address(
    @b_2("id") var id: Int,
    @b_2("name") var name: String,
    @b_2("area") var area: Area,
    @b_2("block") var block: String,
    @b_2("house") var house: String,
    @b_2("street") var street: String,
    @b_2("floor") var floor: String?,
    @b_2("flat") var flat: String?,
    @b_2("extraInfo") var extraInfo: String?,
    @b_2("createdAt") var createdAt: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in CREATOR exactly. Area is written inline here,
     * so it must read back exactly what it writes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        area.writeToParcel(out, flags)
        out.writeString(block)
        out.writeString(house)
        out.writeString(street)
        out.writeString(floor)
        out.writeString(flat)
        out.writeString(extraInfo)
        out.writeString(createdAt)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(`in`: Parcel): Address {
                // Arguments are read in writeToParcel's order. name, block, house and street are
                // asserted non-null, so a null there throws.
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
                return arrayOfNulls<Address>(size)
            }
        }
    }
}
