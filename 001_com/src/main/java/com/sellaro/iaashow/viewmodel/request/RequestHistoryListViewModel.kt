/*
 * Loads every saved video row from the local database through launch and publishes the rows,
 * copied into DPDrama objects, on historyLiveData. The first launch block runs the query, and the
 * second receives its rows and builds the list.
 */
package com.sellaro.iaashow.viewmodel.request

import androidx.lifecycle.MutableLiveData

import core.mvvm.app.api.model.bean.ListDataState

import com.bytedance.sdk.dp.DPDrama
import com.sellaro.iaashow.app.data.db

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.launch

class RequestHistoryListViewModel : BaseViewModel() {
    var historyLiveData = MutableLiveData<ListDataState<DPDrama>>()

    fun loadHistory() {
        launch({
            db.getVideoDao.getAll()
        }, {
            val arrayList = arrayListOf<DPDrama>()
            for (item in it) {
                // Each row is copied field by field into a fresh DPDrama, and the row's current
                // value becomes the drama's index.
                val info = DPDrama().apply {
                    id = item.id
                    title = item.title
                    coverImage = item.coverImage
                    status = item.status
                    total = item.total
                    index = item.current
                    type = item.type
                    desc = item.desc
                    scriptName = item.scriptName
                    scriptAuthor = item.scriptAuthor
                }
                arrayList.add(info)
            }
            // The positional flags give a successful first page that is not the end, not a refresh
            // and not an error. An empty table yields an empty list.
            val list = ListDataState(true, "history", true, false, false, false, arrayList)
            historyLiveData.value = list
        })
    }
}
