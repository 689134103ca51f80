/*
 * Gives each screen that extends it the saved rotation setting and forwards permission results to
 * Config. settingsPrefs is lateinit and only set in onCreate, so subclasses must call
 * super.onCreate before touching it.
 */
package com.ixmelia.anime.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixmelia.anime.utils.Config
import com.ixmelia.anime.utils.SettingsPreferences

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var settingsPrefs: SettingsPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsPrefs = SettingsPreferences(this)
        applyRotationSetting()
    }

    private fun applyRotationSetting() {
        requestedOrientation = settingsPrefs.getRotationForActivity()
    }

    override fun onResume() {
        super.onResume()
        // Applied again here so a rotation choice changed on another screen takes effect when the
        // user comes back.
        applyRotationSetting()
    }

    /**
     * A download that Config held back for the storage permission starts here once it is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Config.onStoragePermissionResult(requestCode, grantResults)
    }
}
