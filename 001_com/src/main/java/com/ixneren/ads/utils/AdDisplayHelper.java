/*
 * Shared, lazily created helper that shows an ad container, notifies the registered show listener
 * and attaches click handling to the ad's icon. A global app flag decides whether the close icon
 * becomes visible. Passing override as true leaves the icon's visibility as it was.
 */
package com.ixneren.ads.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.util.GlobalApp;

public class AdDisplayHelper {

    public interface AdActionListener{
        void onShow();
        void onClick();
    }
    private static AdDisplayHelper instance;
    AdActionListener adListener;

    public static AdDisplayHelper getInstance() {
        if(instance == null){
            instance = new AdDisplayHelper();
        }
        return instance;
    }

    public void setAdListener(AdActionListener adListener) {
        this.adListener = adListener;
    }
    public void showAdLayout(View adLayout, final ImageView ivAdvert, final Object userObject,boolean override){
        // 全局控制：关闭广告按钮是否显示
        if(!override){
            if(GlobalApp.getInstance().isShowClose()){
                ivAdvert.setVisibility(View.VISIBLE);
            }
        }

        // The cast requires adLayout to be a RelativeLayout; any other view throws
        // ClassCastException before the show listener fires.
        final RelativeLayout rlAdvert = (RelativeLayout) adLayout;
        rlAdvert.setVisibility(View.VISIBLE);
        // adListener is null until setAdListener is called. Because the helper is shared, each
        // setAdListener call replaces the listener for every caller.
        if(adListener != null){
            adListener.onShow();
        }
        ivAdvert.setOnClickListener(new IconClickListener(this, userObject, rlAdvert, ivAdvert));
    }

    /**
     * Only the ad id "GG-31" gets a visible close icon and a click listener, and only while the
     * global close flag is on; a null advId throws once the flag is on.
     */
    public void showSpecialAd(final AdActionCallback callback, ImageView ivAdvert, String advId){

        if(GlobalApp.getInstance().isShowClose()){
            if(advId.equals("GG-31")){
                ivAdvert.setVisibility(View.VISIBLE);
                ivAdvert.setOnClickListener(new ButtonClickListener(this, callback));
            }
        }
    }

}
