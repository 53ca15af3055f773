/*
 * Holds a web page's url and title, both starting empty, for a screen.
 */
package com.sellaro.iaashow.viewmodel.state

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class WebViewModel : BaseViewModel() {

    var url : String = ""
    var title : String= ""
}
