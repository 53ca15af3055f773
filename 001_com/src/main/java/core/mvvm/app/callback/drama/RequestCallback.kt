package core.mvvm.app.callback.drama

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPWidgetFactory
import com.sellaro.iaashow.data.model.bean.MyVideoBean
import com.sellaro.iaashow.viewmodel.request.RequestHomeViewModel
import core.mvvm.app.api.model.bean.ListDataState
import me.cread.jetpackmvvm.ext.util.loge

/**
 * Answer of the drama SDK's requestAllDrama for the home page: each drama becomes one grid card
 * (showType 2). A full page moves the model on to the next page; a short page is the last one.
 */
class RequestCallback(
    private val isRefresh: Boolean,
    private val result: (ListDataState<MyVideoBean>) -> Unit,
    private val model: RequestHomeViewModel
) : DPWidgetFactory.DramaCallback {

    override fun onSuccess(list: List<DPDrama>?, map: Map<String, Any>?) {
        val dramas = list ?: emptyList()
        val rows = ArrayList<MyVideoBean>()
        dramas.forEach { rows.add(MyVideoBean(it)) }
        val firstPage = model.page == 1
        if (dramas.isNotEmpty()) {
            model.page++
        }
        result(
            ListDataState(
                isSuccess = true,
                tips = "",
                first = firstPage && rows.isEmpty(),
                end = dramas.size < model.pageSize,
                refresh = isRefresh,
                error = false,
                listData = rows
            )
        )
    }

    override fun onError(code: Int, msg: String?) {
        "requestAllDrama failed $code $msg".loge()
        result(
            ListDataState(
                isSuccess = false,
                tips = msg ?: "",
                first = model.page == 1,
                end = false,
                refresh = isRefresh,
                error = true,
                listData = ArrayList()
            )
        )
    }
}
