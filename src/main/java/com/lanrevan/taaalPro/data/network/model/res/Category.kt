package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable

import w9.b_2

data class Category(
    @b_2("id") val id: Int,
    @b_2("name") val name: String,
    @b_2("services") val services: List<Service>?,
) : Parcelable {
    class Creator : Parcelable.Creator<Category> {
        /**
         * Read order must mirror writeToParcel: id, name, then the services flag.
         */
        override fun createFromParcel(parcel: Parcel) = Category(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else {
                mutableListOf<Service>().apply {
                    repeat(parcel.readInt()) {
                        add(Service.CREATOR.createFromParcel(parcel))
                    }
                }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<Category?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // A null list writes only 0. A non-null list writes 1, its size, then the items. So an
        // empty list writes 1, 0 and stays empty rather than null after a round trip.
        services.let {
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
