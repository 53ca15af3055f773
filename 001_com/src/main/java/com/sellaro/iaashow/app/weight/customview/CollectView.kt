/*
 * Builds a collect toggle on RevealLayout with separate checked and unchecked layouts and a 300 ms
 * animation. Its own touch listener acts when the finger lifts: it gives a short vibration, then
 * passes the tap to the registered listener when the "login" flag in the "app" MMKV store is true,
 * or sets the view checked otherwise. The listener returns false, so the base layout still
 * receives the event.
 */
package com.sellaro.iaashow.app.weight.customview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.sellaro.iaashow.R
import com.tencent.mmkv.MMKV
import common.util.AppContextHolder
import common.util.VibratorHolder
import per.goweii.reveallayout.RevealLayout

@SuppressLint("ClickableViewAccessibility")
class CollectView : RevealLayout, View.OnTouchListener {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The fixed settings are applied after the base class handles the attributes, and the view
     * registers itself as its own touch listener here.
     */
    override fun initAttr(attrs: AttributeSet) {
        super.initAttr(attrs)
        setCheckWithExpand(true)
        setUncheckWithExpand(false)
        setCheckedLayoutId(R.layout.collect_view_selected)
        setUncheckedLayoutId(R.layout.collect_view_unselected)
        setAnimDuration(300L)
        setAllowRevert(true)
        setOnTouchListener(this)
    }

    interface OnCollectViewClickListener {
        fun onCollectViewClick(v: CollectView)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // 懒加载系统震动服务后短震动
                if (VibratorHolder.vibrator == null) {
                    VibratorHolder.vibrator = AppContextHolder.getApp().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                }
                VibratorHolder.vibrator?.vibrate(40L)
                // The login flag is read on each tap, so a login made elsewhere takes effect on
                // the next tap.
                if (MMKV.mmkvWithID("app").decodeBool("login", false)) {
                    onCollectViewClickListener?.onCollectViewClick(this)
                } else {
                    isChecked = true
                }
            }
        }
        // Returning false leaves the event unconsumed, so RevealLayout's own touch handling still
        // runs.
        return false
    }

    /**
     * Stays null until set, and then taps from a logged-in user reach no one.
     */
    private var onCollectViewClickListener: OnCollectViewClickListener? = null

    fun setOnCollectViewClickListener(onCollectViewClickListener: OnCollectViewClickListener) {
        this.onCollectViewClickListener = onCollectViewClickListener
    }
}
