/*
 * Centered reward-unlock popup: onCreate binds the reward label and sends the video, close and
 * confirm taps to shared listeners that each receive this popup. Its width is capped at 90% of the
 * display's real width. Every dismissal reports the code 2 through clickAction, whose default does
 * nothing.
 */
package com.sellaro.iaashow.app.ui.dialog

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.sellaro.iaashow.R
import shared.app.module.base.ui.dialog.UnLockCloseListener
import shared.app.module.base.ui.dialog.UnLockConfirmListener
import shared.app.module.base.ui.dialog.UnLockRewardListener
import com.sellaro.iaashow.app.weight.SuperTextView
import com.cysanor.base.xpopup.core.CenterPopupView

/**
 * 解锁弹窗
 */
class UnLockPopup(context: Context, var clickAction: (Int) -> Unit = {}) :
    CenterPopupView(context) {

    companion object {
        const val NONE = 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_unlock_reward
    }

    override fun getMaxWidth(): Int {
        //屏幕真实宽度，取不到时为 -1
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val windowWidth = if (windowManager == null) {
            -1
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            point.x
        }
        // Worked example: a real width of 1080 px gives 972, and when the window manager is
        // missing, -1 * 0.9 = -0.9 truncates to 0.
        return (windowWidth * 0.9f).toInt()
    }

    override fun onCreate() {
        val tvReward = findViewById<TextView>(R.id.tv_reward)
        findViewById<TextView>(R.id.tv_video).setOnClickListener(
            UnLockRewardListener(
                this
            )
        )
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(
            UnLockCloseListener(
                this
            )
        )

        val tvConfirm = findViewById<SuperTextView>(R.id.tv_confirm)
        // The reward text is a fixed string, set again on each onCreate.
        tvReward.text = "+300"
        tvConfirm.setOnClickListener(UnLockConfirmListener(this))
    }

    override fun onDismiss() {
        clickAction.invoke(2)
    }
}
