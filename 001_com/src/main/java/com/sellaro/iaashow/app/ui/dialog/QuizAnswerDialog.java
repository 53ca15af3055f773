/*
 * Centered popup that asks the user to confirm answering a quiz, with a coin cost by default or a
 * card-based cost for type 2. Callers set type and goldNumber before the views are created,
 * because onCreate reads them to fill and restyle the bound views. Tapping the action area passes
 * the type to the listener, and then the popup dismisses.
 */
package com.sellaro.iaashow.app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cysanor.base.xpopup.core.CenterPopupView;
import com.lenovo.sdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuizAnswerDialog extends CenterPopupView implements View.OnClickListener {
    /**
     * Two other values change behavior: 1 refreshes the coin text in beforeShow, and 2 switches
     * onCreate to card styling.
     */
    public int type;//0 默认类型
    public QuizClickListener quizClickListener;
    public ImageView titleImage;
    public TextView freeCardText;
    public TextView extraText;
    public ImageView secondIcon;
    public TextView tagText;
    public TextView costHintText;
    public TextView costText;
    public LinearLayout actionLayout;
    /**
     * Coin cost shown for every type except 2.
     */
    public int goldNumber;
    public Space spacer;
    /**
     * Read only in the type 2 branch of onCreate, to resolve sizes and colors, so it must be
     * non-null before creation in that case.
     */
    public Context context;

    protected QuizAnswerDialog() {
        super(null);
    }

    public interface QuizClickListener {
        void onAnswerSelected(int type);
    }

    @Override
    public int getImplLayoutId() {
        return 2131493166;
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        // Only type 1 rewrites the cost here. The null check skips the update while costText is
        // still unbound.
        if (type == 1) {
            if (costText != null) {
                costText.setText(goldNumber + "金币");
            }
        }
    }

    @Override
    public void onCreate() {
        titleImage = findViewById(R.id.tv_title);
        secondIcon = findViewById(R.id.iv_second_icon);
        tagText = findViewById(R.id.tv_answer_number);
        costHintText = findViewById(R.id.tv_cost_hinting);
        costText = findViewById(R.id.tv_action);
        freeCardText = findViewById(R.id.tv_free_answer);
        extraText = findViewById(R.id.tv_extra);
        actionLayout = findViewById(R.id.cl_action);
        // The action layout is the only view wired to onClick.
        actionLayout.setOnClickListener(this);
        spacer = findViewById(R.id.introduce_space);
        if (type == 2) {
            titleImage.setImageResource(2131230876);
            secondIcon.setImageResource(2131230873);
            tagText.setVisibility(View.VISIBLE);
            costHintText.setText("每次答题需要");
            costHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131166200));
            costHintText.setTextColor(context.getResources().getColor(2131099799));
            costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131166200));
            costText.setText("消耗1张猜歌卡");
            freeCardText.setText("免费领取猜歌卡");
            freeCardText.setTextColor(context.getResources().getColor(2131099720));
            freeCardText.setTypeface(Typeface.DEFAULT_BOLD);
            extraText.setVisibility(View.GONE);

            // Sets the spacer's bottom margin to 9dp in pixels, rounded to nearest: for density
            // 2.75, 24.75 + 0.5 = 25.25, which truncates to 25 px.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) spacer.getLayoutParams();
            DisplayMetrics mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
            params.bottomMargin = (int) (9 * mDisplayMetrics.density + 0.5f);
        } else {
            // For example, goldNumber 50 shows 50 followed by the coin suffix.
            costText.setText(goldNumber + "金币");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.cl_action) {
            if (quizClickListener != null) {
                quizClickListener.onAnswerSelected(type);
            }
        }

        // Runs after the listener has been notified, then records the click for analytics.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setQuizClickListener(QuizClickListener quizClickListener) {
        this.quizClickListener = quizClickListener;
    }

    /**
     * Takes effect only if set before onCreate, which picks the styling from it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setGoldNumber(int goldNumber) {
        this.goldNumber = goldNumber;
    }
}
