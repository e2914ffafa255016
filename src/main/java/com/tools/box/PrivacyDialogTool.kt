/*
 * Shows a consent dialog that can't be cancelled, with two tappable links in its text, and reports
 * the user's choice through onChecked. initView builds the styled text and initEvent wires the two
 * buttons. Each button calls onChecked first and then dismisses. The link spans open
 * PolicyActivity with a title and a page address and leave the dialog open.
 */
package com.tools.box

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tools.box.base.BaseDialogFragment
import com.tools.box.databinding.DialogPrivacyBinding
import com.tools.box.setting.PolicyActivity
import com.tools.box.utils.SpannableStringUtils

/**
 * onChecked gets true for agree and false for refuse; the default does nothing, so a dialog built
 * without it just closes.
 */
class PrivacyDialogTool(private val onChecked: (result: Boolean) -> Unit = {}) :
    BaseDialogFragment<DialogPrivacyBinding>(0.9f, 0f) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy that the system restores has lost its onChecked: the screen shows a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun bindView(): DialogPrivacyBinding {
        return DialogPrivacyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Back presses and outside taps can't close it, so the two buttons are the user's only way
        // out and onChecked gets an answer.
        isCancelable = false
        mBinding.titleTv.text = "温馨提示"
        mBinding.welcomTv.text = "欢迎使用" + resources.getString(R.string.app_name) + "!"
        // The ClickableSpans below only receive taps with LinkMovementMethod set; without it the
        // links draw but do nothing.
        mBinding.contentTv.movementMethod = LinkMovementMethod.getInstance()
        // Going by the call order, each colour and click span applies to the segment appended just
        // before it: the two bracketed titles get the link colour and a click span, and the
        // surrounding text gets the plain colour.
        mBinding.contentTv.text = SpannableStringUtils.Builder()
            .append("您可阅读完整的")
            .setForegroundColor(resources.getColor(R.color.base_un_privacy_text))
            .append("《用户服务协议》")
            .setClickSpan(clickableSpanUser)
            .setForegroundColor(resources.getColor(R.color.base_privacy_text))
            .append("《隐私政策》")
            .setClickSpan(clickableSpanPrivacy)
            .setForegroundColor(resources.getColor(R.color.base_privacy_text))
            .append("各条款信息，来了解详细内容。如您同意，请点击“同意”开始接受我们的服务。")
            .setForegroundColor(resources.getColor(R.color.base_un_privacy_text))
            .create()
    }

    override fun initEvent() {
        mBinding.agreen.setOnClickListener {
            onChecked.invoke(true)
            dismiss()
        }
        mBinding.notAgreen.setOnClickListener {
            onChecked.invoke(false)
            dismiss()
        }
    }

    // This property is initialised when the fragment is constructed, so it already exists when
    // initView reads it, even though it is declared later.
    private var clickableSpanUser: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.TITLE, "用户协议")
            intent.putExtra(PolicyActivity.CONTENT, "https://www.toolbox.example/agreement/user.html")
            context?.startActivity(intent)
            (widget as TextView).highlightColor = resources.getColor(android.R.color.transparent)
        }

        // Drops only the underline; the colour still comes from the builder.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    // Same as clickableSpanUser, but it opens the privacy-policy page.
    private var clickableSpanPrivacy: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.TITLE, "隐私政策")
            intent.putExtra(PolicyActivity.CONTENT, "https://www.toolbox.example/agreement/privacy.html")
            context?.startActivity(intent)
            (widget as TextView).highlightColor = resources.getColor(android.R.color.transparent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
