/*
 * Overlays a chapter-end ad with swipe-to-turn handling. dispatchTouchEvent sees each gesture
 * before the children do: on down it refreshes the threshold and saves a copy of the event. On
 * move it compares horizontal travel with the threshold to set intercepting and the direction.
 * Once intercepting is true, onInterceptTouchEvent takes the gesture from the ad's children, and
 * onTouchEvent turns the page when the finger is lifted.
 */
package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.zalratec.manager.BaseAdManager;

/**
 * 阅读器章末广告View 拦截点击操作
 */
public class ReaderEndInterceptTouchView extends AdvtisementChapterEndAdView {


    public ReaderEndInterceptTouchView(Context context) {
        super(context);
    }

    public ReaderEndInterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private BaseAdManager chapterAdManager;

    /**
     * Uses the manager's square width unless it returns -1, in which case the width-based value
     * from onSizeChanged stays.
     */
    private void getIntercept() {
        if (chapterAdManager != null) {
            float squareWidth = chapterAdManager.getSquareWidth();
            if (squareWidth != -1) {
                swipeThreshold = squareWidth;
            }
        }
    }
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                getIntercept();
                Log.e("测试指定滑动距离","---"+swipeThreshold );
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // The copy is kept because MotionEvent objects are reused by the framework; the
                // previous copy is recycled first so only one is held.
                downEvent =MotionEvent.obtain(event);

                intercepting = false;
                nextPage= true;

                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the offset independent of view position. With a 300
                // px threshold, a move 350 px left gives -350 and sets intercepting with a
                // next-page turn, while a move 200 px left clears intercepting.
                float offsetX = event.getRawX() - downX;
                if (offsetX < 0) {// 向左滑
                    if (Math.abs(offsetX) > swipeThreshold) {// 向左滑的偏移量大于阈值，代表翻页方向为下一页
                        intercepting = true;
                        nextPage= true;
                        Log.e("测试指定滑动距离","---翻下一页"+offsetX);
                    } else {
                        Log.e("测试指定滑动距离","---取消翻下一页"+offsetX);
                        intercepting = false;
                    }
                } else if (offsetX > 0) {// 向右滑
                    if (Math.abs(offsetX) > swipeThreshold) {// 向右滑的偏移量大于阈值，代表翻页方向为上一页
                        intercepting = true;
                        nextPage = false;
                        Log.e("测试指定滑动距离","---翻上一页"+offsetX);
                    } else {
                        intercepting = false;
                        Log.e("测试指定滑动距离","---取消翻上一页"+offsetX);
                    }
                } else {// x轴没有偏移
                    intercepting = false;// 不翻页
                    Log.e("测试指定滑动距离","---取消翻页"+offsetX);
                }
                break;
        }
        }catch (Exception e){

        }
        return super.dispatchTouchEvent(event);
    }

    private MotionEvent downEvent;
    private boolean intercepting = false;
    private boolean nextPage = true;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.e("测试指定滑动距离","---拦截"+intercepting+"-----"+event.getAction());

        if (intercepting) {
            // The saved down event is replayed, but onTouchEvent acts only on ACTION_UP, so this
            // call just returns true.
            onTouchEvent(downEvent);
            return true;
        } else
            return super.onInterceptTouchEvent(event);
    }

    private float swipeThreshold = 0;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until a manager supplies a square width, the threshold equals the view's width, so a
        // swipe must travel farther than the whole view to be caught.
        swipeThreshold = w;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // nextPage is true after a down or a left swipe past the threshold, giving
            // turnPage(1); a right swipe past it gives turnPage(2). Returning true consumes every
            // event.
            if (nextPage)
                ReaderController.getInstance().turnPage(1);
            else
                ReaderController.getInstance().turnPage(2);
        }
        return true;
    }

    /**
     * 设置章末广告类广告管理类
     */
    public void setChapterAdManager(BaseAdManager chapterAdManager) {
        this.chapterAdManager = chapterAdManager;
    }
}
