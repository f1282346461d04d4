package com.talbera.bizlibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.talbera.bizlibrary.R

/**
 * Input for a numeric verification code, drawn as one box per digit. The digits are typed into
 * this single edit text; the boxes are only its drawing. The length is android:maxLength
 * (6 when unset).
 *
 * [OnInputListener.onInput] is called on every change of the text, and
 * [OnInputListener.onComplete] as well once every box is filled.
 */
class VerificationEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnInputListener {
        /** The code changed and may be incomplete. */
        fun onInput()

        /** Every box is filled; [code] holds the digits. */
        fun onComplete(code: String)
    }

    private val codeLength: Int
    private val boxGap = dp(10f)
    private val boxCorner = dp(6f)
    private val maxBoxHeight = dp(56f)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = dp(1f)
    }
    private val digitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val boxColor = ContextCompat.getColor(context, R.color.base_color_code_box)
    private val activeBoxColor = ContextCompat.getColor(context, R.color.base_color_code_box_active)
    private val rect = RectF()
    private var onInputListener: OnInputListener? = null

    init {
        // Ascending attribute order: background comes before maxLength.
        val ta = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.background, android.R.attr.maxLength)
        )
        val hasBackground = ta.hasValue(0)
        codeLength = ta.getInt(1, DEFAULT_CODE_LENGTH).coerceAtLeast(1)
        ta.recycle()
        if (!hasBackground) background = null
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        // A number input type is also single line.
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        isLongClickable = false
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                onInputListener?.onInput()
                if (code.length >= codeLength) {
                    onInputListener?.onComplete(code.substring(0, codeLength))
                }
                invalidate()
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    /** Empties every box, so the next digit goes into the first one. */
    fun clearCode() {
        setText("")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Digits are only added or removed at the end, so the selection is held there.
        val end = text?.length ?: 0
        if (selStart != end || selEnd != end) {
            setSelection(end)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) return
        // Without an exact height the boxes are square, up to maxBoxHeight.
        var height = minOf(boxWidth(measuredWidth), maxBoxHeight).toInt() + paddingTop + paddingBottom
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            height = minOf(height, View.MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(measuredWidth, height)
    }

    override fun onDraw(canvas: Canvas) {
        // The edit text's own text and caret are not drawn; each digit goes into its box.
        val code = text?.toString().orEmpty()
        val boxWidth = boxWidth(width)
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val half = boxPaint.strokeWidth / 2
        digitPaint.textSize = textSize
        digitPaint.color = currentTextColor
        val metrics = digitPaint.fontMetrics
        for (i in 0 until codeLength) {
            val left = paddingLeft + i * (boxWidth + boxGap)
            rect.set(left + half, top + half, left + boxWidth - half, bottom - half)
            // The box that takes the next digit is highlighted while the view has focus.
            boxPaint.color = if (isFocused && i == code.length) activeBoxColor else boxColor
            canvas.drawRoundRect(rect, boxCorner, boxCorner, boxPaint)
            if (i < code.length) {
                val baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2
                canvas.drawText(code, i, i + 1, rect.centerX(), baseline, digitPaint)
            }
        }
    }

    private fun boxWidth(totalWidth: Int): Float {
        val content = totalWidth - paddingLeft - paddingRight - boxGap * (codeLength - 1)
        return (content / codeLength).coerceAtLeast(0f)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private companion object {
        const val DEFAULT_CODE_LENGTH = 6
    }
}
