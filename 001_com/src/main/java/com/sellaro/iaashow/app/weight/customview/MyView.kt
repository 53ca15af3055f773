/*
 * An empty View subclass that adds no drawing or state of its own.
 */
package com.sellaro.iaashow.app.weight.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MyView: View{
    constructor(context: Context) : super(context)
    /**
     * Only the context reaches View; attributes from XML are not passed on.
     */
    constructor(context: Context,attr:AttributeSet) : this(context)

}
