/*
 * Keeps the app's theme, language, download folder and screen-rotation choices in one private
 * SharedPreferences file, and turns stored values into what AppCompat, locale and
 * activity-orientation APIs expect. Each setter writes one key through the core-ktx edit block,
 * which applies rather than commits. Each getter falls back to a fixed default when its key is
 * absent.
 */
package com.ixmelia.anime.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.core.os.LocaleListCompat
import com.ixmelia.anime.R

// ── SettingsPreferences.kt ────────────────────────────────────────────────────
// Semua pengaturan aplikasi disimpan/dibaca dari SharedPreferences.

class SettingsPreferences(context: Context) {
    /**
     * Every instance opens the same "app_settings" file, so all instances see the same values
     * whatever Context is passed.
     */
    private val prefs = context.getSharedPreferences(
        "app_settings", Context.MODE_PRIVATE
    )

    companion object {
        private const val KEY_THEME         = "theme_mode"
        private const val KEY_LANGUAGE      = "language"
        private const val KEY_DOWNLOAD_PATH = "download_path"
        private const val KEY_ROTATION      = "app_rotation_mode"

        // The theme codes are AppCompatDelegate night modes, so a stored value can go straight to
        // AppCompatDelegate.setDefaultNightMode.
        const val THEME_SYSTEM = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        const val THEME_LIGHT  = AppCompatDelegate.MODE_NIGHT_NO
        const val THEME_DARK   = AppCompatDelegate.MODE_NIGHT_YES

        // The rotation codes belong to this class alone; getRotationForActivity and
        // getRotationName translate them.
        const val ROTATION_AUTO        = 0
        const val ROTATION_PORTRAIT    = 1
        const val ROTATION_LANDSCAPE   = 2
        const val ROTATION_SENSOR      = 3
    }

    // ── Theme ─────────────────────────────────────────────────────────────────
    fun setTheme(mode: Int) {
        // Any Int is stored as given; an unknown value is only caught by whoever reads it.
        prefs.edit { putInt(KEY_THEME, mode) }
    }

    fun getTheme(): Int = prefs.getInt(KEY_THEME, THEME_SYSTEM)

    // ── Bahasa ────────────────────────────────────────────────────────────────
    fun setLanguage(languageCode: String) {
        prefs.edit { putString(KEY_LANGUAGE, languageCode) }
    }

    /**
     * getString has a nullable return type, so the elvis keeps the result non-null.
     */
    fun getLanguage(): String = prefs.getString(KEY_LANGUAGE, "system") ?: "system"

    /** The saved language as AppCompat app locales; "system" is none, so the device's language shows. */
    fun getLanguageLocales(): LocaleListCompat =
        LocaleListCompat.forLanguageTags(getLanguage().takeIf { it != "system" } ?: "")

    // ── Path Download ─────────────────────────────────────────────────────────
    fun setDownloadPath(path: String) {
        prefs.edit { putString(KEY_DOWNLOAD_PATH, path) }
    }

    fun getDownloadPath(): String {
        // The default is a folder name such as "Download", not an absolute path.
        return prefs.getString(KEY_DOWNLOAD_PATH, Environment.DIRECTORY_DOWNLOADS)
            ?: Environment.DIRECTORY_DOWNLOADS
    }

    // ── Rotasi Layar ──────────────────────────────────────────────────────────
    fun setRotation(mode: Int) {
        prefs.edit { putInt(KEY_ROTATION, mode) }
    }

    fun getRotation(): Int = prefs.getInt(KEY_ROTATION, ROTATION_AUTO)

    fun getRotationForActivity(): Int {
        // Any code without a branch falls to SCREEN_ORIENTATION_USER, so ROTATION_AUTO (0) and a
        // stray stored 7 both give USER.
        return when (getRotation()) {
            ROTATION_PORTRAIT  -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ROTATION_LANDSCAPE -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ROTATION_SENSOR    -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else               -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    fun getRotationName(context: Context): String {
        // This uses the same fallback as getRotationForActivity, so an unknown code is shown with
        // the auto label.
        return when (getRotation()) {
            ROTATION_PORTRAIT  -> context.getString(R.string.rotation_portrait)
            ROTATION_LANDSCAPE -> context.getString(R.string.rotation_landscape)
            ROTATION_SENSOR    -> context.getString(R.string.rotation_sensor)
            else               -> context.getString(R.string.rotation_auto)
        }
    }

    // ── Reset Semua ───────────────────────────────────────────────────────────
    fun resetToDefaults() {
        // All four defaults are written in one edit, so after a reset every getter returns what it
        // returns on a fresh install.
        prefs.edit {
            putInt(KEY_THEME, THEME_SYSTEM)
            putString(KEY_LANGUAGE, "system")
            putString(KEY_DOWNLOAD_PATH, Environment.DIRECTORY_DOWNLOADS)
            putInt(KEY_ROTATION, ROTATION_AUTO)
        }
    }

    // ── Hapus Semua Pengaturan ────────────────────────────────────────────────
    fun clearAll() {
        // This removes every key in the file, including any written by other code, and the getters
        // then fall back to their defaults.
        prefs.edit { clear() }
    }
}
