/*
 * Chains append and setter calls; append remembers where its piece starts, and a setter spans from
 * there to the current end, e.g. after "Tap " then "here" a color covers 4 to 8.
 */
package com.tools.box.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

object SpannableStringUtils {
    /**
     * Builds a text piece by piece: each setter styles the piece appended last.
     */
    class Builder {
        private val text = SpannableStringBuilder()
        private var start = 0

        fun append(piece: CharSequence): Builder {
            start = text.length
            text.append(piece)
            return this
        }

        fun setForegroundColor(color: Int): Builder = span(ForegroundColorSpan(color))

        fun setClickSpan(clickSpan: ClickableSpan): Builder = span(clickSpan)

        fun create(): CharSequence = text

        private fun span(what: Any): Builder {
            // Exclusive edges keep later appends unstyled; SpannableStringBuilder does not keep a
            // zero-length span with this flag, such as one set before any append.
            text.setSpan(what, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }
    }
}
