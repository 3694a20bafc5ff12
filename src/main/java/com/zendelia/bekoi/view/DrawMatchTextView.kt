/*
 * Renders digit strings with styled spans by comparing them position by position against a
 * reference string. drawNumForEach counts equal positions and reports each character to an
 * optional callback; setMatchNubText uses that callback to append each character and color the
 * matching ones, and setMatchNub first picks which list entry to pass on. setSpeed styles a string
 * independently: a small black prefix followed by a larger red final character, or "?" when
 * hidden.
 */
package com.zendelia.bekoi.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.rrsjl.R
import com.blankj.utilcode.util.SizeUtils

open class DrawMatchTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    /**
     * 逐位比较开奖号码与我的号码，返回相同的位数；两者长度不同时返回-1
     */
    private fun drawNumForEach(
        luckyNub: String,
        myDrawNub: String,
        setEachSpan: ((num: String, hasEquals: Boolean) -> Unit)? = null
    ): Int {
        // Returning before the loop means the callback never fires on a length mismatch, so no
        // spans are appended.
        if (luckyNub.length != myDrawNub.length) return -1
        var count = 0

        val charLuckyLists = luckyNub.toCharArray()
        val charMyDrawLists = myDrawNub.toCharArray()

        // Example: lucky "135", mine "125" gives callbacks ("1",true), ("2",false), ("5",true) and
        // returns 2; the callback always receives the character from myDrawNub.
        charLuckyLists.indices.forEach {
            val isEqual = charLuckyLists[it] == charMyDrawLists[it]
             if (isEqual) {
                count++
            }
            setEachSpan?.invoke(charMyDrawLists[it].toString(), isEqual)
        }
        return count
    }

    /**
     * 最后一位用红色大字显示，不可查看时显示为?
     */
    fun setSpeed(speed: String, isEnable: Boolean){
        // A one-character string shows "?" even when isEnable is true, because there would be no
        // prefix to split off.
        if (TextUtils.isEmpty(speed) || speed.length == 1) {
            text = "?"
            setTextColor(ContextCompat.getColor(context, R.color.color_FF3333))
        } else {
            val fistStr = speed.substring(0, speed.length - 1)
            val endStr = speed[speed.length - 1].toString()
            // Example: "1234" with isEnable true shows "123" at 13dp in black and "4" at 17dp in
            // red; with false it shows "123" and a red "?".
            val hit = if (isEnable) {
                endStr
            } else {
                "?"
            }
            SpanUtils.with(this).append(fistStr)
                .setFontSize(SizeUtils.dp2px(13F))
                .setForegroundColor(ContextCompat.getColor(context, R.color.black)).append(hit)
                .setFontSize(SizeUtils.dp2px(17F))
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FF3333)).create()
        }
    }

    /**
     * 如果matchColorRes不为-1，显示相同位数最多的号码，并用该颜色标出相同的数字
     * 若果为-1，只显示文字本身
     */
    fun setMatchNub(luckyNub: String, lists: List<String>?, matchColorRes: Int = -1) {
        if (lists.isNullOrEmpty())return

        var maxMatchNum = 0
        // The last entry is the fallback: it stays selected when no entry matches any position or
        // every length differs.
        var maxMatchStr = lists.lastOrNull() ?: ""

        if (matchColorRes == -1) {
            text = maxMatchStr
            return
        }

        lists.forEach {
            val count = drawNumForEach(luckyNub, it)
            // The strict comparison keeps the earliest entry on ties; lucky "123" with
            // ["129","183","456"] selects "129".
            if (maxMatchNum < count) {
                maxMatchNum = count
                maxMatchStr = it
            }
        }

        setMatchNubText(luckyNub, maxMatchStr,matchColorRes)
    }

    fun setMatchNubText(luckyNub: String, myDrawNub: String, matchColorRes: Int = -1) {
        val spanUtils = SpanUtils.with(this)
        val count = drawNumForEach(luckyNub, myDrawNub) { num, hasEquals ->
            spanUtils.append(num)
            // setForegroundColor styles only the character just appended, so unmatched characters
            // keep the view's default color.
            if (hasEquals && matchColorRes != -1) {
                spanUtils.setForegroundColor(ContextCompat.getColor(context, matchColorRes))
            }
        }
        spanUtils.create()
        // This setText runs after create(), so a length mismatch ends with the raw number in place of
        // any spans.
        if (count == -1) {
            setText(myDrawNub)
        }
    }

}
