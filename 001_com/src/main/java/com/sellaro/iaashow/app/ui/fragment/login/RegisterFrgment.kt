/*
 * Registration screen fragment that observes its own request view model's userInfoLiveData through
 * RegisterObserver, tied to the view lifecycle.
 */
package com.sellaro.iaashow.app.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import shared.ui.kit.ext.setToolbar
import shared.app.module.base.ui.fragment.login.RegisterObserver
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.databinding.FragmentRegisterBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel
import com.sellaro.iaashow.viewmodel.state.LoginRegisterViewModel

class RegisterFrgment : BaseFragment1<LoginRegisterViewModel, FragmentRegisterBinding>() {

    companion object {
        const val NONE = 0
    }

    /**
     * Obtained by viewModels(), so this instance is fragment-scoped and separate from the
     * LoginRegisterViewModel type argument.
     */
    private val viewModel: RequestLoginRegisterViewModel by viewModels()


    override fun createObserver() {
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, RegisterObserver(this));
    }

    override fun initView(savedInstanceState: Bundle?) {
        // initView only sets the toolbar title, with an empty click handler.
        mViewBind.title.toolbar.setToolbar("注册") {}
    }

}
