/*
 * Puts a ToolFragment into the window's content area only on a fresh start; after recreation the
 * FragmentManager restores the fragment it already had, so none is added twice.
 */
package com.tools.box

import android.os.Bundle
import app.toolbox.core.fragment.ToolFragment
import com.tools.box.base.BaseActivity

/**
 * The tool box's main screen: the grid of tools (ToolFragment).
 */
class ToolsMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ToolFragment()).commit()
        }
    }
}
