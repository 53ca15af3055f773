/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.sellaro.iaashow.viewmodel.request

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestMeViewModel : BaseViewModel() {

}
