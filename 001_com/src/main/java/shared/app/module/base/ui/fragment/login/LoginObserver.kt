/*
 * Maps each state of the sign-in request onto the sign-in fragment: the loading dialog while it
 * runs, then the dialog closed and the outcome handed to a success or error callback.
 */
package shared.app.module.base.ui.fragment.login

import androidx.lifecycle.Observer
import com.sellaro.iaashow.app.ui.fragment.login.LoginErrorCallback
import com.sellaro.iaashow.app.ui.fragment.login.LoginFragment
import com.sellaro.iaashow.app.ui.fragment.login.LoginSuccessCallback
import com.sellaro.iaashow.data.model.bean.UserInfo
import me.cread.jetpackmvvm.state.ResultState

/** The sign-in request's state on the sign-in page: loading dialog, then the user or the error. */
class LoginObserver(private val fragment: LoginFragment) : Observer<ResultState<UserInfo>> {
    override fun onChanged(value: ResultState<UserInfo>) {
        when (value) {
            is ResultState.Loading -> fragment.showLoading(value.loadingMessage)
            is ResultState.Success -> {
                fragment.dismissLoading()
                // The callback object is created and not kept, so its work happens as it is built.
                LoginSuccessCallback(value.data)
            }
            is ResultState.Error -> {
                fragment.dismissLoading()
                LoginErrorCallback(fragment)(value.error)
            }
        }
    }
}
