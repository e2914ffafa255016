/*
 * Splash screen that, on first launch, asks for consent through PrivacyDialogTool and otherwise
 * moves on to ToolsMainActivity after a three-second delay. isFirst is stored through SPreference
 * and is cleared only when the user agrees. Refusing finishes the activity, so the dialog appears
 * again on the next launch.
 */
package com.tools.box

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tools.box.base.BaseActivity
import com.tools.box.common.ISFIRST
import com.tools.box.databinding.ActivityWelcomeBinding
import com.tools.box.utils.SPreference

class WelcomeActivity : BaseActivity() {
    private var bindingF: ActivityWelcomeBinding? = null
    private val binding get() = bindingF!!
    private var isFirst: Boolean by SPreference(ISFIRST, true)
    private val handle = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingF = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.versionTv.text = "v1.0.0 版本"
        if (isFirst) {
            PrivacyDialogTool {
                if (it) {
                    isFirst = false
                    intentMain()
                } else {
                    finish()
                }
            }.show(supportFragmentManager, "dialog")
        } else {
            intentMain()
        }
    }

    private val runnable = Runnable {
        startActivity(Intent(this, ToolsMainActivity::class.java))
        finish()
    }

    private fun intentMain() {
        handle.postDelayed(runnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops a destroyed splash from starting ToolsMainActivity
        // when the delay ends.
        handle.removeCallbacks(runnable)
    }
}
