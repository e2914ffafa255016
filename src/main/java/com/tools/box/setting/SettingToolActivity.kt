/*
 * Places SettingToolFragment.instance in the content area only when there is no saved state, since
 * after recreation the FragmentManager restores the fragment already added.
 */
package com.tools.box.setting

import android.os.Bundle
import com.tools.box.base.BaseActivity
import com.tools.box.fragment.SettingToolFragment

/**
 * The tool box's settings screen (SettingToolFragment).
 */
class SettingToolActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingToolFragment.instance).commit()
        }
    }
}
