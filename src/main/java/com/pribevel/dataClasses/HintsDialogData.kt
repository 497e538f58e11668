/*
 * Passes a hint dialog's hint type, question image type and two used-hint flags through Android
 * Parcels. Both enums are written as their names and rebuilt with valueOf. The two Boolean flags
 * are stored as Ints, because the code writes each one with writeInt.
 */
package com.pribevel.dataClasses

import android.os.Parcel
import android.os.Parcelable
import app.model.HintType
import app.model.QuestionImageType

data class HintsDialogData(
    val eTopicType: HintType,
    val eQuestionImageType: QuestionImageType,
    val isZoomHintUsed: Boolean = false,
    val isRemoveUnnecessaryLettersHintUsed : Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HintsDialogData> {
        override fun createFromParcel(parcel: Parcel): HintsDialogData {
            return HintsDialogData(
                HintType.valueOf(parcel.readString()) , QuestionImageType.valueOf(parcel.readString()) ,
                parcel.readInt() != 0 , parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HintsDialogData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eTopicType.name)
        out.writeString(eQuestionImageType.name)
        // Booleans are written as 1 or 0. createFromParcel reads them in this same order and
        // treats any non-zero Int as true.
        out.writeInt(if (isZoomHintUsed) 1 else 0)
        out.writeInt(if (isRemoveUnnecessaryLettersHintUsed) 1 else 0)
    }

}
