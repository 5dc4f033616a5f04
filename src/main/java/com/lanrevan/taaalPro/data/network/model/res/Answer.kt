/*
 * Answer is a Gson-mapped reply to a question that implements Parcelable by hand, including its
 * optional list of UnsafeMedia. writeToParcel writes the scalar fields, then a flag for the list,
 * its size and a flag before each element. createFromParcel reads in that same order into locals
 * and only then builds the Answer.
 */
package com.lanrevan.taaalPro.data.network.model.res

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("questionId") var questionId: Int,
    @SerializedName("questionTitle") var questionTitle: String,
    @SerializedName("questionType") var type: String,
    @SerializedName("answer") var answer: String,
    @SerializedName("medias") var medias: MutableList<UnsafeMedia?>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(questionId)
        out.writeString(questionTitle)
        out.writeString(type)
        out.writeString(answer)
        // Copied to a local val so the mutable property can be smart-cast after the null check.
        val medias = this.medias
        if (medias == null) {
            // Outer flag 0 marks a null list, and 1 is followed by the size; for example, a list
            // of [m, null] writes 1, 2, 1, then m's fields, then 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(medias.size)
            for (en in medias) {
                // each element is preceded by a presence flag
                if (en == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    en.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(`in`: Parcel): Answer {
                val questionId = `in`.readInt()
                val questionTitle = `in`.readString()
                val type = `in`.readString()
                val answer = `in`.readString()
                val medias: ArrayList<UnsafeMedia?>?
                if (`in`.readInt() == 0) {
                    medias = null
                } else {
                    val size = `in`.readInt()
                    medias = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        // An element flag of 0 adds null; otherwise the parcelize creator for
                        // UnsafeMedia reads the element's fields.
                        medias.add(if (`in`.readInt() == 0) null else parcelableCreator<UnsafeMedia>().createFromParcel(`in`))
                        i++
                    }
                }
                // The strings are asserted only after every read, so a null title, type or answer
                // throws NullPointerException here.
                return Answer(questionId, questionTitle!!, type!!, answer!!, medias)
            }

            override fun newArray(size: Int): Array<Answer?> {
                return arrayOfNulls<Answer>(size)
            }
        }
    }
}
