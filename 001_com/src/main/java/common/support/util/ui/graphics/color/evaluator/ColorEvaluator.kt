/*
 * Splits each colour into its four 8-bit channels, interpolates each one linearly and packs them
 * back into one ARGB int.
 */
package common.support.util.ui.graphics.color.evaluator

/** Mixes two ARGB colours channel by channel: fraction 0 gives startColor, 1 gives endColor. */
object ColorEvaluator {

    @JvmStatic
    fun evaluate(fraction: Float, startColor: Int, endColor: Int): Int {
        val a = mix(fraction, startColor ushr 24, endColor ushr 24)
        val r = mix(fraction, startColor shr 16 and 0xff, endColor shr 16 and 0xff)
        val g = mix(fraction, startColor shr 8 and 0xff, endColor shr 8 and 0xff)
        val b = mix(fraction, startColor and 0xff, endColor and 0xff)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun mix(fraction: Float, start: Int, end: Int): Int {
        // The product is truncated toward zero: start 0, end 255 and fraction 0.5 give 127.
        return start + (fraction * (end - start)).toInt()
    }
}
