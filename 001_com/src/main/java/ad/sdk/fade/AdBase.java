/*
 * Base type for an ad wrapper holding its AdConfig, a weak reference to the Context, a container
 * ViewGroup and the AdBaseImpl callback. loadAD and drawView store these, and loadAD then calls
 * the protected loadAD hook, which stops once the Context is gone or its Activity is finishing.
 * The pushData variants wrap a loaded response in an AdItem and offer it to the AdBidManager pool
 * named by the config title. setScaleAnimation starts a fade-in through FadeInStarter and
 * AlphaFadeIn, which share the alphaValue field. Most other public methods have empty bodies here.
 */
package ad.sdk.fade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ad.model.AdConfig;
import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.log.Logger;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdUtils;

import java.lang.ref.WeakReference;

public abstract class AdBase {
    public AdConfig mBaseParam;
    public WeakReference<Context> weakReference;
    protected ViewGroup viewGroup;
    public AdBaseImpl iAdBase;

    /**
     * Current fade-in alpha, reset to 0 by FadeInStarter and raised in steps of 0.025 by
     * AlphaFadeIn until it exceeds 1.
     */
    float alphaValue = 0;

    /**
     * Slots whose description starts with "GG-120" get no fade. Posting runs FadeInStarter on the
     * view's message queue after pending work.
     */
    public void setScaleAnimation(View view) {
        if (view == null)
            return;
        if (mBaseParam != null) {
            if (mBaseParam.getDescription().startsWith("GG-120"))
                return;
        }
        view.post(new FadeInStarter(this, view));
    }

    /**
     * The shorter pushData forms fill in defaults: the price comes from getPriority(), and
     * isSelected is whether getSummary() contains "BIG". Each does nothing while mBaseParam is
     * null.
     */
    public void pushData(Object response, boolean isSelected) {
        if (mBaseParam != null)
            pushData(response, mBaseParam.getPriority(), isSelected);
    }

    public void pushData(Object response, double price) {
        if (mBaseParam != null)
            pushData(response, price, mBaseParam.getSummary().contains("BIG"));
    }

    public void pushData(Object response) {
        if (mBaseParam != null) {
            pushData(response, mBaseParam.getPriority(), mBaseParam.getSummary().contains("BIG"));
        }
    }

