/*
 * Singleton Int-to-Unit function whose invoke ignores its argument and returns.
 */
package com.sellaro.iaashow.app.ext

import kotlin.jvm.functions.Function1

object LoadListDataAction :
    Function1<Int, Unit> {
    override fun invoke(int: Int) {

    }
}
