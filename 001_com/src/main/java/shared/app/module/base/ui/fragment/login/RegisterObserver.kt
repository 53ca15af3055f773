/*
 * Maps each state of the sign-up request onto the sign-up fragment: the loading dialog with its
 * message while it runs, then the dialog closed before the outcome is passed on.
 */
package shared.app.module.base.ui.fragment.login

import androidx.lifecycle.Observer
import com.sellaro.iaashow.app.ui.fragment.login.RegisterErrorCallback
import com.sellaro.iaashow.app.ui.fragment.login.RegisterFrgment
import com.sellaro.iaashow.app.ui.fragment.login.RegisterSuccessCallback
import com.sellaro.iaashow.data.model.bean.UserInfo
import me.cread.jetpackmvvm.state.ResultState

/** The sign-up request's state on the sign-up page: loading dialog, then the user or the error. */
class RegisterObserver(private val fragment: RegisterFrgment) : Observer<ResultState<UserInfo>> {
    override fun onChanged(value: ResultState<UserInfo>) {
        when (value) {
            is ResultState.Loading -> fragment.showLoading(value.loadingMessage)
            is ResultState.Success -> {
                fragment.dismissLoading()
                RegisterSuccessCallback(value.data)
            }
            is ResultState.Error -> {
                fragment.dismissLoading()
                // The error callback is built for this fragment and then invoked with the error at
                // once.
                RegisterErrorCallback(fragment)(value.error)
            }
        }
    }
}
