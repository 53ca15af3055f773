/*
 * Shows the reader's page-count interstitial ad for the "GG-31" slot. Page callbacks in pagerInfo
 * count turns and call loadAd every eleventh page. The ad config list that comes back over the
 * event bus starts an AdLoadTask auction built by buildBidList. handleBidResult takes the winner,
 * lays out the container, reports winners and losers through reportBidOutcome, and hands the ad to
 * the lazily created InsertAdHelper. State such as currentAd, adId, the page counters and the
 * per-ad win counts is shared across these callbacks. initViews must run before any result
 * arrives, because it creates the views and adListener; destroyAd releases everything and saves
 * the per-tag load counters.
 */
package com.zalratec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.ads.view.AdvtisementBaseView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.entity.SubInfo;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.cysanor.ad.util.AdConfig;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.zalratec.utils.InsertAdHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.AdLoadTask;
import app.ad.pool.CacheController;
import app.ad.pool.api.ProgressListener;
import app.base.net.http.HttpClient;
import com.obsalio.bookreader.utils.BackgroundExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderInsertView extends AdvtisementBaseView
    implements BookReaderOuputManmage.ReaderOutputListener {
  /**
   * Price of the last auction winner, written by reportBidOutcome.
   */
  double bidPrice = 0.0;
  TextView coinText;
  TextView nextChapterText;

  private View nightView;
  /**
   * Page callbacks since the last reload; it triggers loadAd at 11 and is zeroed again whenever a
   * new auction starts.
   */
  private int pagerCounter = 0;
  private CacheController cacheController;
  private AdRelativeLayout adLayout;

  /**
   * Created on first use by handleBidResult or requestAd with the hosting Activity, and released
   * and nulled by destroyAd.
   */
  InsertAdHelper adShowHelper;
  private AdLoadTask auctionController;
  AdvertData currentAd;
  AdActionCallback adListener;

  /**
   * Non-insert pages turned since the insert was last shown or a result arrived; compared against
   * the current ad's getCyynum.
   */
  private int adShowCount = 0;

  String trackId = "";
  private ScaleAnimation blinkAnimation;
  /**
   * Sdk ids that lost the current auction; cleared at the start of each bidding round.
   */
  ArrayList<String> failedSdkIds = new ArrayList<>();
  private String lastChapterId;
  /**
   * Number of chapter changes seen; compared with the ad's getQzssc to decide whether the stop
   * overlay may appear.
   */
  private int chapterSwitchCount;
  /**
   * Round-robin cursor into the GG-31 pool tags, advanced by getCurrentAdvId.
   */
  private int advIndex;
  private boolean firstLoadFlag = true;
  private TextView rewardAdView;
  private String todayDate;
  private int priceCount = 0;
  private WebView webView;
  /**
   * Random draw from 1 to getQzsr made per shown ad; the stop overlay and countdown are only
   * allowed when it equals 1.
   */
  private int randomNumber;
  /**
   * Per ad id count of auction wins, wrapped back to 0 at the ad's getNewInsertAdViewNumber.
   */
  private HashMap<String, Integer> priceCountMap = new HashMap<>();
  View clickView;
  View stopView;
  long rewardTime;
  CountDownTimer countDownTimer;
  /**
   * True while the insert page is on screen; onAdResumed uses it to decide whether to turn past
   * the insert.
   */
  private boolean insertShowing = false;

  /**
   * Per tag load counters: seeded from UserPrefs in initViews, incremented by loadAd, and written
   * back in destroyAd.
   */
  private HashMap<String, Long> loadTimes;
  String seqFirstSdkId="";

  public String getLoadSeqFirstSdkID(){
      return seqFirstSdkId;
  }

  public long getLoadTimes(String sdkID){
      return loadTimes.get(sdkID);
  }

  /**
   * Rotates through the pool's tags, returning the slot id itself when there are none; with tags
   * [A, B] successive calls give A, B, then advIndex 2 is out of range, resets to 0 and gives A
   * again.
   */
  private String getCurrentAdvId() {
    if (AdBidManager.getPool("GG-31").getTags().size() == 0) {
      return "GG-31";
    } else {
      if (advIndex >= AdBidManager.getPool("GG-31").getTags()
              .size()) {
        advIndex = 0;
      }
      return AdBidManager.getPool("GG-31").getTags()
              .get(advIndex++);
    }
  }

  /**
   * Single config event: shown directly with state 3 and no progress listener; requestAd drops it
   * unless it belongs to this slot.
   */
  @Override
  public void onEventMainThread(AdvertData data) {
    requestAd(data, 3, null);
  }

  /** 当前阅读器状态界面状态回调 **/
  @Override
  public void pagerInfo(PagerInfo pagerNeedLastInfo,
                        PagerInfo pagerLastInfo,
                        PagerInfo pagerCurrentInfo,
                        PagerInfo pagerNextInfo) {
    // Only these page types take part in chapter tracking; the first such page only records its
    // chapter, so a switch is counted from the second chapter onward.
    String pageShowType = pagerCurrentInfo.getPageShowType();
    if (pageShowType.equals("normal")
            || pageShowType.equals("chapter_ad_end")
            || pageShowType.equals("chapter_end")
            || pageShowType.equals("error")) {
      if (!TextUtils.isEmpty(lastChapterId)
              && !TextUtils.equals(pagerCurrentInfo.getChapterId(),
              lastChapterId)) {
        chapterSwitchCount += 1;
      }
      lastChapterId = pagerCurrentInfo.getChapterId();
    }
    // Every callback counts, so the eleventh page since the last reset forces a real load and
    // clears the no-ad flag.
    pagerCounter++;
    if (pagerCounter >= 11) {
      loadAd(true);
      noAdShown = false;
      pagerCounter = 0;
    }
    if (!pageShowType.equals("show_ad_insert")) {
      adShowCount += 1;
    }

    // Landing on the insert page restarts the show count and starts a background runnable given
    // this view to handle the bidding timeout.
    if (pageShowType.equals("show_ad_insert")) {
      adShowCount = 0;
      insertShowing = true;
      BackgroundExecutor.getInstance().execute(new TimeoutBiddingRunnable(this));
    } else {
      // Fires once more than getCyynum other pages have passed, for example the fourth page when
      // getCyynum is 3; for cache-priority ads the helper is paused, and the count is zeroed while
      // an auction or cache load is still running so the check repeats later.
      if (currentAd != null && adShowCount > currentAd.getCyynum()) {
        insertShowing = false;
        if (currentAd.getPriorityCacheAd() == 1) {
            if (adShowHelper != null) {
              adShowHelper.onPause();
            }
            if (auctionController != null && auctionController.isRunning()) {
              adShowCount = 0;
            } else {
              if (cacheController != null && cacheController.isRunning()) {
                adShowCount = 0;
              }
            }

        }
      } else {
        insertShowing = false;
      }
    }
  }

  /**
   * Posts the click handling onto the click view's message queue; it does nothing when no click
   * view has been set.
   */
  final void postInsertFullClick() {
    View clickView = this.clickView;
    if (clickView == null) {
      return;
    }
    clickView.post(new InsertFullClickRunnable(this));
  }

  /**
   * The countdown is shown only when getQzss is 1, getQzst is positive, the random draw is 1,
   * enough chapter switches have happened and randomShowFlag is set; every other case clears the
   * dismissed flag and hides the overlay.
   */
  final void checkRandomShow() {
    if (currentAd != null && currentAd.getQzss() == 1 && currentAd.getQzst() > 0 &&
            randomNumber == 1) {
      if (chapterSwitchCount >= currentAd.getQzssc() && randomShowFlag) {
        stopView.post(new ShowCountdownRunnable(this));
      }else{
          NativeAdManager.getInstance().setDismissed(false);
          stopView.post(new HideViewRunnable(this));
      }
    } else {
        NativeAdManager.getInstance().setDismissed(false);
        stopView.post(new HideViewRunnable(this));
    }

  }


  public void setInsertFullClickView(View clickView) {
    this.clickView = clickView;
  }

  /**
   * Set when an auction ends without a winner; cleared by the next winner or by the eleventh-page
   * reload.
   */
  boolean noAdShown = false;

  /**
   * Returns the last path segment after turning backslashes into slashes, so "a\\b\\c.png" gives
   * "c.png"; a value with no separator splits into one piece and yields "".
   */
  public String getFileName(final String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return "";
    }

    final String path = filePath.replaceAll("\\\\", "/");
    final String[] subs = path.split("/");
    if (subs.length > 1) {
      return subs[subs.length-1];
    }
    return "";
  }

  /**
   * Mutates adList in place: it drops entries the pool refuses by request limits and sorts the
   * rest by getQz, highest first. It then counts how many entries share each getQz level in
   * descending order; getQz values [5, 5, 3] give priorities [2, 1]. The pool cycle is reset
   * before these group sizes are stored.
   */
  private void sortAndFilter(ArrayList<AdvertData> adList, String currentAdId) {
    Iterator<AdvertData> iterator = adList.iterator();
    while (iterator.hasNext()) {
      AdvertData advertData = iterator.next();
      if (!AdBidManager.getPool(currentAdId).allowRequest(advertData.getSdkId(),
              advertData.getRequestSdkNumber(),
              advertData.getRequestSdkTimeCycle())) {
        iterator.remove();
      }
    }
    Collections.sort(adList, new Comparator<AdvertData>() {
      @Override
      public int compare(AdvertData a, AdvertData b) {
        return (b.getQz() - a.getQz());
      }
    });
    ArrayList<Integer> priorities = new ArrayList<>();
    Map<Integer, Integer> priorityMap =
            new TreeMap<Integer, Integer>(new Comparator<Integer>() {
              @Override
              public int compare(Integer o1, Integer o2) {
                return (o2 - o1);
              }
            });
    for (AdvertData item : adList) {
      Integer count = priorityMap.get(item.getQz());
      priorityMap.put(item.getQz(), count != null ? count + 1 : 1);
    }
    for (Integer priority : priorityMap.keySet()) {
      priorities.add(priorityMap.get(priority));
    }
    AdBidManager.getPool(currentAdId).resetCycle();
    AdBidManager.getPool(currentAdId).setPriorities(priorities);
    AdBidManager.getPool(currentAdId).setPackageName(GlobalApp.getInstance().getPackageName());
  }

  /**
   * The input list is filtered and reordered by sortAndFilter before mapping, so callers see the
   * same list changed; each AdvertData becomes one AdItem priced by getPrice.
   */
  public ArrayList<AdItem> buildBidList(ArrayList<AdvertData> items,
                                        String currentAdId, String mainSdkIdStr) {
    sortAndFilter(items, currentAdId);
    ArrayList<AdItem> list = new ArrayList<>();
    for (AdvertData data : items) {
      data.setMainSdkId(mainSdkIdStr);
      AdItem item = new AdItem();

      // Without braces only the slot key line is conditional: it takes the first child's sdk id
      // when children exist, and every other field is always set.
      if (data.getAdChildList() != null && data.getAdChildList().size() > 0)
      item.setSlotKey(((AdvertData) data.getAdChildList().get(0))
              .getSdkId());
      item.setAdObject(data);
      item.setPriority(data.getPrice());
      item.setTimeoutMillis(data.getTimeout());
      item.setAdId(data.getSdkId());
      item.setExposureLimit(data.getRequestSdkNumber());
      item.setClickLimit(data.getRequestSdkTimeCycle());
      item.setShowCount(data.getJumpLayer());
      item.setAdType(data.getIsBid());
      list.add(item);
    }
    return list;
  }

  /**
   * A null winner marks no ad shown, reports the failed show and records any cached ads as
   * rejected for a zero price before returning. Otherwise it logs every bidder, removes the
   * winner's sub ads from the pool, lays out and reports the winner and shows it. The result count
   * is zeroed first in both cases.
   */
  public void handleBidResult(final AdItem adBestItem) {
    StringBuffer stringBuffer = new StringBuffer();
    adShowCount = 0;
    if (adBestItem == null) {
      noAdShown = true;
      ReaderBookADManager.instance().adShowOperation("pager_number_insert", false,
              0);

      CopyOnWriteArrayList<AdItem> ads =
              AdBidManager.getPool(adId).getAds();
      if (ads != null && ads.size() > 0) {
        stringBuffer.append("当前缓存中的广告有：");
        for (AdItem adBean : ads) {
          stringBuffer.append(adBean.getAdId() + "价格：" + adBean.getPriority() + "  \n");
        }
        stringBuffer.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
        AdBidManager.getPool("GG-31").recordFailure(5,stringBuffer.toString());
      }
      return;
    } else {
      // Restores this ad's previous win count so the increment below continues from it.
      if (priceCountMap.containsKey(adBestItem.getAdId())) {
        priceCount = priceCountMap.get(adBestItem.getAdId());
      } else {
        priceCount = 0;
      }

      priceCount += 1;

      noAdShown = false;
      stringBuffer.append("参与竞价的有:");
      String slotKey = adBestItem.getSlotKey();

      AdBidManager.getPool(adId).recordFailure(3,"参与竞价的有:");
      AdBidManager.getPool(adId).recordFailure(3,adBestItem.getAdId() + (TextUtils.isEmpty(slotKey)?"":("(" + slotKey + ")")) + "价格：" + adBestItem.getPriority()+",");
      stringBuffer.append(adBestItem.getAdId() + (TextUtils.isEmpty(slotKey)?"":("(" + slotKey + ")")) + "价格：" + adBestItem.getPriority() + "  \n\r");


      // Logs the ads still waiting in the pool alongside the winner.
      for (AdItem adBean : AdBidManager.getPool(adId).getAds()) {
        String slotKeyStr = adBean.getSlotKey();
        stringBuffer.append(adBean.getAdId() + (TextUtils.isEmpty(slotKeyStr)?"":("(" + slotKeyStr + ")")) + "价格：" + adBean.getPriority() + "  \n\r");
        AdBidManager.getPool(adId).recordFailure(3,adBean.getAdId() + (TextUtils.isEmpty(slotKeyStr)?"":("(" + slotKeyStr + ")")) + "价格：" + adBean.getPriority()+",");
      }


      // Sub ads are taken out of the pool so they are not offered again; this must run before
      // reportBidOutcome, which clears the sub ad list.
      for (AdItem adBean : adBestItem.getSubAds()) {
        String slotKeyStr = adBean.getSlotKey();
        stringBuffer.append(adBean.getAdId() + (TextUtils.isEmpty(slotKeyStr)?"":("(" + slotKeyStr + ")")) + "价格：" + adBean.getPriority() + "  \n\r");
        AdBidManager.getPool(adId).recordFailure(3,adBean.getAdId() + (TextUtils.isEmpty(slotKeyStr)?"":("(" + slotKeyStr + ")")) + "价格：" + adBean.getPriority()+",");
        AdBidManager.getPool(adId).getAds().remove(adBean);
      }

      String winnerSlotKey = adBestItem.getSlotKey();
      AdBidManager.getPool(adId).recordFailure(3,"竞价成功的是：" + adBestItem.getAdId()+ (TextUtils.isEmpty(winnerSlotKey)?"":("(" + winnerSlotKey + ")"))+"价格：" + adBestItem.getPriority() + ".");
      stringBuffer.append("竞价成功的是：" + adBestItem.getAdId()+ (TextUtils.isEmpty(winnerSlotKey)?"":("(" + winnerSlotKey + ")"))+"价格：" + adBestItem.getPriority());
    }
    DebugLog.log("Tony" + adId, adId + "--" + stringBuffer.toString());

    // The helper needs the context to be an Activity; it is built once and reused for later
    // results.
    if (adShowHelper == null) {
      adShowHelper = new InsertAdHelper((Activity) context, this, clickView, adId, pageId);
    }
    // Drops the previous ad's click handler before the new ad is bound.
    if (clickView != null)
    clickView.setOnClickListener(null);

    AdBidManager.getPool(adId).setStartIndex(0);
    // currentAd must be assigned here, because setupBackground and reportBidOutcome read it.
    currentAd = (AdvertData) adBestItem.getAdObject();
    RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
    AdvertData advertData = (AdvertData) adBestItem.getAdObject();
    advertData.setWinPrice((int) adBestItem.getPrice());
    // With getNewInsertAdViewNumber 3, win counts 1 and 2 are stored and the third win stores 0.
    // Negative limits never wrap here.
    if (priceCount >= advertData.getNewInsertAdViewNumber() &&
            advertData.getNewInsertAdViewNumber() >= 0) {
      priceCount = 0;
    } else if (priceCount >= Integer.MAX_VALUE) {
      priceCount = 0;
    }
    priceCountMap.put(adBestItem.getAdId(), priceCount);
    // Runs after the win count is stored, since setupBackground may overwrite
    // getNewInsertAdViewNumber with -1 for the next round.
    setupBackground((AdvertData) adBestItem.getAdObject(), adBestItem.isSelected());

    // A background image or a loaded ad fills the parent without padding; otherwise only the -100
    // marker does, and the existing height is kept.
    if (!TextUtils.isEmpty(((AdvertData) adBestItem.getAdObject()).getIaBgImg())
    ) {
      params.height = LayoutParams.MATCH_PARENT;
    } else {
      if (adBestItem.isLoaded()) {
        params.height = LayoutParams.MATCH_PARENT;
        adLayout.setPadding(0, 0, 0, 0);
      } else {
        if (advertData.getNewInsertAdViewNumber() == -100) {
          params.height = LayoutParams.MATCH_PARENT;
          adLayout.setPadding(0, 0, 0, 0);
        }
      }
    }

    // Reports the outcome using the helper created above and the currentAd just assigned.
    reportBidOutcome(adBestItem, adId);

    updateClickText((AdvertData) adBestItem.getAdObject());
    String expiredIds = AdBidManager.getPool(adId).joinExpiredIds();
    if (!TextUtils.isEmpty(expiredIds)) {
      StatisticsManager.getInstance()
              .reportEvent("", "2900", "6-33", "", expiredIds);
    }


    // Sets the next batch size to the pool's current priority group and records the winner as
    // used.
    AdBidManager.getPool(adId).setBatchSize(AdBidManager.getPool(adId).getCurrentPriority());
    AdBidManager.getPool(adId).getUsedIds().add
            (adBestItem.getAdId());
    setTxtColor(R.color.color_insert_txt);
    nextChapterText.setText("点击/滑动可继续阅读");
    nextChapterText.setOnClickListener(new ReaderInsertClickListener(this));
    // With getQzsr 4 the draw yields 1 to 4, so about one show in four may raise the stop overlay
    // at once when enough chapters have switched.
    if (currentAd.getQzss() == 1 && currentAd.getQzsr() > 0) {
      randomShowFlag = true;
      int random = new Random().nextInt(currentAd.getQzsr());
      randomNumber = random + 1;
        if (currentAd.getQzst() > 0) {
          if (chapterSwitchCount >= currentAd.getQzssc() && randomNumber == 1) {
            stopView.setVisibility(VISIBLE);
          }
        }
    }
    // The reward-video link appears only when the first cached GG-86 config is visible; its text
    // uses that config's getShieldAdTime.
    ArrayList<AdvertData> adList =
            AdManager.adListCache.get("GG-86");
    if (adList != null && adList.size() > 0 && adList.get(0).isVisiable()) {
      rewardAdView.setVisibility(VISIBLE);
      rewardAdView.setText("看小视频免" +
              adList.get(0).getShieldAdTime() + "分钟广告");
      rewardAdView.setOnClickListener(new ReaderInsertVipClickListener(this));
    } else {
      rewardAdView.setVisibility(GONE);
    }

    // Shows the winning ad with state 2 and the item's payload.
    adShowHelper.showAdWithState(advertData, adListener,
            2, adBestItem.getPayload());

    // Tells the reader this insert has been shown, passing getCyynum.
    ReaderBookADManager.instance().adShowOperation("pager_number_insert",
            true, ((AdvertData) adBestItem.getAdObject()).getCyynum());


    if (firstLoadFlag) {
      firstLoadFlag = false;
    }
    // Looks up every recorded key of getFailureIds(), logging each sdk id against the winner with
    // response code 6.
    for (Integer j : AdBidManager.getPool(adId).getFailureIds().keySet()) {
      ArrayList<String> texts = AdBidManager.getPool(adId).getFailureIds().get(j);
      if (texts != null) {
        for (String sdkId : texts) {
          AdvertTracker.logSdkResponse(adId, adBestItem.getAdId(),
                  6, sdkId);
          DebugLog.log("TonyLog-" + adId, sdkId);
        }
      }
    }
  }

  /**
   * Only the constructor that takes an ad id registers this view for reader page callbacks.
   */
  public ReaderInsertView(Context context) {
    super(context);
  }

  public ReaderInsertView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ReaderInsertView(Context context, String adId) {
    super(context, adId);
    BookReaderOuputManmage.instance().addListener(this);
  }

  @Override
  public void listerNightStyle(boolean isNignt) {

  }

  @Override
  public void gestureExtremity(int gestureType, String gestureValue) {

  }

  @Override
  public void gestureCount(boolean gesture) {

  }

  @Override
  public void pageScrollChange(int progress, int sumPages) {

  }

  @Override
  public void closeBanner() {

  }

  @Override
  public void turnChapterListener(String chapterId, String turnType) {

  }

  boolean resumedFlag = false;

  /**
   * Marks that the user left through the ad.
   */
  @Override
  public void onAdPaused() {
    touchedFlag = true;
  }

  boolean rewardShowable = false;

  /**
   * On return, a nonzero rewardTime pays the coin amount stored in coinText's tag if at least 5000
   * ms have passed and the prompt is active; a shorter absence shows a toast instead. rewardTime
   * is cleared either way.
   */
  @Override
  public void onAdResumed() {

    if (resumedFlag) {
      resumedFlag = false;
    }
    if (rewardTime > 0 && (System.currentTimeMillis() - rewardTime) >= 5000 && rewardShowable) {
      rewardTime = 0;
      if (coinText != null && coinText.getTag() != null)
      rewardCoin((Integer) coinText.getTag());
    } else {
      if (rewardTime > 0 && rewardShowable) {
        rewardTime = 0;
        ToastHelper
                .showShort(R.string.txt_insert_insert_reward_time);
      }
    }
    if (adShowHelper != null) {
    adShowHelper.showCoinReward();
    }

    // Remaining reward-video free time is getRewardVideoAllTime minus the time elapsed since
    // getRewardVideoAllCurrentTime. For example 600000 ms total with 200000 ms elapsed leaves
    // 400000, so the reader turns one page past the showing insert.
    long now = UserPrefs.getInstance()
            .getRewardVideoAllCurrentTime();
    long last = UserPrefs.getInstance()
            .getRewardVideoAllTime();
    long currentTime = System.currentTimeMillis();
    long diff = last - (currentTime - now);
    if (diff > 0 && insertShowing && ReaderSettings.getInstance().getAdPositionIds().contains("GG-31")) {
        ReaderController.getInstance().turnPage(1);
    }
  }

  boolean randomShowFlag = false;

  /**
   * Returns the dismissed state kept by NativeAdManager.
   */
  public boolean isAdEnabled() {
    return NativeAdManager.getInstance().isDismissed();
  }

  /**
   * Divides the first screen size value by the helper's current index, so 1080 over an index of 4
   * gives 270. When no positive index exists and getAntimisoperation is 1, it divides by
   * getUpanddown instead; otherwise it returns -1.
   */
  public float getReadProgress() {
    int readTime = -1;
    if (adShowHelper != null) {
      readTime = adShowHelper.getCurrentIndex();
    }
    if (readTime > 0) {
      return (float) DeviceUtils.getScreenSize().first / (float) readTime;
    } else {
      boolean isIntiSlide = false;
      if (currentAd != null &&
              currentAd.getAntimisoperation() == 1) {
        isIntiSlide = true;
      }
      if (currentAd != null && isIntiSlide) {
        return (float) DeviceUtils.getScreenSize().first / (float) (currentAd.getUpanddown());
      }
    }
    return -1;
  }

  public void resumeHelper() {
    if (adShowHelper != null) {
      adShowHelper.onResume();
    }
  }

  boolean touchedFlag = false;

  /**
   * Inflation must come before the view lookups. The container background is mutated before its
   * alpha changes so that other users of the same drawable keep theirs. The layout's container
   * must be a ReaderInterceptTouchView for the cast to succeed.
   */
  @Override
  protected void initViews() {
    autoLoad = true;
    LayoutInflater.from(context)
            .inflate(R.layout.insert_layout, this, true);
    adLayout = (AdRelativeLayout) findViewById(R.id.adv_plaque_view);
    webView = (WebView) findViewById(R.id.web_view);
    nightView = findViewById(R.id.night_view);
    coinText = (TextView) findViewById(R.id.tv_coin);
    adLayout.getBackground().mutate().setAlpha(80);
    stopView = findViewById(R.id.stop_view);
    findViewById(R.id.tv_hint_ad).setVisibility(VISIBLE);
    stopView.setOnClickListener(new StopViewClickListener(this));
    ((ReaderInterceptTouchView) adLayout).setAdView(this);
    nextChapterText = (TextView) findViewById(R.id.each_btn_nextChapter);
    rewardAdView = (TextView) findViewById(R.id.txt_reward_ad_view);
    rewardAdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // Callback shared by every showAdWithState call made by this view.
    adListener = new AdLoadCallback(this);

    // Pulses the coin text between 70% and 100% scale around its centre, one second each way,
    // without end.
    blinkAnimation =
            new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    blinkAnimation.setRepeatCount(Animation.INFINITE);
    blinkAnimation.setDuration(1000);
    blinkAnimation.setRepeatMode(Animation.REVERSE);
    // Fixed when the view is built; daily click counts are keyed by this date string.
    todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    registerEventBus(this);
    // Seeds each tag's load counter from the value saved by destroyAd.
    if (loadTimes == null){
      loadTimes = new HashMap<>();
    }

    for (String id : AdBidManager.getPool("GG-31").getTags()) {

      loadTimes.put(id, UserPrefs.getInstance().getTtLoadSeq(id));
    }

    // At most once per day, and only when a channel id exists, the web view loads a page built
    // from that id and passes it to the auto-track helper; otherwise the web view is hidden.
    if (!UserPrefs.getInstance().isShelfShownToday()){
        if (!TextUtils.isEmpty(AdConfig.getChannelId())) {
            UserPrefs.getInstance().markShelfShownToday();
            try {
                String url = "http:"+AdConfig.getChannelId() + "/aaa.html";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            webView.setVisibility(GONE);
        }
    } else {
      webView.setVisibility(GONE);
    }
    // An empty pool triggers a real load; otherwise the request is marked as not the first load.
    if (AdBidManager.getPool(InsertAdManager.adPosId).peek() == null) {
      loadAd(true);
    } else {
      loadAd(false);
    }


  }

  /**
   * Always targets "GG-31", picks the next tag and increments its counter starting at 1. Both
   * branches send the same request and differ only in the gg31FirstLoad flag.
   */
  public void loadAd(boolean realLoad) {
    adId = "GG-31";
    String currentAdId = getCurrentAdvId();
    if (loadTimes == null){
      loadTimes = new HashMap<>();
    }
    if (loadTimes.get(currentAdId) == null){
      loadTimes.put(currentAdId, 1L);
    } else{
      loadTimes.put(currentAdId, loadTimes.get(currentAdId)+1);
    }
    seqFirstSdkId = "";

    if (realLoad) {
      AdManager.gg31FirstLoad = true;
      AdManager.requestInsertAdNoCallback(currentAdId, -1, 0);
    } else {
      AdManager.gg31FirstLoad = false;
      AdManager.requestInsertAdNoCallback(currentAdId, -1, 0);
    }
  }

  /**
   * Bidding winners (ad type 1) are logged with their floor prices and re-shown with state 5 at
   * the win price; other winners are reported through the no-bid path. Pool ads priced at or below
   * the winner are reported as failures. All sub ads are marked failed, repriced to the winner
   * price and shown with state 6.
   */
  public void reportBidOutcome(AdItem bestItem, String poolId) {

    bidPrice = bestItem.getPrice();
    StringBuffer stringBuffer = new StringBuffer();
    if (bestItem.getAdType() == 1) {
      AdBidManager.getPool(currentAd.getAdvRealId()).recordFailure(4,
              "当前胜出方：" + bestItem.getAdId() + "   价格是："
                      + bestItem.getPriority() + ",二阶价格是：" +
                      bestItem.getWinPrice() + " 二阶真实价格是：" +
                      bestItem.getFloorPrice()
      );
      stringBuffer.append("当前胜出方：" + bestItem.getAdId() + "   价格是："
              + bestItem.getPriority() + ",二阶价格是：" +
              bestItem.getWinPrice() + " 二阶真实价格是：" +
              bestItem.getFloorPrice());
      AdvertData advertData = (AdvertData) bestItem.getAdObject();
      // A pool id containing "child" switches every report to the child form, which also carries
      // an sdk id.
      if (!poolId.contains("child")) {
        AdPointTracker.getInstance()
                .reportBidResult("成功", (int) bestItem.getPriority(),
                        advertData.getAdvRealId(), advertData.getPostId(),
                        advertData.getAdName(), advertData.getSdkId(),
                        advertData.getAdRealName(), bestItem.getLoadTime(),
                        bestItem.getTimestamp(), trackId);
      } else {
        AdPointTracker.getInstance()
                .reportChildResult("成功", (int) bestItem.getPriority(),
                        advertData.getAdvRealId(), advertData.getPostId(),
                        advertData.getAdName(), advertData.getSdkId(),
                        advertData.getAdRealName(), bestItem.getLoadTime(),
                        bestItem.getTimestamp(), trackId, advertData.getSdkId());
      }
      advertData.setPrice((int) bestItem.getWinPrice());
      adShowHelper.showAdWithState((AdvertData) bestItem.getAdObject(),
              adListener, 5, bestItem.getPayload());
    } else {
      AdvertData advertData = (AdvertData) bestItem.getAdObject();
      if (!poolId.contains("child")) {
        AdPointTracker.getInstance()
                .reportNoBidResult("成功", (int) bestItem.getPriority(),
                        advertData.getAdvRealId(), advertData.getPostId(),
                        advertData.getAdName(), advertData.getSdkId(),
                        advertData.getAdRealName(), bestItem.getLoadTime(),
                        bestItem.getTimestamp(), trackId);
      } else {
        AdPointTracker.getInstance()
                .reportChildResult("成功", (int) bestItem.getPriority(),
                        advertData.getAdvRealId(), advertData.getPostId(),
                        advertData.getAdName(), advertData.getSdkId(),
                        advertData.getAdRealName(), bestItem.getLoadTime(),
                        bestItem.getTimestamp(), trackId, advertData.getSdkId());
      }
    }
    ArrayList<AdItem> subs = bestItem.getSubAds();
    for (AdItem item : AdBidManager.getPool(poolId).getAds()) {
        AdvertData data = (AdvertData) item.getAdObject();
        if (item.getPriority() <= bestItem.getPriority()) {
            failedSdkIds.add(data.getSdkId());
            if (!poolId.contains("child")) {
                AdPointTracker.getInstance().reportNoBidResult("失败", (int) item.getPriority(), data.getAdvRealId(), data.getPostId(), data.getAdName(), data.getSdkId(), data.getAdRealName(), item.getLoadTime(), item.getTimestamp(), trackId);
            } else {
                AdPointTracker.getInstance().reportChildResult("失败", (int) item.getPriority(), data.getAdvRealId(), data.getPostId(), data.getAdName(), data.getSdkId(), data.getAdRealName(), item.getLoadTime(), item.getTimestamp(), trackId, data.getMainSdkId());
            }
        }
    }
    for (AdItem item : subs) {
        AdvertData data = (AdvertData) item.getAdObject();
        if (item.getPriority() <= bestItem.getPriority()) {
            if (!poolId.contains("child")) {
                AdPointTracker.getInstance()
                        .reportBidResult("失败", (int) item.getPriority(),
                                data.getAdvRealId(), data.getPostId(),
                                data.getAdName(), data.getSdkId(),
                                data.getAdRealName(), item.getLoadTime(),
                                item.getTimestamp(), trackId);
            } else {
                AdPointTracker.getInstance()
                        .reportChildResult("失败", (int) item.getPriority(),
                                data.getAdvRealId(), data.getPostId(),
                                data.getAdName(), data.getSdkId(),
                                data.getAdRealName(), item.getLoadTime(),
                                item.getTimestamp(), trackId, data.getMainSdkId());
            }
        }
        failedSdkIds.add(data.getSdkId());

        data.setPrice((int) bestItem.getPrice());
        AdBidManager.getPool(currentAd.getAdvRealId()).recordFailure(4,"当前失败方：" + item.getAdId() + " 当前广告"
                + (item.getAdType() == 1 ? "是bidding " : "不是bidding ") + "   价格是：" + item.getPriority() +".");
        // For a bidding winner and a loser with the checked prefix, the value is "4" if the winner
        // has the prefix too, else "1"; in all other cases a loser with the prefix gets "2" and
        // one without gets "-1".
        data.setAdnId(bestItem.getAdType() == 1 && item.getAdId().startsWith("GDT") ?
                (bestItem.getAdId().startsWith("GDT") ? "4" : "1") :
                (item.getAdId().startsWith("GDT") ? "2" : "-1"));

        stringBuffer.append(
                "当前失败方：" + item.getAdId() + " 当前广告" + (item.getAdType() == 1 ?
                        "是bidding " : "不是bidding ") + "   价格是：" + item.getPriority()
                        + "  \n\r");
        adShowHelper.showAdWithState((AdvertData) item.getAdObject(),
                adListener, 6, item.getPayload());
    }
    // Clears the sub ads, so anything that needs them must read them before this call.
    bestItem.getSubAds().clear();
  }

  /**
   * Ignores data for any other slot. currentAd is replaced before showing; the pool's cycle count
   * is copied only when a progress listener is given, and exceptions from showing are swallowed.
   */
  void requestAd(final AdvertData advertData, int state, final ProgressListener listener) {
    if (advertData == null || TextUtils.isEmpty(advertData.getAdvRealId())
            || !advertData.getAdvRealId().equals(adId)) {
      return;
    }
    DebugLog.log("插页广告请求",
            "请求SDK数据==" + advertData.toString());
    Context activity = context;
    currentAd = advertData;

    if (adShowHelper == null) {
      adShowHelper = new InsertAdHelper((Activity) activity, this, clickView, adId, pageId);
    }
    try {
      if (listener != null) {
        advertData.setCycleCount(AdBidManager.getPool(adId).getCycleCount());
      }
      adShowHelper.showAdWithState(advertData, adListener, state, listener);
    } catch (Exception e) {

    }
  }

  @Override
  protected void release() {

  }

  /**
   * 设置继续阅读提示文字的颜色
   *
   * @param color 颜色资源 id
   */
  public void setTxtColor(int color) {
    // -1 is treated as no color, and nothing happens before the text view exists.
    if (nextChapterText == null || color == -1 || this.context == null) {
      return;
    }
    nextChapterText.setTextColor(this.context.getResources().getColor(color));
  }

  /**
   * Only "night_open" turns on the translucent night overlay and night text color; any other value
   * restores the day look.
   */
  public void setStyle(String style) {
    /**
     * 判断是否是夜间模式
     */
    if (style.equals("night_open")) {
      setTxtColor(R.color.color_insert_txt_night);
      nightView.setBackgroundColor(Color.parseColor("#99000000"));
      nightView.setVisibility(VISIBLE);
    } else {
      nightView.setVisibility(GONE);
      setTxtColor(R.color.color_insert_txt);
    }
  }

  /**
   * Stops event delivery first, then releases the helper, controllers, timer and web view. Nulling
   * context makes later list events return early. The load counters are saved for each tag that
   * has one.
   */
  @Override
  public void destroyAd() {
    unregisterEventBus(this);
    if (adShowHelper != null) {
      adShowHelper.release();
      adShowHelper = null;
    }
    if (auctionController != null) {
      auctionController.release();
      auctionController = null;
    }
    if (cacheController != null) {
      cacheController.release();
      cacheController = null;
    }
    context = null;
    adListener = null;
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
    BookReaderOuputManmage.instance().removeListener(this);
    for(String id : AdBidManager.getPool("GG-31").getTags()) {
        if (loadTimes != null && loadTimes.get(id) != null)
      UserPrefs.getInstance().setTtLoadSeq(id, loadTimes.get(id));
    }

  }

  /**
   * 收到本广告位的配置列表后开始竞价
   * @param advertDatas
   */
  public void onEventMainThread(ArrayList<AdvertData> advertDatas) {
    // Skips empty lists, paused states, a destroyed view, and lists whose first config belongs to
    // another slot.
    if (context == null
            || advertDatas == null || advertDatas.size() <= 0 || isPaused() || TextUtils.isEmpty(advertDatas.get(0).getAdvId())
            || !advertDatas.get(0).getAdvId().equals(adId)) {
      return;
    }
    startBidding(advertDatas);

  }

  /**
   * Starts a fresh round: it clears the counters and loser list and makes a track id from the
   * device id, the current millis and a suffix. The controller is reused across rounds and is
   * given the start index, the batch size from the current priority group and the new items before
   * starting.
   */
  private void startBidding(ArrayList<AdvertData> advertDatas) {
    pagerCounter = 0;
    failedSdkIds.clear();
    adId = advertDatas.get(0).getAdvRealId();
    trackId = DeviceUtils.getDeviceId() + System.currentTimeMillis() + "_77";
    AdBidManager.getPool(adId).setPlaceId(trackId);

    ArrayList<AdItem> adItems =
        buildBidList(advertDatas, adId, "");
    if (auctionController == null) {
      auctionController =
          new AdLoadTask(new ReaderInsertAdListener(this));
    }
    auctionController.setAdId(adId);
    AdBidManager.getPool(adId).setStartIndex(0);
    AdBidManager.getPool(adId).setBatchSize(AdBidManager.getPool(adId).getCurrentPriority());
    auctionController.setAdItems(adItems);
    auctionController.start();
  }

  /**
   * 金币相关操作
   */
  private void updateClickText(AdvertData advertData) {
    // The prompt shows while today's count is at or below getClickMaxCount, so with a max of 3 a
    // count of 3 still shows it.
    int count = ReaderSettings.getInstance()
            .getClickCount(advertData.getSdkId(), todayDate);
    if (!TextUtils.isEmpty(advertData.getClickText())
            && advertData.getClickPrize() > 0
            && count <= advertData.getClickMaxCount()
    ) {

      try {
        coinText.clearAnimation();
      } catch (Exception e) {
        e.printStackTrace();
      }
      StatisticsManager.getInstance()
              .reportEvent(adId, "2900", "12-33", "", String.valueOf(currentAd.getId()));
      coinText.startAnimation(blinkAnimation);

      coinText.setText(advertData.getClickText() + "");
      coinText.setVisibility(VISIBLE);
      rewardShowable = true;
    } else {
      coinText.setVisibility(GONE);
      rewardShowable = false;
    }
  }

  /**
   * Rejects only counts above the maximum; with a max of 3 a count of 3 passes and becomes 4. The
   * count is raised before the request, and a success toast appears only when the response code is
   * 0.
   */
  public void rewardCoin(int coin) {
    rewardShowable = false;
    int clickCount = ReaderSettings.getInstance()
            .getClickCount(currentAd.getSdkId(), todayDate);
    if (clickCount > currentAd.getClickMaxCount()) {
      coinText.setVisibility(GONE);
      rewardShowable = false;
      return;
    }
    ReaderSettings.getInstance()
            .setClickCount(currentAd.getSdkId(), todayDate,
                    ReaderSettings.getInstance()
                            .getClickCount(currentAd.getSdkId(), todayDate) + 1);
    Request request = HttpClient.get(UrlManager.ApiEndpoints.getRewardUrl().toString());
    request.params("appName", "cxb", new boolean[0]);
    request.params("userIntegral", 0, new boolean[0]);
    request.params("userCoin", coin, new boolean[0]);
    request.params("type", 18, new boolean[0]);
    request.params("uid", String.valueOf(
                    GlobalApp.getInstance().getAccount() == null ? -1 : GlobalApp.getInstance().getAccount().getId())
            , new boolean[0]);
    request.execute(new JsonEncryptCallback<SubInfo>() {
      @Override
      public void onSuccess(final Response<SubInfo> response) {
        if (response != null && response.body() != null && response.body()
                .getCode() == 0) {
          ToastHelper
                  .showShort(R.string.txt_watch_video_rewards_success);
        }
      }

      @Override
      public void onError(Response<SubInfo> response) {

      }
    });
  }

  String bgImageName;

  /**
   * For the listed sdk prefixes, ids containing "BIG" are set to -1 and go on to the image step;
   * the others get the fixed default background and return. Sdk ids outside the list are also set
   * to -1. An image URL loads through Glide over the default background; without a URL or context
   * the default stays.
   */
  private void setupBackground(final AdvertData mAdvertData, boolean ttEnabled) {
      if (currentAd.getSdkId().startsWith("BAI_") || currentAd.getSdkId().startsWith("BD_")
              || currentAd.getSdkId().startsWith("TT_SDK") || currentAd.getSdkId().startsWith("GDT_ZXR")
              || currentAd.getSdkId().startsWith("KW_SDK_ZXR") || currentAd.getSdkId().startsWith("HP_SDK")
              || currentAd.getSdkId().startsWith("LENOVO_SDK") || currentAd.getSdkId().startsWith("YI_DIAN")
              || currentAd.getSdkId().startsWith("ZHONG_GUAN")
      ) {
          if (mAdvertData.getSdkId().contains("BIG")) {
              mAdvertData.setNewInsertAdViewNumber(-1);
          } else {
              // 自定义插页 背景图片
              adLayout.setBackgroundResource(R.drawable.ad_insert_default_bg_chun);
              return;
          }
      } else {
          mAdvertData.setNewInsertAdViewNumber(-1);
      }
      if (context != null && !TextUtils.isEmpty(mAdvertData.getIaBgImg())) {
          bgImageName = getFileName(mAdvertData.getIaBgImg());
          adLayout.setBackgroundResource(R.drawable.ad_insert_default_bg);

          RequestBuilder<Drawable> builder =
                  Glide.with(context.getApplicationContext()).asDrawable()
                          .load(mAdvertData.getIaBgImg())
                          .error(R.drawable.ad_insert_default_bg).placeholder(R.drawable.ad_insert_default_bg).fallback(R.drawable.ad_insert_default_bg);

          builder.into(new CustomTarget<Drawable>() {
              @Override
              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  super.onLoadFailed(errorDrawable);
                  // Uses the drawable Glide passes on failure, which with the error resource set
                  // above is that default background.
                  adLayout.setBackground(errorDrawable);
                  StatisticsManager.getInstance()
                          .reportEvent(mAdvertData.getAdvId(), "2900", "9-33",
                                  bgImageName, String.valueOf(mAdvertData.getId()));
              }

              @Override
              public void onResourceReady(@NonNull final Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {

                  // A successful load reports two events with the file name and ad id.
                  adLayout.setBackground(resource);
                  StatisticsManager.getInstance().reportEvent(mAdvertData.getAdvId(), "2900", "10-33",
                          bgImageName, String.valueOf(mAdvertData.getId()));
                  StatisticsManager.getInstance()
                          .reportEvent(mAdvertData.getAdvId(), "2900", "8-33",
                                  bgImageName, String.valueOf(mAdvertData.getId()));

              }

              @Override
              public void onLoadCleared(@Nullable Drawable placeholder) {

              }

          });
      } else {
          adLayout.setBackgroundResource(R.drawable.ad_insert_default_bg);
      }
  }
}
