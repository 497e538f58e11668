/*
 * Carries an event dialog's type, title, subtitle, background colour and reward amount through
 * Android Parcels so it can travel between components. writeToParcel writes the enum as its name
 * string and the other fields in declaration order. CREATOR reads them back in that same order and
 * turns the name into an enum constant again with valueOf.
 */
package com.pribevel.dataClasses

import android.os.Parcel
import android.os.Parcelable
import app.model.EventDialogType

data class EventDialogData(
    val eventDialogType: EventDialogType,
    val title: String,
    val subTitle: String,
    val backgroundColor: Int,
    val rewardAmount: Int

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventDialogData> {
        override fun createFromParcel(parcel: Parcel): EventDialogData {
            return EventDialogData(
                EventDialogType.valueOf(parcel.readString()), parcel.readString(), parcel.readString()
                , parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EventDialogData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values are positional, so this write order must match the reads in createFromParcel
     * exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventDialogType.name)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeInt(backgroundColor)
        out.writeInt(rewardAmount)
    }

}
