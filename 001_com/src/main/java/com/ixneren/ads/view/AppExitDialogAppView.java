/*
 * Exit-dialog advert view. On creation it inflates its layout, starts loading and tracks that the
 * window was shown. It then waits on the event bus for the AdvertData whose id matches its own
 * adId. The first matching event builds an AppExitAdManager from the host Activity and the page
 * id, and every matching event asks that manager to show the advert on the supplied button.
 * Registration follows attachment to the window, so events arrive only while the view is attached.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AppExitAdManager;
import com.ixneren.reader.ui.LoadingCapable;
import com.ixneren.reader.util.EventTracker;
import com.sellaro.iaashow.R;

public class AppExitDialogAppView extends AdvtisementBaseView {
	private AdvertData advertData;
	Button button;
	Button buttonLeft;
	private AppExitAdManager adHelper;

	public AppExitDialogAppView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.advertise_view_end, this, true);
		loadAd();
		EventTracker.getInstance().trackEvent("quick_app_window_show");
	}

	@Override
	protected void destroyAd() {
		// Nulling the helper after release means a second destroyAd call does nothing to it.
		if(adHelper != null){
			adHelper.release();
			adHelper = null;
		}
		mContext = null;
	}

	@Override
	protected void release() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		super.registerEventBus(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		super.unregisterEventBus(this);
	}

	@Override
	public void onEventMainThread(final AdvertData advertData) {
		if (advertData == null || TextUtils.isEmpty(advertData.getAdvId()) || !advertData.getAdvId().equals(adId)) {
			return;
		}
		// 取出 ContextWrapper 包装的 Activity
		Context c = mContext;
		// Only one wrapper level is unwrapped, so a context wrapped twice is not reached.
		if (!(c instanceof Activity)) {
			if (c instanceof ContextWrapper) {
				c = ((ContextWrapper) c).getBaseContext();
			}
		}

		if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
			if (c instanceof LoadingCapable) {
				pageId = ((LoadingCapable) c).getPageId();
			}
		}
		this.advertData = advertData;

		// The manager is created lazily and then reused, so the Activity and pageId from the first
		// event stay in effect.
		if (null == adHelper){
			adHelper = new AppExitAdManager((Activity) c, this, adId, pageId);
		}
		adHelper.show(advertData, button, new AppExitAdListener(this));
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public void setButtonLeft(Button buttonLeft) {
		this.buttonLeft = buttonLeft;
	}

	public AppExitDialogAppView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	protected void onAdResumed() {

	}

	@Override
	protected void onAdPaused() {

	}

}
