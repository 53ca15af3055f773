package common.util

import android.os.Vibrator

/** The system vibrator, fetched once by the first view that needs it and shared after that. */
object VibratorHolder {
    var vibrator: Vibrator? = null
}
