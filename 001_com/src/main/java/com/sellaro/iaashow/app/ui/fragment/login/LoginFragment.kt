/*
 * Login screen fragment that observes user-info results through LoginObserver and shows loading
 * state from its own request view model.
 */
package com.sellaro.iaashow.app.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import shared.ui.kit.ext.setToolbar
import shared.app.module.base.ui.fragment.login.LoginObserver
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.databinding.FragmentLoginBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel
import com.sellaro.iaashow.viewmodel.state.LoginRegisterViewModel

class LoginFragment : BaseFragment1<LoginRegisterViewModel, FragmentLoginBinding>() {

    companion object {
        const val NONE = 0
    }

    /**
     * Obtained by viewModels(), so this instance is scoped to this fragment and is separate from
     * the LoginRegisterViewModel type argument.
     */
    private val viewModel: RequestLoginRegisterViewModel by viewModels()

    override fun createObserver() {
        // Bound to viewLifecycleOwner, so observation ends when this fragment's view is destroyed.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, LoginObserver(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Loading is observed on the same viewModel instance that carries the login request.
        addLoadingObserve(viewModel)
        mViewBind.toolbar.toolbar.setToolbar("登录") {}
    }
}
