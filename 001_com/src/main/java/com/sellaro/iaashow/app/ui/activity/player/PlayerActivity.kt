package com.sellaro.iaashow.app.ui.activity.player

import android.os.Bundle

import androidx.activity.viewModels

import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.databinding.ActivityPlayerLayoutBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class PlayerActivity : BaseActivity1<BaseViewModel,ActivityPlayerLayoutBinding>() {

    /**
     * This is a second view model, separate from mViewModel and scoped to this activity. It is
     * passed to addLoadingObserve so its loading events reach this screen.
     */
    private val viewModel: RequestLoginRegisterViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(viewModel)


    }

    override fun createObserver() {

    }
}
