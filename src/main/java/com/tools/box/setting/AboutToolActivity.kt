/*
 * Builds its screen in code: one centered TextView with the app_name string, a line break, then v
 * and the versionName that PackageManager reports for this package.
 */
package com.tools.box.setting

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.tools.box.R
import com.tools.box.base.BaseActivity

/**
 * About: the app's name and version.
 */
class AboutToolActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val textView = TextView(this)
        textView.gravity = Gravity.CENTER
        textView.text = getString(R.string.app_name) + "\nv" + version
        setContentView(textView)
    }
}
