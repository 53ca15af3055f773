/*
 * Runs the app's main four-tab screen. It fills three lists in step, one entry per tab: fragments,
 * titles and iconPairs. It then attaches them to a ViewPager and a MagicIndicator tab bar, and
 * reports each page view to Sensors analytics. During initView it also sends a signed
 * sidebar-configuration request whose reply goes to the view model through SidebarCallback, resets
 * the daily unlock counters in MMKV when the stored day is over, routes the launch intent and may
 * ask for phone-state permission. A version observer shows an update dialog whose buttons are
 * handled by VersionDownloadListener and VersionDismissListener. Pressing back twice within two
 * seconds finishes the activity.
 */
package com.sellaro.iaashow.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PhoneUtils
import com.gyf.immersionbar.ImmersionBar
import com.cysanor.library.dialog.core.PopupInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mobads.ai.sdk.api.BDAIManager
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.App
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.constant.AppConst
import com.sellaro.iaashow.app.event.login.LoginEvent
import com.sellaro.iaashow.app.event.login.wechat.WechatLoginEvent
import com.sellaro.iaashow.app.ext.toastOnUi
import com.sellaro.iaashow.app.network.ApiConfig
import com.sellaro.iaashow.app.ui.DrawFragment
import com.sellaro.iaashow.app.ui.dialog.PermissionGetDialog
import com.sellaro.iaashow.app.ui.fragment.home.HomeFragment
import com.sellaro.iaashow.app.ui.fragment.jf.EmpowerFragment
import com.sellaro.iaashow.app.ui.fragment.me.MeFragment
import com.sellaro.iaashow.data.model.bean.UserInfo
import com.sellaro.iaashow.databinding.ActivityMainBinding
import com.sellaro.iaashow.viewmodel.request.SidebarCallback
import com.sellaro.iaashow.viewmodel.state.MainViewModel
import com.cysanor.base.okutil.model.HttpHeaders
import com.cysanor.base.okutil.model.HttpParams
import com.cysanor.base.okutil.request.PostRequest
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import me.cread.jetpackmvvm.base.appContext
import me.cread.jetpackmvvm.ext.util.loge
import me.cread.jetpackmvvm.network.manager.NetState
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity1<MainViewModel, ActivityMainBinding>() {


    private val firstTab = 1
    private val secondTab = 2
    private val thirdTab = 3
    private val fourthTab = 4
    /**
     * Tab labels in pager order; index i names fragments[i] and matches iconPairs[i], and
     * onPageSelected reads it to name the page in analytics.
     */
    val titles = ArrayList<String>()
    /**
     * The first icon of each pair is shown when the tab is built and when onDeselected() fires. The second
     * icon is shown when onSelected() fires.
     */
    val iconPairs = ArrayList<Pair<Int, Int>>()
    /**
     * Assigned in initView before any read; calling getCommonNavigator() earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commonNavigator: CommonNavigator
    private fun getCommonNavigator() = commonNavigator
    val adPositionId = "GG-122"

    // 微信授权信息同步给 RewardSDK
    private val function: (LoginEvent) -> Unit = {
        if (it is WechatLoginEvent) {
            // Only a non-empty access token is passed on; openId and unionId go along unchanged.
            if (!TextUtils.isEmpty(it.accessToken)) {
                RewardSDK.transmitWxTokenToSDK(it.accessToken, it.openId, it.unionId)
            }
        }
    }

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to tell this request
     * apart from others.
     */
    val permissionRequestCode = 10000
    private var permissionChecked = false
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows the toast.
     */
    private var lastBackPressed = 0L
    override fun createObserver() {
        mViewModel.stringLiveData.observe(this, Observer {
        })
        // A non-null version info opens a dialog that cannot be cancelled, so the user must press
        // one of its two buttons: positive starts the APK download, negative dismisses it.
        mViewModel.versionLiveData.observe(this, Observer {
            try {
                if (it != null) {
                    MaterialDialog(this@MainActivity).show {
                        cancelable(false)
                        positiveButton(click = VersionDownloadListener(this@MainActivity, it))
                        negativeButton(click = VersionDismissListener(this@MainActivity, it))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        mViewModel.fileLiveData.observe(this, Observer {
        })

        appViewModel.userInfo.observeInActivity(this) { userInfo: UserInfo? ->

        }
    }


    /**
     * Routes an intent by its "type" extra: "100" switches the pager to the tab index in the
     * "value" extra, e.g. value "2" selects the EmpowerFragment tab; a null intent falls to the
     * else branch with no id and does nothing.
     */
    private fun handleIntent(intent: Intent?) {

        val videoId= intent?.getStringExtra("id")
        when(intent?.getStringExtra("type")){
            "100"->{
                val value=   intent?.getStringExtra("value")
                if(value!=null){
                    mViewBind.viewPager.currentItem=value.toInt()
                }
            }
            else->{
                if(!TextUtils.isEmpty(videoId)){
                    // The emptiness check above makes the !! hold; toLong() throws
                    // NumberFormatException when the id is not a decimal number.
                    var id=videoId!!.toLong()
                    mViewBind.magicIndicator.postDelayed({
                    },300)
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).also { it.barParams.fullScreen = false }.statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init()
        // Fragments, titles and iconPairs are appended together so each index is one tab: 0
        // HomeFragment, 1 DrawFragment, 2 EmpowerFragment, 3 MeFragment.
        val fragments = ArrayList<Fragment>()
        fragments.add(HomeFragment())
        titles.add("短剧")
        iconPairs.add(Pair(R.drawable.icon_selector_1, R.drawable.app_icon_1))
        fragments.add(DrawFragment())
        titles.add("热播")
        iconPairs.add(Pair(R.drawable.icon_selector_3, R.drawable.app_icon_3))
        fragments.add(EmpowerFragment())
        titles.add("赚钱")
        iconPairs.add(Pair(R.drawable.icon_selector_4, R.drawable.app_icon_4))
        fragments.add(MeFragment())
        titles.add("我")
        iconPairs.add(Pair(R.drawable.icon_selector_2, R.drawable.app_icon_2))


        // 请求侧边栏配置：先设置公共请求头
        val headers = HttpHeaders()
        // With no logged-in user, uid becomes -1: the uid header is left out, but the uid
        // parameter below is still sent as "-1".
        val userInfo = appViewModel.userInfo.value
        val uid = userInfo?.id ?: -1L
        if (userInfo != null) {
            headers.put("uid", uid.toString())
        }
        headers.put("uuid", AppConst.uuid)
        // The headers go onto the HttpClient singleton as common headers, not onto this request
        // alone.
        app.base.net.http.HttpClient.getInstance().addCommonHeaders(headers)

        // 生成请求参数及签名
        val params = HttpParams()
        // Throws NullPointerException if tokenSeed() returns null, before any parameter is built.
        val tokenSeed = ApiConfig.tokenSeed()!!
        // If encoding fails, the catch lets the request go out with only the parameters added
        // before the failure.
        try {
            params.put("uid", uid.toString())
            params.put("uuid", AppConst.uuid)
            params.put("cnid", App.instance.channelId)
            params.put("version", AppConst.appInfo.versionName)
            params.put("packname", appContext.packageName)
            params.put("platform", "android")
            val encodedSeed = URLEncoder.encode(tokenSeed, "UTF-8")
            val timestamp = System.currentTimeMillis()
            // The token is the MD5 hex string of channel id, URL-encoded seed, timestamp and a
            // fixed salt joined with no separators; the same timestamp is sent as its own
            // parameter.
            val beforeStr = App.instance.channelId + encodedSeed + timestamp + "YOUR_TOKEN_SALT"
            params.put("timestamp", timestamp.toString())
            val token = EncryptUtils.encryptMD5ToString(beforeStr)
            params.put("token", token)
            params.put("SensorsId", SensorsDataAPI.sharedInstance().anonymousId)
            params.put("preference", 1)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val request = PostRequest<String>("${ApiConfig.BASE_URL}/cx/itf/mySidebar")
        request.tag("MainViewModel")
        request.params(params)
        // Sent without waiting for a reply; SidebarCallback receives the result and holds the view
        // model, not the activity.
        request.execute(SidebarCallback(mViewModel))

        mViewBind.viewPager.adapter = HomePagerAdapter(fragments, supportFragmentManager)
        // A limit equal to the page count (4) keeps every created page alive, so switching tabs
        // does not recreate fragments.
        mViewBind.viewPager.offscreenPageLimit = fragments.size
        mViewBind.apply {
            // Must be created before the getCommonNavigator() calls that follow.
            commonNavigator = CommonNavigator(this@MainActivity)
            getCommonNavigator().isAdjustMode = true
            getCommonNavigator().adapter = TitleAdapter(fragments, this@MainActivity, this)
            magicIndicator.navigator = getCommonNavigator()
            // Passes pager scroll and selection events to the indicator, which in turn drives each
            // tab's TitleViewListener.
            com.widget.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageSelected(position: Int) {
                    "onPageSelected  ===>>>> $position".loge()
                    // Page 1 is the only page that passes false to statusBarDarkFont(); every other page passes
                    // true.
                    if(position==1){
                        ImmersionBar.with(this@MainActivity).statusBarColor(R.color.white).also { it.barParams.fullScreen = false }.statusBarDarkFont(false,0.2f).init()
                    }else{
                        ImmersionBar.with(this@MainActivity).statusBarColor(R.color.white).also { it.barParams.fullScreen = false }.statusBarDarkFont(true,0.2f).init()
                    }

                    // 神策埋点：上报当前页面浏览
                    try {
                        val properties = JSONObject()
                        // Reports the label of the selected tab, e.g. position 3 reports the
                        // MeFragment tab's label.
                        properties.put("page_name", titles[position])
                        SensorsDataAPI.sharedInstance().track("boutiqueView", properties)
                    } catch (e: JSONException) {
                    }
                }
            })
        }

        // 神策埋点：上报首个页面浏览
        try {
            // ViewPager does not call onPageSelected for the starting page, so page 0 is reported
            // here once.
            val properties = JSONObject()
            properties.put("page_name", titles[0])
            SensorsDataAPI.sharedInstance().track("boutiqueView", properties)
        } catch (e: JSONException) {
        }

        // 跨天时重置当日解锁次数与奖励状态
        val lastCalendar = MMKV.mmkvWithID("app").decodeLong("today_Millis")
        // todayStart is local midnight. The stored time counts as today only within [todayStart,
        // todayStart + 86,400,000 ms); e.g. one hour before midnight or a time after tomorrow's
        // midnight both trigger the reset. A missing key decodes as 0, so the first launch also
        // resets.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val todayStart = calendar.timeInMillis
        if (!(lastCalendar >= todayStart && lastCalendar < todayStart + 86400000L)) {
            MMKV.mmkvWithID("app").encode("unlockcount", 0)
            MMKV.mmkvWithID("app").encode("hadGetUnlockReward", false)
            // Stores the current time, not midnight; any time within today passes the check on
            // later launches.
            MMKV.mmkvWithID("app").encode("today_Millis", System.currentTimeMillis())
        }

        // Runs after the pager adapter is attached, so a type "100" intent can change the current
        // item.
        handleIntent(intent)
        val needPermissions =
            arrayOf(
                "android.permission.READ_PHONE_STATE"
            )
        // Collects only permissions not yet granted; the dialog below appears only on a launch
        // flagged INTENT_IS_FIRST and only if this list is not empty.
        var perList: MutableList<String> = arrayListOf()
        needPermissions.forEach { per ->
            if (ContextCompat.checkSelfPermission(
                    this,
                    per
                ) != PackageManager.PERMISSION_GRANTED
            ) perList.add(per)
        }
        if (intent.getBooleanExtra("INTENT_IS_FIRST", false) && perList.size > 0) {
            // When the dialog reports 1, the full needPermissions array is requested, not just
            // perList.
            val permissionGetPopup = PermissionGetDialog(this@MainActivity) {
                if (it == 1) {
                    //同意
                    ActivityCompat.requestPermissions(
                        this@MainActivity,
                        needPermissions,
                        permissionRequestCode
                    )
                }
            }
            // 弹窗不可通过返回键或点击外部关闭
            val popupInfo = PopupInfo()
            popupInfo.dismissOnBackPressed = false
            popupInfo.dismissOnTouchOutside = false
            permissionGetPopup.popupInfo = popupInfo
            permissionGetPopup.show()
        }

        // 百度 AI 激励回调：结果为 1 表示观看成功
        BDAIManager().setRewardListener { rewardCallback ->
            mViewModel.showRewardAd(this, RewardCallbackHandler(rewardCallback))
        }

    }




    /**
     * Builds one icon-and-label tab per fragment; titles and iconPairs are read by tab index, so
     * both must be at least as long as fragments.
     */
    inner class TitleAdapter(
        private val fragments: ArrayList<Fragment>, val activity: MainActivity,
        private val binding: ActivityMainBinding
    ) : com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getIndicator(context: Context?): com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {

            // The indicator draws nothing and ignores all events; selection shows only through
            // text color and icon.
            return NoOpIndicatorListener()
        }

        override fun getTitleView(context: Context?, index: Int): com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)
            // Inflated without a parent, so the layout root's layout_* attributes are not applied
            // before setContentView wraps it.
            val view = LayoutInflater.from(context).inflate(R.layout.pager_title_layout, null)
            val imageView = view.findViewById<ImageView>(R.id.index_item_image)
            val textView = view.findViewById<TextView>(R.id.index_item_text)
            imageView.setImageResource(activity.iconPairs[index].first)
            textView.text = activity.titles[index]
            commonPagerTitleView.setContentView(view)
            commonPagerTitleView.setOnPagerTitleChangeListener(
                TitleViewListener(textView, imageView, activity))
            // A tap only sets the pager's item; the selection styling then follows through the
            // pager events bound to the indicator.
            commonPagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
            return commonPagerTitleView
        }

        inner class NoOpIndicatorListener : com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {


            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int)  = Unit
            override fun onPageScrollStateChanged(state: Int)  = Unit


            override fun onPositionDataProvide(positions: MutableList<com.widget.magicindicator.buildins.commonnavigator.model.PositionData>?) {

            }

        }

        inner class TitleViewListener(
            private val textView: TextView,
            private val imageView: ImageView,
            private val activity: MainActivity
        ) : CommonPagerTitleView.OnPagerTitleChangeListener {
            /**
             * onSelected sets color1 and the second icon; onDeselected restores color2 and the first icon.
             */
            override fun onSelected(index: Int, totalCount: Int) {
                textView.setTextColor(appContext.resources.getColor(R.color.home_tab_selector_color1))
                imageView.setImageResource(activity.iconPairs[index].second)
            }

            /**
             * Nothing happens mid-swipe; colors and icons switch only at selection, not in step
             * with percent.
             */
            override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) = Unit

            override fun onDeselected(index: Int, totalCount: Int) {
                textView.setTextColor(appContext.resources.getColor(R.color.home_tab_selector_color2))
                imageView.setImageResource(activity.iconPairs[index].first)
            }

            override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) = Unit
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT holds non-current fragments at STARTED, so only the
     * visible tab reaches onResume.
     */
    inner class HomePagerAdapter : FragmentPagerAdapter {
        private var fragments: ArrayList<Fragment>

        /**
         * The adapter saves no state of its own; the ViewPager gets null to restore from.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        constructor(fragments: ArrayList<Fragment>, fm: FragmentManager) : super(
            fm,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            this.fragments = fragments
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
         * position, so list instances are used on first creation.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }




    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // isTracking and !isCanceled limit this to a completed back press. With presses at 0 s and
        // 1.5 s the activity finishes; at 0 s and 2.5 s the second press shows the toast again and
        // restarts the window, and exactly 2 s apart finishes.
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK && event.isTracking && !event.isCanceled) {
            //两秒内按两次回退键退出APP
            if (System.currentTimeMillis() - lastBackPressed > 2 * 1000) {
                toastOnUi(R.string.exit_tip)
                lastBackPressed = System.currentTimeMillis()
                return true
            } else {
                finish()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        // Shows a toast only on loss of connection; a restored connection is silent.
        if (!netState.isSuccess) {
            toastOnUi("怎么断网了!")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the routing runs again for an intent delivered to the existing instance; the rest
        // of initView does not.
        handleIntent(intent)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // isDenied is true only for this request code with at least one denial; for other codes
        // the ids are read whenever READ_PHONE_STATE is currently granted.
        val isDenied = permissionRequestCode == requestCode
                && grantResults.any { result -> result == PackageManager.PERMISSION_DENIED }
        if (!isDenied
            && ContextCompat.checkSelfPermission(
                appContext,
                "android.permission.READ_PHONE_STATE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Writes the phone ids into the shared AppConst.appInfo for later use.
            AppConst.appInfo.IMEI = PhoneUtils.getIMEI()
            // IMSI is stored as "" when PhoneUtils.getIMSI() returns null or empty.
            AppConst.appInfo.IMSI = if (PhoneUtils.getIMSI().isNullOrEmpty()) "" else PhoneUtils.getIMSI()
        }
    }
}
