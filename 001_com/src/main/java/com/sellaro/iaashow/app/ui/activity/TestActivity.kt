package com.sellaro.iaashow.app.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.ui.adapter.TestAdapter
import com.sellaro.iaashow.databinding.ActivityTestBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Screen that ties the loading state of the request view model to this activity. It gives
 * TestAdapter, built with an empty list, a click action.
 */
class TestActivity : BaseActivity1<BaseViewModel, ActivityTestBinding>() {

    val viewModel by viewModels<RequestLoginRegisterViewModel>()
    val adapter by lazy { TestAdapter(arrayListOf()) }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(viewModel)
        // The action receives a position, an item and a third argument. Its body is empty, so
        // clicks have no effect.
        adapter.clickAction = { position, item, _ ->

        }
    }

    override fun createObserver() {

    }
}
