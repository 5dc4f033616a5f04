/*
 * Holds a Book read by Gson from the JSON keys named in each @SerializedName, where neededDate is
 * filled from the key expiresAt. It also copies itself to and from an Android Parcel by hand.
 * writeToParcel and Creator.createFromParcel must use the same order: id, service, neededDate,
 * createdAt, address, the answer count and then the answers, a 0/1 flag before myBid, userId, and
 * a 0/1 flag before media. If one side changes and the other does not, every later field is read
 * wrong.
 */
package com.lanrevan.taaalPro.data.network.model.res

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Book(
    @SerializedName("id") val id: Int,
    @SerializedName("service") val service: Service,
    @SerializedName("expiresAt") val neededDate: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("address") val address: Address,
    @SerializedName("answers") val answers: List<Answer>,
    @SerializedName("myBid") val myBid: Bid?,
    @SerializedName("userId") val userId: Int,
    @SerializedName("media") val media: UnsafeMedia?,
) : Parcelable {
    class Creator : Parcelable.Creator<Book> {
        /**
         * Each argument reads the Parcel in the order writeToParcel wrote it. The !! on each
         * string holds because the writer only writes the non-null String fields.
         */
        override fun createFromParcel(parcel: Parcel) = Book(
            parcel.readInt(),
            parcelableCreator<Service>().createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            Address.CREATOR.createFromParcel(parcel),
            mutableListOf<Answer>().apply {
                // The count comes first, so for 2 answers this reads 2 and then calls
                // Answer.CREATOR twice.
                repeat(parcel.readInt()) {
                    add(Answer.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else Bid.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcelableCreator<UnsafeMedia>().createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<Book?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        service.writeToParcel(out, flags)
        out.writeString(neededDate)
        out.writeString(createdAt)
        address.writeToParcel(out, flags)
        out.writeInt(answers.size)
        answers.forEach { it.writeToParcel(out, flags) }
        // Writes a 0 for null or a 1 before the Bid, which the Creator checks before reading one.
        myBid.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(userId)
        // Uses the same 0/1 flag scheme as myBid so that media can be null.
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
