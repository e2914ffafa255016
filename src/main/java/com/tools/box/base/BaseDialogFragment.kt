/*
 * Subclasses supply their binding and setup steps; onCreateView runs bindView, initView and
 * initEvent in that order, and onStart sizes the dialog window from the screen's pixel size.
 */
package com.tools.box.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose width and height are the given shares of the screen (0: as high or wide as its
 * content). Its view is the binding from bindView(); initView() and initEvent() then set it up.
 */
abstract class BaseDialogFragment<VB : ViewBinding>(
    private val widthRatio: Float,
    private val heightRatio: Float
) : DialogFragment() {
    lateinit var mBinding: VB

    abstract fun bindView(): VB

    abstract fun initView()

    abstract fun initEvent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = bindView()
        initView()
        initEvent()
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        // Done in onStart because the dialog's window exists by then; when the fragment shows no
        // dialog, the ?. calls skip the resize.
        dialog?.window?.setLayout(size(metrics.widthPixels, widthRatio), size(metrics.heightPixels, heightRatio))
    }

    /**
     * Example: a 1080-pixel-wide screen with ratio 0.8 gives 864; any ratio of 0 or below gives
     * WRAP_CONTENT.
     */
    private fun size(screen: Int, ratio: Float): Int =
        if (ratio > 0) (screen * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
}
