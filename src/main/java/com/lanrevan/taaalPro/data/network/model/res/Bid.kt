/*
 * Carries one bid as a hand-written Parcelable. writeToParcel and CREATOR must handle the same
 * fields in the same order, because a parcel stores values without names.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * The provider's own bid on a request. Book writes it inline: estimation, unit, description.
 */
data class Bid(
    @SerializedName("estimation") val estimation: Float,
    @SerializedName("unitOfMeasurement") val unitOfMeasurement: UnitOfMeasurement,
    @SerializedName("description") val description: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(estimation)
        // The nested unit writes its own fields at this point, so the reader must use up exactly
        // those fields before it reads the description.
        unitOfMeasurement.writeToParcel(out, flags)
        // writeString accepts null, so a missing description comes back as null from readString.
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bid> = object : Parcelable.Creator<Bid> {
            // The unit is read with the creator that parcelableCreator looks up for
            // UnitOfMeasurement.
            override fun createFromParcel(parcel: Parcel) = Bid(
                parcel.readFloat(),
                parcelableCreator<UnitOfMeasurement>().createFromParcel(parcel),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Bid?>(size)
        }
    }
}
