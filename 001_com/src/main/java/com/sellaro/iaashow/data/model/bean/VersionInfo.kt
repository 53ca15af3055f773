/*
 * A parcelable record of version data. writeToParcel writes the seven fields in declaration order
 * and CREATOR reads them back in that same order, so the two must change together; the no-argument
 * constructor fills zeros and empty strings.
 */
package com.sellaro.iaashow.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class VersionInfo(
    var id: Int,
    var isUpdate: Int,
    var code: Int,
    var type: Int,
    var versionInfo: String,
    var url: String,
    var isShow: Int):Parcelable {
    constructor():this(0,0,0,0,"","",0)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(isUpdate)
        dest.writeInt(code)
        dest.writeInt(type)
        dest.writeString(versionInfo)
        dest.writeString(url)
        dest.writeInt(isShow)
    }

    companion object CREATOR: Parcelable.Creator<VersionInfo> {
        override fun createFromParcel(parcel: Parcel): VersionInfo{
            // The !! on both strings means a parcel that holds a null string throws here.
            return VersionInfo(parcel.readInt(),parcel.readInt(),parcel.readInt(),parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readInt())
        }

        override fun newArray(size: Int): Array<VersionInfo?> {
            return arrayOfNulls(size)
        }

    }


}
