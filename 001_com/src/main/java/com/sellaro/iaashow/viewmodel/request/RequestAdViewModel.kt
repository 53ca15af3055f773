/*
 * A view model whose only member is a fixed tag string naming the class.
 */
package com.sellaro.iaashow.viewmodel.request

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestAdViewModel : BaseViewModel() {
    val tag = "RequestAdViewModel"
}
