/*
 * Holds a user profile as a data class and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel writes the ten fields in one fixed order, and CREATOR reads
 * them back in that same order, so the two must always change together.
 */
package com.sellaro.iaashow.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class WxUserInfo(
    var city: String,
    var country: String,
    var headimgurl: String,
    var language: String,
    var nickname: String,
    var openid: String,
    var privilege: List<String>,
    var province: String,
    var sex: Int,
    var unionid: String
) : Parcelable{
    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<WxUserInfo>{
            // Each read must match the write order in writeToParcel. The !! makes a null string in
            // the parcel throw NullPointerException instead of producing a null field.
            override fun createFromParcel(source: Parcel) = WxUserInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!
            )

            override fun newArray(size: Int): Array<WxUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * flags is ignored. sex is written as a plain Int between province and unionid, matching its
     * readInt position on the read side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            this.writeString(this@WxUserInfo.city)
            this.writeString(this@WxUserInfo.country)
            this.writeString(this@WxUserInfo.headimgurl)
            this.writeString(this@WxUserInfo.language)
            this.writeString(this@WxUserInfo.nickname)
            this.writeString(this@WxUserInfo.openid)
            this.writeStringList(this@WxUserInfo.privilege)
            this.writeString(this@WxUserInfo.province)
            this.writeInt(this@WxUserInfo.sex)
            this.writeString(this@WxUserInfo.unionid)
        }
    }
}
