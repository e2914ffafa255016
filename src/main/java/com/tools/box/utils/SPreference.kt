package com.tools.box.utils

import android.content.Context
import kotlin.reflect.KProperty

/**
 * A property kept in the SharedPreferences file "app_prefs" under name; default until it is set.
 * setContext gives it the application's context first.
 */
class SPreference<T>(private val name: String, private val default: T) {
    companion object {
        private lateinit var context: Context

        fun setContext(context: Context) {
            this.context = context
        }
    }

    private val prefs get() = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> prefs.getBoolean(name, default)
        is Int -> prefs.getInt(name, default)
        is Long -> prefs.getLong(name, default)
        else -> prefs.getString(name, default as String?)
    } as T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            else -> editor.putString(name, value as String?)
        }
        editor.apply()
    }
}
