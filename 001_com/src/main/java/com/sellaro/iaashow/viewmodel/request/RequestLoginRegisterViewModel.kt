/*
 * Holds one mutable LiveData carrying a ResultState of UserInfo, which has no value until
 * something sets it.
 */
package com.sellaro.iaashow.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.sellaro.iaashow.data.model.bean.UserInfo

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.state.ResultState

class RequestLoginRegisterViewModel : BaseViewModel() {

    var userInfoLiveData = MutableLiveData<ResultState<UserInfo>>()

}
