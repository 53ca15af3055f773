/*
 * Empty view model for the me screen, adding nothing to BaseViewModel.
 */
package com.sellaro.iaashow.viewmodel.state

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class MeViewModel : BaseViewModel()
