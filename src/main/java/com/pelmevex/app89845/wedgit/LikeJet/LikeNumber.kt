/*
 * Draws the current number as a row of digit images laid side by side. At construction ten mipmap
 * resources are decoded into an array whose slot k holds the image for digit k. onMeasure and
 * onDraw both turn the number into its decimal string and look each character up in that array, so
 * the view's size and content follow the digits. setNumber stores the value and asks for both a
 * redraw and a new measure.
 */
package com.pelmevex.app89845.wedgit.LikeJet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.pelmevex.app89845.R

import kotlin.math.max

// 用数字图片拼接显示点赞数
class LikeNumber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // 定义变量
    private var number = 0  // 现在的数字
    /**
     * One paint with anti-aliasing, shared by every drawBitmap call in onDraw.
     */
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var bitmaps = arrayOfNulls<Bitmap>(10)  // 存储

    /**
     * The position of each id in this array is the digit it shows, so the order of the ids
     * matters.
     */
    var resIds: Array<Int>? = null

    init {
        resIds = arrayOf(
            R.mipmap.icon_like_num_0,
            R.mipmap.icon_like_num_1,
            R.mipmap.icon_like_num_2,
            R.mipmap.icon_like_num_3,
            R.mipmap.icon_like_num_4,
            R.mipmap.icon_like_num_5,
            R.mipmap.icon_like_num_6,
            R.mipmap.icon_like_num_7,
            R.mipmap.icon_like_num_8,
            R.mipmap.icon_like_num_9,
        )
        // Tracks the bitmaps slot in step with resIds.
        var i = 0
        for (resId in resIds!!) {
            // BitmapFactory.decodeResource(context.resources, resId)获取相应的id对应的资源
            bitmaps[i] = BitmapFactory.decodeResource(context.resources, resId)
            i++
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var w = 0f
        var i = 0
        var n = number.toString()  // 获取number的整型的值，并将它的数字全部显示在整个图层中
        // Each character of the decimal string, such as '3' in "305", becomes the index of that
        // digit's image.
        for (x in n) {
            val index = x.toString().toInt()
            var j = 1
            // The offset is recomputed from zero for every digit by summing the widths of all
            // digits before it. For 305, the '5' is placed at width(3) + width(0).
            w = 0f
            // 累加前面各位数字图片的宽度，得到当前数字的横向偏移
            if (i >= 1) {
                while (j <= i) {
                    val index = n[j - 1].toString().toInt()
                    val bitmap = bitmaps[index]
                    w += bitmap!!.width
                    j++
                }
            }
            // 绘制数字图片
            val bitmap = bitmaps[index]
            if (bitmap != null) {
                // Every digit is drawn at y = 0, so images of different heights line up on the top
                // edge.
                canvas.drawBitmap(bitmap, w, 0f, paint)
            }
            i++
        }
    }

    // 宽度为所有数字图片宽度之和，高度为其中最大的高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set by the base class is replaced below by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var w = 0
        var h = 0

        var n = number.toString()  // 获取number的整型的值，并将它的数字全部显示在整个图层中
        var i = 0
        while (i < n.length) {
            val index = n[i].toString().toInt()
            val bitmap = bitmaps[index]
            if(bitmap != null) {
                w += bitmap.width
                h = max(h, bitmap.height)
            }
            i++
        }
        // The measure specs are not consulted. For example, 42 with images 20×30 and 18×32
        // measures 38×32.
        setMeasuredDimension(w, h)
    }

    // 设置number
    fun setNumber(number: Int) {
        this.number = number
        invalidate()  // 重绘
        // Layout is needed as well as a redraw, because a different digit count changes the width.
        requestLayout() // 重新测量
    }

}
