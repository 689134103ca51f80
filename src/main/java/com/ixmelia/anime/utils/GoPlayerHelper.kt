/*
 * Helpers for the external player app and a first-launch flag. The store helper tries the store
 * app, then a web listing, ignoring failures. Both first-launch functions use one preferences file
 * and key.
 */
package com.ixmelia.anime.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.core.net.toUri

object GoPlayerHelper {

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false.
     */
    fun isGoPlayerInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.gogopro.player.goplayerpro", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openGoPlayerInPlayStore(context: Context) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                "market://details?id=com.gogopro.player.goplayerpro".toUri()
            )
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.gogopro.player.goplayerpro".toUri()
                )
                context.startActivity(intent)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The default true covers a fresh install where the key was never written. After
     * setFirstLaunchCompleted stores false under the same key, this returns false.
     */
    fun isFirstLaunch(context: Context): Boolean {
        val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        return prefs.getBoolean("first_launch_completed", true)
    }

    fun setFirstLaunchCompleted(context: Context) {
        val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        prefs.edit { putBoolean("first_launch_completed", false) }
    }
}
