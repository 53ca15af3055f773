package shared.app.module.base.user

import com.google.gson.Gson
import com.sellaro.iaashow.data.model.bean.UserInfo
import com.tencent.mmkv.MMKV

/**
 * The signed-in user of the drama screens, kept in MMKV("app"): "user" holds the user as JSON
 * (AppViewModel reads it back at start), "login" says whether someone is signed in.
 */
object UserStore {

    fun saveUser(user: UserInfo?) {
        MMKV.mmkvWithID("app").encode("user", if (user == null) "" else Gson().toJson(user))
    }

    fun setLoggedIn(loggedIn: Boolean) {
        MMKV.mmkvWithID("app").encode("login", loggedIn)
    }
}
