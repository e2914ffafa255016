/*
 * Declares initView(view) for subclasses to set up their created views; this class never calls it.
 */
package com.tools.box.base

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The tool box's fragments' base: each sets up its views in initView once they are created.
 */
abstract class BaseFragment : Fragment() {
    abstract fun initView(view: View)
}