    /**
     * Removes every pool item whose adId equals addId, looking the pool up by config title. Any
     * exception, for example from a null mBaseParam or pool, is caught and printed.
     */
    public void removeData(String addId) {
        try {
            for (AdItem item : AdBidManager.getPool(mBaseParam.getTitle()).getAds()) {
                if (TextUtils.equals(addId, item.getAdId())) {
                    AdBidManager.getPool(mBaseParam.getTitle()).getAds().remove(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mBaseParam to be set. An item is offered only if AdUtils excludes the slot, or the
     * pool keyed by the description is non-empty, or the description starts with "GG-30" and the
     * summary contains "GDT_ZXR". The offer itself goes to the pool keyed by the title.
     */
    public void pushData(Object response, double price, boolean isSelected) {
        if (AdUtils.isExcludedSlot(mBaseParam.getDescription()) ||
                (AdBidManager.getPool(mBaseParam.getDescription()) != null && !AdBidManager.getPool(mBaseParam.getDescription()).isEmpty()) ||
                mBaseParam.getDescription().startsWith("GG-30") && mBaseParam.getSummary().contains("GDT_ZXR")) {
            AdItem item = new AdItem();
            item.setAdId(mBaseParam.getSummary());
            // With a price flag of 1, the config priority becomes the bid price and the passed
            // price becomes the item priority. For example, priority 5 and price 8.0 give bidPrice
            // 5 and priority 8.0. Otherwise the passed price is not used.
            if (mBaseParam.getPrice() == 1) {
                item.setBidPrice(mBaseParam.getPriority());
                item.setPriority(price);
            } else
                item.setPriority(mBaseParam.getPriority());
            item.setLoadTime(mBaseParam.getTimestamp());
            item.setAdType(mBaseParam.getPrice());
            item.setLoaded(isSelected);
            item.setAdObject(mBaseParam.getNativeAd());
            item.setPayload(response);
            item.setCount(mBaseParam.getRank());
            item.setSelected(mBaseParam.getMuted());
            AdBidManager.getPool(mBaseParam.getTitle()).offer(item);

        } else {
            Logger.logDebugMessage("Robin", "pushData失败,原因：" + mBaseParam.getDescription() + "位置上isSingle有可能为true了，注：isSingle为false是表示支持串并，true表示支持漏洞");
        }
    }

    /**
     * Keeps mBaseParam unchanged. It swaps in a weak reference to the new context before running
     * the loadAD hook.
     */
    public void loadAD(final Context context, AdBaseImpl iAdBase, ViewGroup viewGroup) {
        this.iAdBase = iAdBase;
        this.viewGroup = viewGroup;
        if (weakReference != null) {
            weakReference = null;
        }
        weakReference = new WeakReference<Context>(context);
        loadAD();
    }

    protected void loadAD() {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * 加载广告
     */

    public void loadAD(AdConfig baseAD, AdBaseImpl iAdBase) {
        // The previous ad is cleared before the null checks run, unless the new description is
        // exactly "GG-120". The fields are still overwritten even when the method then returns
        // early.
        if (baseAD != null) {
            if (!baseAD.getDescription().equals("GG-120")) {
                onCleared();
            }
        }
        this.iAdBase = iAdBase;
        this.mBaseParam = baseAD;
        if (mBaseParam == null) {
            return;
        }
        if (this.iAdBase == null) {
            return;
        }

        // The context comes from the config, so a config without one makes isFinishing report
        // true.
        weakReference = new WeakReference<Context>(baseAD.getContext());
        loadAD();

    }

    public boolean isPlaying() {
        return false;
    }

    public void setSplashIntent(Intent intent) {

    }

    /**
     * 显示广告
     */
    public void showAD(View... bs) {

    }

    /**
     * Drops the weak reference first, so an early return on null data or callback leaves
     * isFinishing true.
     */
    public void drawView(Object object, AdBaseImpl iAdBase, AdConfig data) {
        this.iAdBase = iAdBase;
        this.mBaseParam = data;
        if (weakReference != null) {
            weakReference = null;
        }
        if (mBaseParam == null) {
            return;
        }
        if (iAdBase == null) {
            return;
        }
        weakReference = new WeakReference(mBaseParam.getContext());
    }

    public void upDateView(int playSeconds) {

    }

    public void drawView(Context context, Object object, View... views) {

    }

    /**
     * Sets the final opacity after a fade: 0 for slots starting with "GG-31", 1 otherwise.
     */
    public void cancelScaleAnimation(View layoutFrame) {
        if (layoutFrame != null) {
            if (mBaseParam != null && mBaseParam.getDescription().startsWith("GG-31"))
                layoutFrame.setAlpha(0);
            else
                layoutFrame.setAlpha(1);
        }
    }

    public boolean instanceofAd(Object ad) {
        return false;
    }

    public void biddingSuccess(Object obj, double secondHighestPrice) {

    }

    public void biddingSuccess(Object obj, double... secondHighestPrice) {

    }

    public void biddingFail(Object obj, String... winAdnId) {

    }

    public void onClick(Object o, View view) {

    }

    public void onExposure() {

    }

    public void onExposure(Object o, View view) {

    }

    public void onResume() {

    }

    /**
     * Replaces the context only while the current one is unusable.
     */
    public void biddingComesContext(Context context) {
        if (isFinishing()) {
            weakReference = new WeakReference(context);
        }
    }

    /**
     * The referenced Context must be an Activity, because it is cast before isFinishing() is
     * called on it.
     */
    public boolean isFinishing() {
        return weakReference == null ||
                weakReference.get() == null ||
                ((Activity) weakReference.get()).isFinishing() ? true : false;
    }

    /**
     * Releases the config's context and the container, then calls onCleared, except for slots
     * described exactly as "GG-120".
     */
    public void onClearedAll() {
        if (mBaseParam != null) {
            mBaseParam.setContext(null);
        }
        if (viewGroup != null)
            viewGroup = null;

        if (mBaseParam != null) {
            if (!mBaseParam.getDescription().equals("GG-120")) {
                onCleared();
            }
        }
    }

    public void setVodeoImg(boolean isVodeoUrl) {

    }

    /**
     * Subclass release hook, called from loadAD(AdConfig, AdBaseImpl) and onClearedAll.
     */
    public abstract void onCleared();
}
