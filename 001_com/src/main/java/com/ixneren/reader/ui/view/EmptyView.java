/*
 * A placeholder layout with an icon, a tip line and an optional button, for empty or failed
 * content. The constructors inflate the layout and apply styled attributes through initAttributes.
 * Callers then pick a state with showType or showState, which fills in per-type default texts and
 * icons, makes the view visible and records the type. Clicks on the button, and on the whole view
 * in the NO_NET state, hand that recorded type to the OnEmptyViewClickListener set through the
 * overloaded setOnClickListener.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.example.kwad.R;

public class EmptyView extends LinearLayout {
	/**
	 * Last type shown; read at click time, so the listener sees the newest state rather than the
	 * one active when the click handler was attached.
	 */
	EmptyViewType type;
	private ImageView iconView;
	private TextView tipView;
	private TextView btnView;
	private int iconWidth;
	private int iconHeight;
	private int iconTopMargin;
	private int btnTopMargin;
	private int tipColor;
	private int btnColor;
	private boolean btnSolid  = false;
	/**
	 * Cleared in onDetachedFromWindow, so clicks after detaching reach no one.
	 */
	OnEmptyViewClickListener clickListener;

	/**
	 * An empty or null text hides the button with GONE, which also removes its top margin from the
	 * layout.
	 */
	private void setBtnText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.btnView.setText(text);
			this.btnView.setVisibility(VISIBLE);
		} else {
			this.btnView.setVisibility(GONE);
		}

	}

	private void setIcon(int resId) {
		this.iconView.setImageResource(resId);
	}

	private void setMessage(String message) {
		// bookmark hints are shown smaller, with the text after the first four characters greyed out
		if (!TextUtils.isEmpty(message) && message.contains("暂无书签")) {
			SpannableString spannable = new SpannableString(message);
			// The true flag makes 12 a dip size, and the span covers the whole message.
			spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_999)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.tipView.setText(spannable);
		} else {
			this.tipView.setText(message);
		}

	}

	/**
	 * Uses each type's default icon, message and button text, because -1 and null select the
	 * defaults in showState.
	 */
	public void showType(EmptyViewType type) {
		this.showState(type, -1, null, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clickListener = null;
	}

	/**
	 * A null type falls back to NET_ERR. An iconId of 0 or less picks the type's default drawable,
	 * and an empty message or button text picks the default wording. Only NET_ERR has a default
	 * button label; NO_NET and NO_DATA hide the button unless btnText is given.
	 */
	public void showState(EmptyViewType viewType, int iconId, String message, String btnText) {
		EmptyViewType shownType = viewType;
		if(viewType == null){
			shownType = EmptyViewType.NET_ERR;
		}

		// The switch has no default branch, but the three cases cover every EmptyViewType value.
		switch(shownType) {
		case NO_NET:
			setMessage(TextUtils.isEmpty(message) ? "啊偶，网络不太好，轻触屏幕重新加载 ~" : message);
			setIcon(iconId > 0 ? iconId : com.sellaro.iaashow.R.drawable.un_default_state_no_read_net);
			setBtnText(TextUtils.isEmpty(btnText) ? "" : btnText);
			// Only NO_NET makes the whole view tappable. Later showState calls for other types do
			// not remove this root listener.
			this.bindRootClick();
			break;
		case NET_ERR:
			setMessage(TextUtils.isEmpty(message) ? "网络不给力啊~" : message);
			setIcon(iconId > 0 ? iconId : com.sellaro.iaashow.R.drawable.un_default_state_no_read_net);
			setBtnText(TextUtils.isEmpty(btnText) ? "重新加载" : btnText);
			break;
		case NO_DATA:
			setMessage(TextUtils.isEmpty(message)?"暂无相关记录哦~":message);
			setIcon(iconId>0?iconId: com.sellaro.iaashow.R.drawable.no_data_icon);
			setBtnText(TextUtils.isEmpty(btnText) ? "" : btnText);
		}

		this.setVisibility(View.VISIBLE);
		// Stored after the content is updated, so both click handlers report this state from now
		// on.
		type = shownType;
	}

	/**
	 * This is View's own setOnClickListener, which takes a View.OnClickListener; the overload
	 * below takes an OnEmptyViewClickListener.
	 */
	private void bindRootClick() {
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if(clickListener != null) {
					clickListener.onEmptyViewClick(type);
				}

			}
		});
	}

	/**
	 * Edits the icon's existing params and reapplies them, so width and height from initAttributes
	 * are kept.
	 */
	public void setIconTop(int iconTopMargin) {
		LayoutParams layoutParams = (LayoutParams)this.iconView.getLayoutParams();
		layoutParams.topMargin = iconTopMargin;
		this.iconView.setLayoutParams(layoutParams);
	}

	/**
	 * Only stores the listener; it is invoked by the button and root click handlers with the
	 * current type.
	 */
	public void setOnClickListener(OnEmptyViewClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public EmptyView(Context context) {
		super(context);
		this.initAttributes(context, (AttributeSet)null);
	}

	public EmptyView(Context context, @Nullable AttributeSet attributeSet) {
		super(context, attributeSet);
		this.initAttributes(context, attributeSet);
	}

	public EmptyView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.initAttributes(context, attributeSet);
	}

	/**
	 * Shared by all three constructors. It inflates the layout directly into this view
	 * (attachToRoot true), then reads the styleable attributes. The TypedArray is recycled in
	 * finally even if reading throws. Each missing attribute falls back to a dip default or a
	 * colour.
	 */
	private void initAttributes(Context context, AttributeSet attributeSet) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater.from(this.getContext()).inflate(com.sellaro.iaashow.R.layout.wgt_empty_view, this, true);
		String tipText = null;
		String btnText = null;
		TypedArray typedArray = null;

		try {
			typedArray = this.getContext().obtainStyledAttributes(attributeSet, com.cydanix.book.R.styleable.EmptyView);
			// The numeric arguments are indices into the EmptyView styleable array, and dipToPx
			// turns the fallback dp values into pixels.
			this.iconWidth = typedArray.getDimensionPixelSize(7, DeviceUtils.dipToPx(150));
			this.iconHeight = typedArray.getDimensionPixelSize(5, DeviceUtils.dipToPx(110));
			this.iconTopMargin = typedArray.getDimensionPixelSize(6, DeviceUtils.dipToPx(15));
			this.btnTopMargin = typedArray.getDimensionPixelSize(0, DeviceUtils.dipToPx(15));
			this.tipColor = typedArray.getColor(9, Color.parseColor("#222222"));
			this.btnColor = typedArray.getColor(3, context.getResources().getColor(com.sellaro.iaashow.R.color.orange_font));
			this.btnSolid = typedArray.getBoolean(1, false);
			tipText = typedArray.getString(8);
			btnText = typedArray.getString(2);
		} finally {
			if (typedArray != null) {
				typedArray.recycle();
			}

		}

		this.iconView = (ImageView)this.findViewById(com.sellaro.iaashow.R.id.empty_view_icon);
		// The icon's params are changed in place without setLayoutParams. They are set during
		// construction, before the view's first layout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
		layoutParams.width = this.iconWidth;
		layoutParams.height = this.iconHeight;
		layoutParams.topMargin = this.iconTopMargin;
		this.iconView.requestFocus();
		this.tipView = (TextView)this.findViewById(com.sellaro.iaashow.R.id.empty_view_tip);
		this.tipView.setText(tipText);
		this.tipView.setTextColor(this.tipColor);
		this.btnView = (TextView)this.findViewById(com.sellaro.iaashow.R.id.empty_view_btn);
		this.btnView.setTextColor(this.btnColor);
		this.btnView.setBackgroundResource(this.btnSolid ? com.sellaro.iaashow.R.drawable.bg_btn_theme_solid_stroke : com.sellaro.iaashow.R.drawable.bg_btn_theme_stroke);
		// The same variable is reused for the button's params to set its top margin.
		layoutParams = (LinearLayout.LayoutParams)this.btnView.getLayoutParams();
		layoutParams.topMargin = this.btnTopMargin;
		// Same show/hide rule as setBtnText, applied to the XML-supplied text.
		if (!TextUtils.isEmpty(btnText)) {
			this.btnView.setText(btnText);
			this.btnView.setVisibility(VISIBLE);
		} else {
			this.btnView.setVisibility(GONE);
		}

		this.btnView.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if(clickListener != null) {
					clickListener.onEmptyViewClick(type);
				}

			}
		});
	}

	public interface OnEmptyViewClickListener {
		void onEmptyViewClick(EmptyViewType type);
	}

	public static enum EmptyViewType {
		NO_DATA, NO_NET, NET_ERR
	}
}
