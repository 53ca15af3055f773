package shared.app.module.base.sdk.state

import com.bytedance.sdk.dp.DPSdk

/** Whether the content SDK (which carries the earn-tab task page) has started. */
object SdkReadyState {
    val isReady: Boolean
        get() = DPSdk.isStartSuccess()
}
