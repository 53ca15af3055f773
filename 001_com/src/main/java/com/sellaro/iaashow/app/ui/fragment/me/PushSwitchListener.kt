package com.sellaro.iaashow.app.ui.fragment.me

import com.tencent.mmkv.MMKV
import com.widget.SwitchButton

/** The push switch of the me page: its state is kept as MMKV("app") "push_diy". */
object PushSwitchListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switchButton: SwitchButton, checked: Boolean) {
        MMKV.mmkvWithID("app").encode("push_diy", checked)
    }
}
