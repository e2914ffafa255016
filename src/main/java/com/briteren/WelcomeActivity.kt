/*
 * Runs the launch screen, going from a privacy agreement through an optional permission request
 * and a policy check, then to a splash ad or straight to the next screen. The flow runs initViews,
 * then the first-launch privacy dialog, then checkImeiPer, checkPermiss and reqCheckPolicy, and
 * the policy outcome routes through checkPerPri to showSplash or toMain. The isFirst and isPrivacy
 * flags persist across launches through SPreference delegates, while adViewContent is found in
 * initViews and later used by showSplash and getSplashView. Each path ends in toMain, which starts
 * another activity and finishes this one.
 */
package com.briteren

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.tip.util.ApiConfig
import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter
import com.base.privacy.DefaultPrivacyMode
import app.ads.core.model.PrivacyModeInterface
import com.briteren.base.view.WeatherApplication
import com.valmelor.android.adconfig.AdConfig
import com.valmelor.android.base_api_keep.BaseApplication
import com.tools.box.utils.SPreference
import app.ads.tip.util.TaskScheduler
import com.valmelor.android.common.version.info.BuildConfig
import app.ad.config.AdActivityConfig
import com.valmelor.android.policy.check.PolicyChecker
import com.valmelor.android.policy.check.PolicyInitializer
import app.config.ProtocolDialog
import app.config.remote.Bootstrap
import app.ads.tip.feature.ad.splash.SplashAdLoader
import app.core.ads.splash.app.PermissionHelper
import com.valmelor.android.wifimaster.splash.BaseWelcomActivity
import com.tools.box.ToolsMainActivity
import com.tools.box.PrivacyDialogTool

