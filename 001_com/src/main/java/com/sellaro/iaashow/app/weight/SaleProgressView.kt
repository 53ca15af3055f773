/*
 * Draws a pill-shaped sales progress bar with an outlined border, an image background clipped to
 * the rounded shape, an image fill clipped to the sold portion, and count, percentage or status
 * text whose part over the fill turns white. onSizeChanged must run before onDraw, because it sets
 * the size, corner radius, rect and text baseline that drawing reads. setProgressWithAnimation
 * moves progress from 0 up to the target. Every onDraw recomputes the ratio from progress and
 * totalCount, so the bar follows the animator frame by frame.
 */
package com.sellaro.iaashow.app.weight

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.sellaro.iaashow.R
import me.cread.jetpackmvvm.ext.util.dp2pxf
import me.cread.jetpackmvvm.ext.util.sp2pxf
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SaleProgressView : View{
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Denominator of the ratio, never changed in this class, so with 100 a progress of 45 gives a
     * ratio of 0.45.
     */
    private var totalCount: Int = 100
    private var progress: Int = 0
    private var strokeColor:Int = 0
    private var textColor:Int = 0
    //view大小相关
    private var viewWidth:Int = 0
    private var viewHeight:Int = 0
    private var cornerRadius: Float = 0f
    private var strokeWidth:Float = 0f
    // 进度条相关
    private var rect :RectF? = null
    private lateinit var strokePaint:Paint
    private lateinit var maskPaint:Paint
    private lateinit var maskBitmap:Bitmap
    private lateinit var progressBitmap: Bitmap
    private lateinit var offscreenBitmap:Bitmap
    private lateinit var xfermode:PorterDuffXfermode
    // 文字相关属性
    private var textPaint:Paint ?= null
    private var textBaseline: Float = 0f
    private var fullText:String? = null // progress >= totalCount 解释为全部领取
    private var partialText:String? = null // progressRatio 在 0.8 到 1 之间 解释为即将领取完毕
    private var partialTextWidth:Float = 0f
    private var fullTextWidth:Float = 0f
    //领取数量相关
    private var progressRatio:Float = 0f //进度比 = progress/totalCount
    private var soldCount:Int = 0 // 已领取数量，等于progress
    // 动画相关
    private var animator: ValueAnimator? = null
    /**
     * Length in milliseconds of each progress animation, set to 400 in the constructor.
     */
    private val animDuration:Int
    /**
     * Rounds the ratio to at most two decimals, and Locale.US keeps '.' as the separator so the
     * formatted string parses back with toFloat in any device locale.
     */
    val format = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Missing attributes fall back to a red stroke and text, a 2dp stroke and 16sp text, while
        // the two text attributes have no default and stay null.
        var typedArray:TypedArray = context.obtainStyledAttributes(attrs,R.styleable.SaleProgressView)
        strokeColor = typedArray.getColor(R.styleable.SaleProgressView_strokeColor,0xFFFF3C32.toInt())
        textColor = typedArray.getColor(R.styleable.SaleProgressView_textColor,0xFFFF3C32.toInt())
        strokeWidth = typedArray.getDimension(R.styleable.SaleProgressView_strokeWidth, dp2pxf(2))
        fullText  = typedArray.getString(R.styleable.SaleProgressView_fullSellText)
        partialText = typedArray.getString(R.styleable.SaleProgressView_partialSellText)
        val sellTextSize = typedArray.getDimension(R.styleable.SaleProgressView_sellTextSize, sp2pxf(16f))
        typedArray.getBoolean(R.styleable.SaleProgressView_isSaleDebug, true)
        typedArray.recycle()
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@SaleProgressView.strokeWidth
            color = strokeColor
        }
        // SRC_IN keeps the source only where the destination already has pixels, so each image and
        // the white text overlay are clipped to the rounded rectangle drawn just before them.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            style = Paint.Style.FILL
            textSize = sellTextSize
        }
        // Widths are measured once with the construction-time text size, and onDraw uses them to
        // center the status texts.
        partialTextWidth = partialText?.let { textPaint!!.measureText(it) } ?: 0f
        fullTextWidth = fullText?.let { textPaint!!.measureText(it) } ?: 0f
        animDuration = 400

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        soldCount = progress
        // For progress 2 of 3 this gives "0.67" and then 0.67, and a zero total gives 0 instead of
        // dividing by zero.
        progressRatio = if(totalCount == 0) 0f else format.format(soldCount.toFloat()/totalCount.toFloat()).toFloat()
        //1. 描边，空边框
        canvas.drawRoundRect(rect!!,cornerRadius,cornerRadius,strokePaint)
        //2. 遮罩和空进度条
        if (!this::offscreenBitmap.isInitialized || offscreenBitmap.width != viewWidth || offscreenBitmap.height != viewHeight) {
            // Sized from viewWidth/viewHeight, which stay 0 until onSizeChanged has run.
            // createBitmap rejects a zero size. The bitmap is kept until the view size changes.
            offscreenBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        }
        var tmpCanvas = Canvas(offscreenBitmap)
        if (!this::maskBitmap.isInitialized) {
            maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_sale_progress_view)
        }
        // The rounded rect is drawn without a mode first and the mask image with SRC_IN second, so
        // the image shows only inside the rounded shape; the mode is cleared afterwards so the
        // next rect draws normally.
        tmpCanvas.drawRoundRect(rect!!,cornerRadius,cornerRadius,maskPaint)
        maskPaint.xfermode = xfermode
        tmpCanvas.drawBitmap(maskBitmap,null, rect!!,maskPaint)
        canvas.drawBitmap(offscreenBitmap,0f,0f,null)
        maskPaint.xfermode = null
        //3. 进度条
        if(progressRatio != 0f){
            val tmpBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val tmpCanvas2 = Canvas(tmpBitmap)
            if (!this::progressBitmap.isInitialized) {
                progressBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_sale_progress)
            }
            // The fill's right edge scales with the ratio, so for a width of 300 and a stroke of 6
            // a ratio of 0.5 ends it at 147.
            tmpCanvas2.drawRoundRect(RectF(strokeWidth, strokeWidth, progressRatio*(viewWidth - strokeWidth), viewHeight-strokeWidth),cornerRadius,cornerRadius,maskPaint)
            maskPaint.xfermode = xfermode
            tmpCanvas2.drawBitmap(progressBitmap,null,rect!!,maskPaint)
            canvas.drawBitmap(tmpBitmap,0f,0f,null)
            maskPaint.xfermode = null
        }
        //4. 文字信息
        val decimalFormat = DecimalFormat("#%")
        // "#%" multiplies by 100 and drops decimals, so 0.45 shows as "45%".
        val rateText = decimalFormat.format(progressRatio)
        val markRateText = "已抢${soldCount}件"
        // Holds the width of rateText, used to right-align it 10dp from the view's right edge.
        val markRateTextWidth = textPaint!!.measureText(rateText)
        val tBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val tCanvas = Canvas(tBitmap)
        textPaint!!.color = textColor
        // Below 0.8 the bar shows the sold count and the percentage, from 0.8 to below 1 it shows
        // partialText centered with the percentage, and at 1 or more only fullText centered; 85 of
        // 100 takes the middle branch, which needs partialSellText set in XML, as the last branch
        // needs fullSellText.
        if(progressRatio < 0.8f){
            // draw markRateText on left, rateText on right.
            tCanvas.drawText(markRateText,1f* dp2pxf(10),textBaseline,textPaint!!)
            tCanvas.drawText(rateText,viewWidth-markRateTextWidth -1f* dp2pxf(10),textBaseline,textPaint!!)
        }else if(progressRatio < 1.0f){
            // draw partial text on middle, rateText on right.
            tCanvas.drawText(partialText!!,viewWidth/2-partialTextWidth/2,textBaseline,textPaint!!)
            tCanvas.drawText(rateText,viewWidth-markRateTextWidth -1f* dp2pxf(10),textBaseline,textPaint!!)
        }else{
            // draw full text on middle
            tCanvas.drawText(fullText!!,viewWidth/2-fullTextWidth/2,textBaseline,textPaint!!)
        }
        // The white rect over the filled width is drawn with SRC_IN, so only text pixels inside
        // the fill turn white, and text over the empty part keeps textColor.
        textPaint!!.xfermode = xfermode
        textPaint!!.color = Color.WHITE
        tCanvas.drawRoundRect(RectF(strokeWidth, strokeWidth, progressRatio*(viewWidth - strokeWidth), viewHeight-strokeWidth),cornerRadius,cornerRadius,textPaint!!)

        canvas.drawBitmap(tBitmap,0f,0f,null)
        textPaint!!.xfermode = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // Half the height as corner radius makes both ends fully round.
        cornerRadius = viewHeight /2.0f
        // The rect follows every size change. The baseline is set only on the first size change
        // and later resizes keep that value.
        rect = RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        if (textBaseline == 0f) {
            // ascent is negative, so this centers the glyphs; a height of 40, ascent -30 and
            // descent 8 give 20 - (4 - 15) = 31 with integer division.
            textBaseline = textPaint!!.fontMetricsInt.run { // 让文字垂直居中
                viewHeight / 2 - (descent / 2 + ascent / 2)
            }.toFloat()
        }
    }

    /**
     * 设置显示的进度
     */
    fun setProgressWithAnimation(animProgress: Int) {
        progress = animProgress
        // Cancelling the running animator stops its updates from overwriting progress once the new
        // animation runs.
        animator?.cancel()
        // Each call animates from 0, not from the current value, up to the target in a linear 400
        // ms run, redrawing on every frame.
        animator = ValueAnimator.ofInt(0, animProgress)
        animator?.apply {
            duration = animDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Int
                invalidate()
            }
        }
        animator?.start()
    }
}
