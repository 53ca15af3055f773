package core.media.app.base.sdk.dp

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetFactory

/** Access to the drama SDK's widget factory once the SDK has started. */
class DPWidgetProvider private constructor() {

    /** The SDK's widget factory (draw feed, drama lists). */
    fun factory(): DPWidgetFactory = DPSdk.factory()

    companion object {
        private val sharedInstance by lazy { DPWidgetProvider() }

        @JvmStatic
        fun getInstance(): DPWidgetProvider = sharedInstance
    }
}
