// Stand-in for the ByteDance LuckyCat SDK: the base of a floating task pendant's settings.
package com.bytedance.ug.sdk.luckycat.api.new_pendant

import android.content.Context

open class PendantConfig(open val context: Context)
