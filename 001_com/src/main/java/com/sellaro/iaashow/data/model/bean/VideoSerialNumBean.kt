/*
 * Pairs a title with an array of serial numbers.
 */
package com.sellaro.iaashow.data.model.bean

data class VideoSerialNumBean(
    var title: String,
    var serialNum: IntArray
) {
    /**
     * Data-class equality compares arrays by reference, so equals and hashCode are written by hand
     * to compare array contents; two beans with equal numbers then match in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoSerialNumBean

        if (title != other.title) return false
        if (!serialNum.contentEquals(other.serialNum)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + serialNum.contentHashCode()
        return result
    }
}