class WelcomeActivity : BaseWelcomActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // The initialiser runs before super.onCreate, so the context is set up before the base
        // class does its own creation work.
        ApiConfig.init(this)
        super.onCreate(savedInstanceState)
    }

    override fun getMainActivityClass(): Class<out AppCompatActivity> {
        return MainActivity::class.java
    }

    override fun getSecondActivityClass(): Class<out AppCompatActivity> {
        return ToolsMainActivity::class.java
    }

    override fun getContainerId(): Int {
        return R.id.adview_container
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun shouldShowSplash(): Boolean {
        return false
    }

    /**
     * Stays null until initViews runs, and getSplashView dereferences it with !!, so that method
     * throws if the base class calls it before initViews.
     */
    private var adViewContent: FrameLayout? = null

    override fun initViews() {
        EventReporter.init(this@WelcomeActivity)
        adViewContent = findViewById(R.id.adview_container)

        // The version label sits in a try block, so a layout without the view or a failed text
        // update does not stop startup. The label is the version name plus a fixed suffix.
        try {
            val tvVersion = findViewById<TextView>(R.id.tv_version)
            tvVersion?.text = BuildConfig.VERSION_NAME + "版本"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On first launch the flow waits for the dialog, and the return stops checkImeiPer from
        // also running here. Declining stores isPrivacy false and finishes, but leaves isFirst
        // true, so the dialog appears again on the next launch.
        if (isFirst) {
            PrivacyDialogTool { agreed ->
                if (agreed) {
                    WeatherApplication.Companion().updatePrivacy()
                    isPrivacy = true
                    isFirst = false
                    checkImeiPer("from_welcom_first")
                } else {
                    isPrivacy = false
                    finish()
                }
            }.show(supportFragmentManager, "privacy_dialog")
            return
        }
        checkImeiPer("from_welcom_later")
    }

    /**
     * The explanation dialog appears only when READ_PHONE_STATE is not granted and the user has
     * never cancelled it. Cancelling stores that flag and continues at once. Agreeing requests
     * three permissions, and the flow then resumes in onRequestPermissionsResult.
     */
    private fun checkImeiPer(flag: String) {
        val tipClosed = ApiConfig.getInstance().getBoolean("read_phone_status_clicked", false)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && !tipClosed) {
            val dialog = ProtocolDialog(this@WelcomeActivity, R.style.dialog_style)
            dialog.show()
            dialog.setCallback(object : ProtocolDialog.Callback {
                override fun onCancel() {
                    checkPermiss(flag)
                    ApiConfig.getInstance().putBoolean("read_phone_status_clicked", true)
                }

                override fun onAgree() {
                    ActivityCompat.requestPermissions(this@WelcomeActivity, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionHelper.REQUEST_CODE)
                }
            })
        } else {
            checkPermiss(flag)
        }
    }

    /**
     * Any request code and any grant outcome continue the flow, and the flag passed on is
     * "from_welcom_first" whatever flag checkImeiPer received.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkPermiss("from_welcom_first")
    }

    /**
     * The entry event is logged once per pass through here, before the policy check starts.
     */
    private fun checkPermiss(flag: String) {
        EventReporter.logEvent("enter_start_page")
        reqCheckPolicy(flag)
    }

    private fun reqCheckPolicy(flag: String) {
        // onClose goes straight to toMain. The other three outcomes first open their policy level,
        // then reach the splash check and finishIfNeeded.
        PolicyChecker().check(flag, object : PolicyChecker.Callback {
            override fun onAllOpen() {
                PolicyInitializer.openMain(ApiConfig.getContext())
                PolicyInitializer.openExtra(ApiConfig.getContext())
                checkPerPri()
                finishIfNeeded()
            }

            override fun onClose() {
                toMain()
            }

            override fun onLimitOpen() {
                PolicyInitializer.openLimit(ApiConfig.getContext())
                checkPerPri()
                finishIfNeeded()
            }

            override fun onPartOpen() {
                PolicyInitializer.openMain(ApiConfig.getContext())
                checkPerPri()
                finishIfNeeded()
            }
        })
    }

    private val TAG = "WelcomeActivity"

    /**
     * The default of true makes a fresh install count as a first launch, and the agree branch in
     * initViews sets it to false.
     */
    private var isFirst: Boolean by SPreference("isFirst", true)

    private var isPrivacy: Boolean by SPreference("isPrivacy", false)

    /**
     * Going straight to toMain happens only when both checks report closed. If either reports
     * open, the splash path runs.
     */
    private fun realToMain() {
        if (!PolicyChecker.isMainOpen() && !PolicyChecker.isExtraOrLimitOpen()) {
            toMain()
        } else {
            showSplash()
        }
    }

    private fun checkPerPri() {
        realToMain()
    }

    /**
     * A null or empty splash id list, or an exception while reading it, falls back to toMain.
     * Otherwise the loader draws into the container and calls toMain when it completes.
     */
    private fun showSplash() {
        try {
            if (AdConfig.getInstance().getSplashIds() == null || AdConfig.getInstance().getSplashIds().isEmpty()) {
                toMain()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toMain()
            return
        }

        SplashAdLoader().show(this@WelcomeActivity, adViewContent) { this.toMain() }
    }

    /**
     * It runs right after checkPerPri, which may already have started the splash or the next
     * activity. The shared finish task is scheduled only when BaseApplication reports the privacy
     * agreement.
     */
    fun finishIfNeeded() {
        if (BaseApplication.Companion.isPrivacyAgreed()) TaskScheduler.execute(BaseApplication.finishActivitiesTask)
    }

    override fun onResume() {
        super.onResume()
        EventReporter.onPageStart(EventReporter.context, this)
    }

    override fun getSplashView(): View {
        return adViewContent!!
    }

    /**
     * The privacy mode given to the base class has an empty callback, so its result triggers
     * nothing here.
     */
    override fun createPrivacyDialog(): PrivacyModeInterface {
        return DefaultPrivacyMode { }
    }

    fun toMain() {
        if (!PolicyChecker.isExtraOrLimitOpen()) {
            if (AdActivityConfig.getSplashActivity() != null) {
                AdActivityConfig.setSplashActivity(AdActivityConfig.getSplashActivity())
            }
        }
        val intent = intent
        val openApi = intent.getStringExtra("OpenApi")
        if (!TextUtils.isEmpty(openApi)) {
            // "outpage:<name>" opens a registered page instead of the main screen
            if (openApi!!.startsWith("outpage:")) {
                // Splitting "outpage:settings" gives ["outpage", "settings"], so the name is
                // "settings". "outpage:a:b" yields "a", and "outpage:" yields an empty name that
                // the next check rejects.
                val inners = Regex(":").split(openApi, 0).toTypedArray()
                if (inners.size > 1) {
                    val activityName = inners[1]
                    if (!TextUtils.isEmpty(activityName)) {
                        // If the name is not in the map, control falls through to the default
                        // launch below.
                        val activityClass = Bootstrap.getActivityMap()[activityName]
                        if (activityClass != null) {
                            startActivity(Intent(this@WelcomeActivity, activityClass))
                            finish()
                            return
                        }
                    }
                }
            }
        }
        // A missing OpenApi extra, a value that does not start with "outpage:", or an unmapped
        // name all end here. Calling finish afterwards removes this screen from the back stack.
        startActivity(Intent(this@WelcomeActivity, AdActivityConfig.getInterstitialActivity()))
        finish()
    }
}
