/*
 * Holds a Category read by Gson from JSON and copies it by hand to and from a Parcel. A null
 * services list is written as a single 0. A list, even an empty one, is written as 1, then its
 * size, then each Service, and createFromParcel reads these back in the same order. This keeps
 * null and empty apart: an empty list writes 1 and 0 and reads back as an empty list.
 */
package com.lanrevan.taaalPro.data.network.model.res

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("services") val services: List<Service>?,
) : Parcelable {
    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else {
                mutableListOf<Service>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<Service>().createFromParcel(parcel))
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
