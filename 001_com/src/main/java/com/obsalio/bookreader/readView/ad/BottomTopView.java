/*
 * Holds an ad slot whose height comes from a config. setAdConfig stores the switch, ratio, maximum
 * height and platform, then updateHeight chooses between the maximum height and zero and writes
 * the result in pixels into the view's current layout params. resetHeight collapses the slot back
 * to zero.
 */
package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.utils.ViewUtils;

import java.util.Random;

public class BottomTopView extends RelativeLayout {


    public BottomTopView(Context context) {
        super(context);
    }

    public BottomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int randomSwitch = 0;
    private int randomRange = 0;
    private int maxHeight = 0;
    private String platfromType;


    /**
     * 设置广告配置
     * @param open 随机展示开关
     * @param ratio 随机比例 基数
     * @param height 广告高度 dp
     */
    public void setAdConfig(int open, int ratio, int height, String platform) {
        // All four values are stored before updateHeight runs, because it reads them. The platform
        // string must be non-null, since updateHeight calls startsWith on it.
        this.randomRange = ratio;
        this.randomSwitch = open;
        this.maxHeight = height;
        this.platfromType = platform;
        updateHeight();
    }

    private void updateHeight() {
        int height = 0;
        // 仅对以下平台的广告按随机比例显示高度
        if (platfromType.startsWith("BAI_") || platfromType.startsWith("TT_")
                || platfromType.startsWith("ADX_SDK")
                || platfromType.startsWith("KW_SDK_ZXR")
                || platfromType.startsWith("TOPON")) {
            if (randomSwitch == 1) {
                // nextInt(randomRange) gives 0 to randomRange-1, so number is 1 to randomRange and
                // equals 1 with chance 1/randomRange. For example, a ratio of 4 shows the full
                // height about once in four. randomRange must be positive or nextInt throws.
                int number = new Random().nextInt(randomRange) + 1;
                if (number == 1) {
                    height = maxHeight;
                }
            }
        }
        // A platform outside the list, a switch other than 1 or a draw other than 1 leaves height
        // at 0 dp. Nothing is applied when the view has no layout params yet.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewUtils.dpToPx(height);
        }
    }

    public void resetHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewUtils.dpToPx(0);
        }
    }
}
