/*
 * Used as a Kotlin property delegate: reading the property calls getValue and writing it calls
 * setValue, both going to the shared file each time.
 */
package com.tools.box.utils

import android.content.Context
import kotlin.reflect.KProperty

/**
 * A flag kept in the SharedPreferences file "app_prefs" under name; default until it is set.
 * setContext gives it the application's context first.
 */
class SPreference(private val name: String, private val default: Boolean) {
    companion object {
        private lateinit var context: Context

        fun setContext(context: Context) {
            this.context = context
        }
    }

    /**
     * The context is read on every access, so setContext must run before the first one, or the
     * lateinit throws.
     */
    private val prefs get() = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = prefs.getBoolean(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        prefs.edit().putBoolean(name, value).apply()
    }
}
