/*
 * Builds the home screen by zipping two flows. One is the drama SDK's paged catalogue, whose
 * callback is turned into a flow on the main thread. The other is the video table's getTwo rows,
 * read on the IO dispatcher and shaped into a header row and a strip row. The history result goes
 * to homeLiveData and the catalogue page to refreshLiveData. The page field is shared state that
 * is read when a request is made and reset to 1 on refresh. getHistoryFlow rebuilds only the
 * history rows, the same way.
 */
package com.sellaro.iaashow.viewmodel.request

import androidx.lifecycle.MutableLiveData

import core.mvvm.app.api.model.bean.ListDataState

import core.mvvm.app.callback.drama.RequestCallback

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.sellaro.iaashow.app.data.db
import com.sellaro.iaashow.data.model.bean.MyVideoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.util.loge

class RequestHomeViewModel : BaseViewModel() {

    /**
     * Page number passed to requestAllDrama, together with pageSize, each time a request starts.
     */
    var page: Int = 1
    var pageSize: Int = 21

    var homeLiveData = MutableLiveData<ListDataState<MyVideoBean>>()
    var refreshLiveData = MutableLiveData<ListDataState<MyVideoBean>>()

    /**
     * Suspends until the zip completes. The zip transform runs in the caller's context and sets
     * LiveData values directly, so this must be called from a coroutine on the main thread.
     */
    suspend fun fetchHomeData(isRefresh: Boolean) {

        //请求在线数据
        val requestAllDrama = callbackFlow<ListDataState<MyVideoBean>> {
            if (isRefresh) {
                page = 1
            }
            // When the SDK has not started, only a log line is written and no page is ever sent.
            // The zip then waits, and this call does not return until its coroutine is cancelled.
            if (DPSdk.isStartSuccess()) {
                DPSdk.factory().requestAllDrama(
                    page,
                    pageSize,
                    true,
                    RequestCallback(isRefresh, { trySend(it) }, this@RequestHomeViewModel)
                )
            } else {
                loge("sdk还未初始化")
            }

            // Keeps the callback flow open for the callback. It closes when zip cancels it after
            // the first pair, because history never emits a second value.
            awaitClose {
                loge("close")
            }
        }.flowOn(Dispatchers.Main)

        //请求历史记录
        val requestHistory = flow<ListDataState<MyVideoBean>> {
            val video = db.getVideoDao.getTwo()
            val list = mutableListOf<MyVideoBean>()

            // The header row is added only when rows exist, but the strip row below is always
            // added, even if it is empty.
            if (video.isNotEmpty()) {
                val history = MyVideoBean(
                    DPDrama(),
                    showType = 1,
                    title = "最近观看"
                )
                list.add(history)
            }

            val dramas = mutableListOf<DPDrama>()
            video.forEach {
                val info = DPDrama().apply {
                    id = it.id
                    title = it.title
                    coverImage = it.coverImage
                    status = it.status
                    total = it.total
                    index = it.current
                    type = it.type
                    desc = it.desc
                    scriptName = it.scriptName
                    scriptAuthor = it.scriptAuthor
                }
                dramas.add(info)
            }

            // The "更多" tile is appended only when there are two or more rows. Two rows give three
            // tiles, and one row gives one tile.
            if (dramas.size >= 2) {
                val info = DPDrama().apply {
                    title = "更多"
                }
                dramas.add(info)
            }

            val my_video = MyVideoBean(
                DPDrama(),
                showType = 3,
                history = ArrayList(dramas)
            )
            list.add(my_video)

            // Unlike the history list page, first is false here, so this result does not mark a
            // first page.
            val result = ListDataState(
                isSuccess = true,
                tips = "history",
                first = false,
                end = false,
                refresh = false,
                error = false,
                listData = list,
            )
            emit(result)
        }.flowOn(Dispatchers.IO)

        // History emits once, so only one pair is ever built. Both are set on every call; a page
        // that is not a refresh is appended (its refresh flag is false).
        requestHistory.zip(requestAllDrama) { history, all ->
            homeLiveData.value = history

            refreshLiveData.value = all
        }.collect(LogCollector)

    }

    /**
     * The history rows alone, as fetchHomeData builds them: the "最近观看" header (only when rows
     * exist) and the strip of recent dramas (a "更多" tile after two or more). HomeFragment reads
     * them again when it comes back from a drama, to swap the strip in place.
     */
    fun getHistoryFlow(): Flow<ListDataState<MyVideoBean>> = flow {
        val rows = db.getVideoDao.getTwo()
        val list = mutableListOf<MyVideoBean>()
        if (rows.isNotEmpty()) {
            list.add(MyVideoBean(DPDrama(), showType = 1, title = "最近观看"))
        }
        val dramas = ArrayList<DPDrama>()
        for (row in rows) {
            dramas.add(DPDrama().apply {
                id = row.id
                title = row.title
                coverImage = row.coverImage
                status = row.status
                total = row.total
                index = row.current
                type = row.type
                desc = row.desc
                scriptName = row.scriptName
                scriptAuthor = row.scriptAuthor
            })
        }
        if (dramas.size >= 2) {
            dramas.add(DPDrama().apply { title = "更多" })
        }
        list.add(MyVideoBean(DPDrama(), showType = 3, history = dramas))
        // ListDataState fields not named here take their defaults, unlike the explicit flags in
        // fetchHomeData.
        emit(ListDataState(isSuccess = true, tips = "history", listData = list))
    }.flowOn(Dispatchers.IO)

    /**
     * Receives the Unit that each zipped pair yields and only logs it.
     */
    object LogCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            loge("collect $value")
        }
    }
}
