package com.ixmelia.anime

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.ixmelia.anime.utils.SettingsPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The saved theme and language are applied here, before any activity is created, so the first screen already
 * opens in the chosen mode.
 */
class ApplicationClass : Application() {
    override fun onCreate() {
        super.onCreate()
        // Apply the saved Theme.
        val settings = SettingsPreferences(this)
        AppCompatDelegate.setDefaultNightMode(settings.getTheme())
        // Apply the saved Language.
        AppCompatDelegate.setApplicationLocales(settings.getLanguageLocales())

        // Verbose logging is set before initialization so OneSignal's own startup is logged too.
        OneSignal.Debug.logLevel = LogLevel.VERBOSE
        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
        // Ask the user for notification permission in the background
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }
    }
}
