/*
 * A pager title that fades its text color and scales its size as a page enters or leaves, driven
 * by the indicator's enter and leave fractions.
 */
package com.sellaro.iaashow.app.weight.viewpager

import android.content.Context

import common.support.util.ui.graphics.color.evaluator.ColorEvaluator

import com.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTransitionPagerTitleView(context: Context) :
    ColorTransitionPagerTitleView(context) {

    /**
     * Scale of an unselected title; a selected title is drawn at 1.0.
     */
    var minScale = 0.7f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean){
        setTextColor(ColorEvaluator.evaluate(enterPercent,mNormalColor,mSelectedColor))
        // Scale grows linearly from minScale to 1; e.g. enterPercent 0.5 with minScale 0.7 gives
        // 0.7 + 0.3 × 0.5 = 0.85.
        setScaleX(minScale+(1.0f-minScale)* enterPercent)
        setScaleY(minScale+(1.0f-minScale)* enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ColorEvaluator.evaluate(leavePercent,mSelectedColor,mNormalColor))
        // This mirrors onEnter: leavePercent 0 keeps scale 1.0, and 1 shrinks it to minScale.
        setScaleX(1.0f+(minScale-1.0f)* leavePercent)
        setScaleY(1.0f+(minScale-1.0f)* leavePercent)
    }

}
