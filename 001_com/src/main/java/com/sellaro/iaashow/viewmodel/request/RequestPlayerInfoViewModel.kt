/*
 * Holds one mutable LiveData carrying a mutable list of DPDrama, which has no value at first.
 */
package com.sellaro.iaashow.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.bytedance.sdk.dp.DPDrama

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestPlayerInfoViewModel : BaseViewModel() {

    var playListLiveData = MutableLiveData<MutableList<DPDrama>>()

}
