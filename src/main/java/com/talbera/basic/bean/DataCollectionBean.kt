package com.talbera.basic.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * KeepAliveService's daily data-collection state, stored in MMKV as a Parcelable: the [day]
 * (yyyy-MM-dd), the [random_hour] after which that day's report is due, and whether it was sent.
 */
data class DataCollectionBean(
    var day: String? = null,
    var random_hour: Int = 0,
    var isRequest: Boolean = false
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeInt(random_hour)
        dest.writeInt(if (isRequest) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataCollectionBean> =
            object : Parcelable.Creator<DataCollectionBean> {
                override fun createFromParcel(source: Parcel): DataCollectionBean =
                    DataCollectionBean(source)

                override fun newArray(size: Int): Array<DataCollectionBean?> = arrayOfNulls(size)
            }
    }
}
