/*
 * Keeps the running Application in a static field and hands it to SPreference as soon as the
 * process starts.
 */
package com.dorvitra.box

import android.app.Application
import com.tools.box.utils.SPreference

class TheApplication : Application() {
    companion object {
        lateinit var application: TheApplication
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        SPreference.setContext(application)
    }
}
