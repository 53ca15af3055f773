package shared.app.module.base.ui.fragment.task

import com.sellaro.iaashow.app.ui.fragment.jf.EmpowerFragment

/** Tries again to place the task page into the earn tab, while the tab is still shown. */
class SetupTaskTabRunnable(private val fragment: EmpowerFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.setupTaskTab()
        }
    }
}
