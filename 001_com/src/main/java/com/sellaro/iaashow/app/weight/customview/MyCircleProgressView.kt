package com.sellaro.iaashow.app.weight.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SweepGradient
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.sellaro.iaashow.R

/**
 * @ClassName: MyCircleProgressView
 * @Package: com.sellaro.iaashow.app.weight.customview
 * @Description: 自定义限速环
 *
 */
class MyCircleProgressView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    //使用软件绘制
    //LAYER_TYPE_NONE--->表示是否使用硬件加速功能
    //LAYER_TYPE_HARDWARE--->设置硬件加速功能
    //LAYER_TYPE_SOFTWARE--->设置软件绘制功能
    init {
        // Software rendering keeps the shadow layer set on the arc paint visible;
        // hardware-accelerated canvases have not always drawn shadow layers on non-text shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private var antiAlias =
        true //是否抗锯齿. Set the paint's anti alias flag. ture is anti alias flag, or the flag is off.
    private var bgStrokeWidth = 15f //背景圆弧的画笔宽度(stroke width).
    private var progressStrokeWidth = 15f //进度条圆弧的画笔宽度(stroke width).
    private var startAngle = 270f //进度条起始角度.degree.
    private var sweepAngle = 360f //进度条滑过的角度. degree.

    private var unit:CharSequence = "%" //单位.
    private lateinit var mCirPaint:Paint //进度条进度画笔控件.[ set the paint of progress arc.]

    private var progressColor:Int = -0x100 //进度条颜色. default is yellow. the progress color.

    private lateinit var mBgCirPaint:Paint //圆弧背景画笔.(the paint of background arc.)

    private var bgColor:Int = Color.GRAY //圆弧背景颜色. default is gray. the background color.

    private var valueTextSize:Float = 15f //进度值字体大小. the progress value text size.

    private var valueTextColor:Int = Color.BLACK//进度值字体颜色. default is black. the progress value text color.

    private  var hintTextSize:Float = 15f //说明文字的字体大小. the hint text size.

    private var hintTextColor:Int = Color.GRAY //说明文字的字体颜色. default is gray. the hint text color.

    private var gradientEnabled:Boolean? = false //是否渐变. default is false.

     //渐变的颜色. [a sweep gradient defined]
    private var gradientColors:IntArray? =  intArrayOf(Color.RED,Color.GRAY,Color.BLUE)
    private var sweepGradient: SweepGradient? = null
    private var gradientResId: Int? = null //提供的颜色[provided color id]
    private lateinit var mValuePaint:TextPaint //进度值字体画笔.(the paint of progress value.)
    private var valueText:String? = null  //进度值.[ the value of progress.]
    private lateinit var mHintPaint:TextPaint            //提示文字画笔.[paint of hint text.]
    private var hintText: CharSequence? = null             //提示文字.[ the text of hint.]
    private var shadowEnabled:Boolean = false  //是否有阴影. default is false.
    private var shadowRadius: Float? = null //阴影范围.[ the shadow layer.]
    private var shadowColor: Int? = null //阴影颜色.[the color of shadow ring. ]
    private lateinit var centerPosition: Point //内容区域中心点坐标.[the center position of content.]
    private var radius:Float? = null   //圆弧半径.[the radius of content.]
    private var arcRect: RectF? = RectF() //圆弧所在区域.[the rect area of progress arc.]
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制圆弧内文字,包括:进度值，进度值说明文字.
        //绘制进度字体，居中处理.[align center.]
        //绘制进度值.
        val score = (valueText ?: "")+unit
        // Y is the text baseline, and center alignment makes x the horizontal middle, so the
        // value's baseline lies on the view centre.
        canvas.drawText(
            score,
            centerPosition.x.toFloat(),
            centerPosition.y.toFloat(),
            mValuePaint
        )
        //绘制进度内容说明文字.
        if (hintText != null && !hintText!!.isEmpty()) {
            hintText?.let {
                // ascent() is negative, so y - ascent + 15 puts the hint's top about 15px below
                // the value baseline. An ascent of -12 gives centre y + 27.
                canvas.drawText(
                    it.toString(),
                    centerPosition.x.toFloat(),
                    centerPosition.y - mHintPaint.ascent() + 15,
                    mHintPaint
                )
            }
        }

        //绘制一个圆同时设置起始角度和跨越角度。
        //绘制圆环，指定开始角度,指定圆环扫过的角度还有绘制的画笔
        //这个也是一样的，就是绘制时的画笔设置不一样而已.
        canvas.save()
        // shadowRadius and shadowColor are always assigned in init, so the non-null assertions
        // hold. The shadow stays on mCirPaint for later draws.
        if (shadowEnabled) {
            mCirPaint.setShadowLayer(
                shadowRadius!!, 0f, 0f, shadowColor!!
            )
        }
        //绘制圆弧背景的圆弧部分.
        canvas.drawArc(
            arcRect!!, startAngle,
            sweepAngle, false, mBgCirPaint
        )
        //进度固定为0,进度条扫过的角度为0
        val sweepAngle = sweepAngle * 0.0f
        //绘制进度条的圆弧部分
        canvas.drawArc(arcRect!!,startAngle,sweepAngle,false,mCirPaint)
        // restore() resets only canvas state, not paint settings such as the shadow layer.
        canvas.restore()
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerPosition.x = w / 2
        centerPosition.y = h / 2
        val max = Math.max(progressStrokeWidth, bgStrokeWidth)
        // The diameter is the smaller padded side minus twice the widest stroke. For example,
        // w=200, h=300, no padding and stroke 15 give min(170, 270) = 170, so the radius is 85.
        val diameter = Math.min(
            w.toFloat() - paddingLeft.toFloat() - paddingRight.toFloat() - max * 2,
            h.toFloat() - paddingBottom.toFloat() - paddingTop.toFloat() - max * 2
        )
        radius = diameter / 2f
        // The rect reaches max/2 beyond the radius. The stroke centre then sits at 92.5 and its
        // outer edge at 100, which is exactly w/2 in the example above.
        arcRect!!.left = centerPosition.x - radius!! - max / 2
        arcRect!!.top = centerPosition.y - radius!! - max / 2
        arcRect!!.right = centerPosition.x + radius!! + max / 2
        arcRect!!.bottom = centerPosition.y + radius!! + max / 2
        // A SweepGradient needs the centre, which is known only once the size is, so it is built
        // here. Once set, the shader replaces the paint's solid color.
        if (gradientEnabled!!) {
            sweepGradient = SweepGradient(
                centerPosition.x.toFloat(), centerPosition.y.toFloat(),
                gradientColors!!, null
            )
            mCirPaint.shader = sweepGradient
        }
    }
    /**
     * This block follows every property initializer, so the attribute values read here replace the
     * defaults declared above. centerPosition must exist before onSizeChanged or onDraw run.
     */
    init {
        centerPosition = Point()
        ValueAnimator()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyCircleProgressView)
        antiAlias = typedArray.getBoolean(R.styleable.MyCircleProgressView_mcpv_center_antiAlias, true)
        typedArray.getInt(1, 2)

        //背景圆弧颜色的画笔颜色.bg_arc_color
        bgColor = typedArray.getColor(R.styleable.MyCircleProgressView_mcpv_center_bg_arc_color, Color.GRAY)
        //背景圆弧的宽度.
        bgStrokeWidth = typedArray.getDimension(R.styleable.MyCircleProgressView_mcpv_center_bg_arc_width, 15f)
        //进度条圆弧的颜色.[progress_color]
        progressColor = typedArray.getColor(R.styleable.MyCircleProgressView_mcpv_center_progress_color, -0x100)
        //进度条圆弧的宽度.progress_width .
        progressStrokeWidth = typedArray.getDimension(R.styleable.MyCircleProgressView_mcpv_center_progress_width, 15f)

        typedArray.getInt(R.styleable.MyCircleProgressView_mcpv_center_max, 1000)

        valueText = typedArray.getString(R.styleable.MyCircleProgressView_mcpv_center_valueText)
        typedArray.getFloat(R.styleable.MyCircleProgressView_mcpv_center_progress, 100f)

        startAngle = typedArray.getFloat(R.styleable.MyCircleProgressView_mcpv_center_startAngle, 270f)
        sweepAngle = typedArray.getFloat(R.styleable.MyCircleProgressView_mcpv_center_sweepAngle, 360f)

        //设置valueTextSize多大
        valueTextSize = typedArray.getDimension(R.styleable.MyCircleProgressView_mcpv_center_valueText_size, 15f)
        //设置valueTextColor 的颜色
        valueTextColor = typedArray.getColor(R.styleable.MyCircleProgressView_mcpv_center_valueText_color, Color.BLACK)

        //设置hintText
        hintText = typedArray.getString(R.styleable.MyCircleProgressView_mcpv_center_hintText)

        //设置hintTextSize 多大
        hintTextSize = typedArray.getDimension(R.styleable.MyCircleProgressView_mcpv_center_hintText_size, 15f)

        hintTextColor = typedArray.getColor(R.styleable.MyCircleProgressView_mcpv_center_hintText_color, Color.GRAY)

        // Falls back to "%" when the unit attribute is absent.
        unit = typedArray.getString(R.styleable.MyCircleProgressView_mcpv_center_unitText) ?: "%"

        //阴影颜色.[the color of shadow layer]
        shadowColor = typedArray.getColor(R.styleable.MyCircleProgressView_mcpv_center_shadow_color, Color.BLACK)
        //是否设置阴影.
        shadowEnabled = typedArray.getBoolean(R.styleable.MyCircleProgressView_mcpv_center_has_shadow, false)
        //阴影半径.[the radius shadow layer.]
        shadowRadius = typedArray.getFloat(R.styleable.MyCircleProgressView_mcpv_center_shadow_radius, 8f)
        //是否设置渐变
        gradientEnabled =
            typedArray.getBoolean(R.styleable.MyCircleProgressView_mcpv_center_gradient_enable, false)
        gradientResId =
            typedArray.getResourceId(
                R.styleable.MyCircleProgressView_mcpv_center_gradient,
                0
            )
        // A resource id of 0 means no array was given, so the default red, gray and blue colors
        // are kept.
        if (gradientResId!=0) {
            gradientColors = resources.getIntArray(gradientResId!!)
        }
        // All attribute reads must happen before recycle(), since the array is handed back for
        // reuse.
        typedArray.recycle()
        //初始化画进度条的画笔
        mCirPaint = Paint()
        mCirPaint.isAntiAlias = antiAlias
        mCirPaint.style = Paint.Style.STROKE
        mCirPaint.strokeWidth = progressStrokeWidth
        // Round caps stick out half a stroke width past each arc end.
        mCirPaint.strokeCap = Paint.Cap.ROUND
        mCirPaint.color = progressColor
        //初始化画背景弧的画笔
        mBgCirPaint = Paint()
        mBgCirPaint.isAntiAlias = antiAlias
        mBgCirPaint.style = Paint.Style.STROKE
        mBgCirPaint.strokeWidth = bgStrokeWidth
        mBgCirPaint.strokeCap = Paint.Cap.ROUND
        mBgCirPaint.color = bgColor

        //初始化进度字体的画笔
        //初始化画进度内容的字体的画笔.the paint of progress content text.
        //初始化进度内容说明文字画笔.[the paint of progress hint text.]
        mValuePaint = TextPaint()
        mValuePaint.let {
            it.isAntiAlias = antiAlias
            it.textSize = valueTextSize
            it.color = valueTextColor
            it.textAlign = Paint.Align.CENTER
        }

        mHintPaint = TextPaint()
        mHintPaint.let {
            it.isAntiAlias = antiAlias
            it.textSize = hintTextSize
            it.color = hintTextColor
            it.textAlign = Paint.Align.CENTER
        }
    }
}
