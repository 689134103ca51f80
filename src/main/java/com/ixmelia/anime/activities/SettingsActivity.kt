/*
 * Shows the current app settings and lets the user change theme, language, download folder and
 * screen rotation, and clear the cache. The values live in settingsPrefs, inherited from
 * BaseActivity. Each choice dialog finds its checked row by looking the stored value up in a value
 * array. On a pick it stores the value at the chosen index, redraws every row through showValues,
 * and then applies the change at once. Labels come from string resources on each call, while the
 * value arrays are fixed.
 */
package com.ixmelia.anime.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmelia.anime.R
import com.ixmelia.anime.databinding.ActivitySettingsBinding
import com.ixmelia.anime.utils.SettingsPreferences

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Each list of stored values is paired by index with its list of labels below.
     */
    private val themeModes = intArrayOf(
        SettingsPreferences.THEME_SYSTEM,
        SettingsPreferences.THEME_LIGHT,
        SettingsPreferences.THEME_DARK
    )
    /**
     * "system" is stored as its own code, beside the two language tags.
     */
    private val languageCodes = arrayOf("system", "en", "ar")
    /**
     * Stored and shown as the folder names themselves, with no separate labels; the download
     * screen saves into the public folder of this name.
     */
    private val downloadPaths = arrayOf(
        Environment.DIRECTORY_DOWNLOADS,
        Environment.DIRECTORY_MOVIES,
        Environment.DIRECTORY_DCIM
    )
    /**
     * Four rotation values, paired with the four labels from rotationNames.
     */
    private val rotationModes = intArrayOf(
        SettingsPreferences.ROTATION_AUTO,
        SettingsPreferences.ROTATION_PORTRAIT,
        SettingsPreferences.ROTATION_LANDSCAPE,
        SettingsPreferences.ROTATION_SENSOR
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        initToolbar()
        showValues()
        initClicks()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.settings)
        }
    }

    /**
     * Built on each call, so the labels follow the current language.
     */
    private fun themeNames() = arrayOf(
        getString(R.string.theme_system),
        getString(R.string.theme_light),
        getString(R.string.theme_dark)
    )

    private fun languageNames() = arrayOf(
        getString(R.string.language_system),
        getString(R.string.language_english),
        getString(R.string.language_arabic)
    )

    private fun rotationNames() = arrayOf(
        getString(R.string.rotation_auto),
        getString(R.string.rotation_portrait),
        getString(R.string.rotation_landscape),
        getString(R.string.rotation_sensor)
    )

    private fun showValues() {
        // The stored value must be one of the array's entries; its index picks the label, so
        // THEME_DARK at index 2 shows theme_dark.
        binding.tvThemeValue.text = themeNames()[themeModes.indexOf(settingsPrefs.getTheme())]
        binding.tvLanguageValue.text =
            languageNames()[languageCodes.indexOf(settingsPrefs.getLanguage())]
        binding.tvDownloadPathValue.text = settingsPrefs.getDownloadPath()
        // Rotation takes its label from settingsPrefs rather than from rotationNames.
        binding.tvRotationValue.text = settingsPrefs.getRotationName(this)
        showCacheSize()
        binding.tvVersionValue.text = packageManager.getPackageInfo(packageName, 0).versionName
    }

    private fun showCacheSize() {
        // Walks every nested folder and adds up the sizes of files only, so empty folders count as
        // zero.
        val size = cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        binding.tvCacheValue.text = Formatter.formatShortFileSize(this, size)
    }

    private fun initClicks() {
        binding.themeContainer.setOnClickListener { chooseTheme() }
        binding.languageContainer.setOnClickListener { chooseLanguage() }
        binding.downloadPathContainer.setOnClickListener { chooseDownloadPath() }
        binding.rotationContainer.setOnClickListener { chooseRotation() }
        binding.clearCacheContainer.setOnClickListener { clearCache() }
        binding.privacyPolicyContainer.setOnClickListener { openPrivacyPolicy() }
    }

    private fun chooseTheme() {
        // If the stored value is not in the array, indexOf gives -1 and the dialog opens with no
        // row checked; the same holds for each dialog below.
        MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.choose_theme)
            .setSingleChoiceItems(themeNames(), themeModes.indexOf(settingsPrefs.getTheme())) { dialog, which ->
                dialog.dismiss()
                // Stored first, so that showValues reads the new value.
                settingsPrefs.setTheme(themeModes[which])
                showValues()
                // The stored values are the AppCompat night modes, so they apply as they are.
                AppCompatDelegate.setDefaultNightMode(themeModes[which])
            }
            .show()
    }

    private fun chooseLanguage() {
        MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.choose_language)
            .setSingleChoiceItems(languageNames(), languageCodes.indexOf(settingsPrefs.getLanguage())) { dialog, which ->
                dialog.dismiss()
                settingsPrefs.setLanguage(languageCodes[which])
                showValues()
                // Applied last, once the new code is stored and shown.
                AppCompatDelegate.setApplicationLocales(settingsPrefs.getLanguageLocales())
            }
            .show()
    }

    private fun chooseDownloadPath() {
        MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.choose_download_path)
            .setSingleChoiceItems(downloadPaths, downloadPaths.indexOf(settingsPrefs.getDownloadPath())) { dialog, which ->
                dialog.dismiss()
                settingsPrefs.setDownloadPath(downloadPaths[which])
                showValues()
            }
            .show()
    }

    private fun chooseRotation() {
        MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.choose_rotation)
            .setSingleChoiceItems(rotationNames(), rotationModes.indexOf(settingsPrefs.getRotation())) { dialog, which ->
                dialog.dismiss()
                settingsPrefs.setRotation(rotationModes[which])
                showValues()
                // Applies to this screen straight away.
                requestedOrientation = settingsPrefs.getRotationForActivity()
            }
            .show()
    }

    private fun clearCache() {
        // Deletes what is inside the cache folder but keeps the folder; a null listing deletes
        // nothing.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // Read again from disk, so any file that could not be deleted still counts.
        showCacheSize()
    }

    private fun openPrivacyPolicy() {
        // Left to whichever app handles a link of this kind.
        startActivity(Intent(Intent.ACTION_VIEW, getString(R.string.privacy_policy_url).toUri()))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes on the Up arrow but still returns the default result.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
