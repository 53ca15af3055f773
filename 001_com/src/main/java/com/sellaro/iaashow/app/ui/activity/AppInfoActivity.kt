/*
 * Shows the signed-in user's details, channel config, package, version and device identifiers as
 * label/value rows, and copies a row's value to the clipboard when it is tapped. initView does all
 * the work in order: it hooks up the loading state of the request view model, sets up the recycler
 * with a thin divider, and installs the click handler. It then builds the InfoItem rows from
 * appViewModel.userInfo, App.config, appCtx and AppConst. Finally it passes all rows to the
 * adapter in one setList call.
 */
package com.sellaro.iaashow.app.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.common.core.util.DensityUtil
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.App
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.constant.AppConst
import com.sellaro.iaashow.app.ui.adapter.AppInfoAdapter
import com.sellaro.iaashow.databinding.ActivityAppinfoBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel
import com.cysanor.base.xpopup.widget.SmartDivider
import com.ui.app.ext.initRecycler
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import platform.app.appCtx

class AppInfoActivity : BaseActivity1<BaseViewModel, ActivityAppinfoBinding>() {
    private val viewModel by viewModels<RequestLoginRegisterViewModel>()
    /**
     * Starts with an empty list and is created on first use in initView. The rows are filled in
     * only by setList at the end of initView.
     */
    private val adapter by lazy {
        AppInfoAdapter(arrayListOf())
    }

    private var timestamp = 0L

    private var mode = 0

    // 分割线颜色固定使用夜间配色
    private val darkMode = true

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(viewModel)

        val layoutManager = LinearLayoutManager(this)
        mViewBind.recyclerView.initRecycler(layoutManager, adapter)
        //设置分割线
        val smardivider = SmartDivider(this, 1)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // darkMode is fixed at true, so divider_gray_mine is always the colour chosen.
        drawable.setColor(resources.getColor(if (darkMode) R.color.divider_gray_mine else R.color.divider_day_mine))
        // 设置尺寸
        drawable.setSize(10, DensityUtil.dp2px(this, 0.5f));
        smardivider.drawable = drawable
        mViewBind.recyclerView.addItemDecoration(smardivider)
        // 点击条目复制其内容
        adapter.setOnItemClickListener { _, _, position ->
            val text = adapter.getItem(position).value
            // Rows with an empty value are skipped, so tapping them leaves the current clipboard
            // content unchanged.
            if (!text.isNullOrEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The row's type becomes the clip label, and its value is the copied text.
                clipboard.setPrimaryClip(ClipData.newPlainText(adapter.getItem(position).type, text))
            }
        }
        val data = mutableListOf<InfoItem>()
        // If userInfo or its id is null, calling toString on the null gives the text "null", so
        // the row shows and copies "null".
        val uid: String = appViewModel.userInfo.value?.id.toString()
        data.add(InfoItem("uid", uid))
        // A missing creation time becomes an empty string, which the click handler treats as not
        // copyable.
        val createTime = appViewModel.userInfo.value?.createTime ?: ""
        data.add(InfoItem("用户创建时间", createTime))
        data.add(InfoItem("cnid", App.config.cnid))
        data.add(InfoItem("渠道名", App.config.channelName))
        // env must be set; the !! throws NullPointerException when it is null, so initView stops
        // before the list is shown.
        data.add(InfoItem("环境", App.config.env!!))
        data.add(InfoItem("包名", appCtx.packageName))
        // The code and name are joined by two spaces, for example versionCode 12 and versionName
        // "1.2.0" show as "12  1.2.0".
        data.add(InfoItem("版本code version", "${AppConst.appInfo.versionCode}  ${AppConst.appInfo.versionName}"))
        data.add(InfoItem("OAID", AppConst.appInfo.oaid))
        data.add(InfoItem("UUID", AppConst.uuid))
        adapter.setList(data)
    }

    override fun createObserver() {

    }

    /**
     * The row model: type is the label shown and used as the clip label, value is the text shown
     * and copied.
     */
    inner class InfoItem(val type: String, val value: String)

    companion object {
        const val ZERO = 0
    }
}
