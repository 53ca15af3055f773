/*
 * A ViewPager that ignores user swipes: it never intercepts touches from its children and it
 * swallows every touch that reaches it, so pages change only through calls from code.
 */
package com.sellaro.iaashow.app.weight.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewPager(context, attributeSet) {

    // Swiping is disabled: never intercept and consume every touch event
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean{
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean{
        // Returning true consumes the event without calling the superclass, so ViewPager's own
        // drag handling never runs.
        return true;
    }

}
