/*
 * Robolectric tests of the settings screen, the rotation and theme codes kept by
 * SettingsPreferences, the network check in Config and VideoViewModel's player lifecycle. Settings
 * rows are driven through choose, which taps a row and then an item of the list dialog it opens.
 * It idles the main looper after each tap so that dialogs and recreations finish first. Language
 * changes are checked by restartedHome, which reruns ApplicationClass.onCreate and starts a fresh
 * home screen. Night mode is global AppCompat state, so the @After hook drops AppCompat's tracked
 * activities and resets the mode for later tests.
 */
package com.ixmelia.anime

import android.app.*
import android.content.*
import android.content.pm.*
import android.net.*
import android.os.*
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.*
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.ixmelia.anime.activities.*
import com.ixmelia.anime.utils.*
import com.ixmelia.anime.viewmodel.*
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Job 23 (settings) and job 24 (VideoViewModel), with the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndVideoModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs by lazy { SettingsPreferences(app) }

    // Runs every task queued on the main looper, so clicks, dialogs and recreations take effect
    // before the next assertion.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    // row is the view id that opens a list dialog; item is a position in that dialog's list,
    // clicked with a null view.
    private fun choose(a: Activity, row: Int, item: Int) {
        a.findViewById<View>(row).performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong()); idle()
    }

    /** Robolectric keeps the activities of other tests alive, and AppCompat would recreate them on a night-mode change. */
    private fun forgetOtherActivities() = (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()

    /** The app started anew (a new process) after a language was chosen: its home's toolbar title and first drawer entries. */
    private fun restartedHome(): List<String> {
        // Empties the process-wide locale list, so the language the home shows afterwards comes
        // only from what onCreate sets again.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        (app as ApplicationClass).onCreate()
        // Gives the device configuration the same language tags, as a new process would start with
        // them.
        RuntimeEnvironment.setQualifiers(AppCompatDelegate.getApplicationLocales().toLanguageTags()) // the device's part
        val home = HomeScreen.start()
        val drawer = home.findViewById<NavigationView>(R.id.nav_view).menu
        // Drawer items 1 and 2 are read; in English they are Cartoons and Movies.
        return listOf(HomeScreen.title(home), drawer.getItem(1).title.toString(), drawer.getItem(2).title.toString())
    }

    @After fun leaveNightModeAsFound() {
        // Clearing first keeps the mode reset below from recreating activities left by this or
        // other tests.
        forgetOtherActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test fun settings_rowsChosenFromLists_keptShownAndApplied_cacheCleared_privacyOpened() {
        forgetOtherActivities()
        // The cache row shows this 4096-byte file as 4.1 kB (4096 / 1000, rounded) and shows 0 B
        // once it is cleared.
        File(app.cacheDir, "thumb.bin").writeBytes(ByteArray(4096))
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        fun rows() = listOf(R.id.tvThemeValue, R.id.tvLanguageValue, R.id.tvDownloadPathValue, R.id.tvRotationValue,
            R.id.tvVersionValue, R.id.tvCacheValue).map { a.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("System default", "System default", "Download", "Automatic", "1.0", "4.1 kB"), rows())

        a.findViewById<View>(R.id.privacyPolicyContainer).performClick()
        val open = shadowOf(a).nextStartedActivity
        // Pairs let one assertion check both the action and the link.
        assertEquals(Intent.ACTION_VIEW to "https://www.example.com/privacy-policy", open.action to open.dataString)

        // Item 1 of the download-path list is Movies, as the final rows and prefs show.
        choose(a, R.id.downloadPathContainer, 1)
        // Item 2 is Landscape, and the open activity applies it at once.
        choose(a, R.id.rotationContainer, 2)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        // Item 2 of the language list gives the Arabic home and item 1 the English one, stored as
        // the tag en.
        choose(a, R.id.languageContainer, 2)
        assertEquals(listOf("آخر الحلقات", "الكرتون", "الأفلام"), restartedHome())
        choose(a, R.id.languageContainer, 1)
        assertEquals(listOf("Latest Episodes", "Cartoons", "Movies"), restartedHome())
        a.findViewById<View>(R.id.clearCacheContainer).performClick()
        choose(a, R.id.themeContainer, 2)                     // last: night mode recreates the screen
        assertEquals(listOf("Dark", "English", "Movies", "Landscape", "1.0", "0 B"), rows())
        // Theme and rotation are stored as the list positions chosen; theme 2 equals
        // MODE_NIGHT_YES, checked in rotationAndThemeMappings.
        assertEquals(listOf(2, "en", "Movies", 2), listOf(prefs.getTheme(), prefs.getLanguage(), prefs.getDownloadPath(), prefs.getRotation()))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertFalse(File(app.cacheDir, "thumb.bin").exists())
    }

    /** Rotation codes 0-3 and an unknown one map to an orientation and a name; screens apply it on resume; themes are AppCompat modes. */
    @Test fun rotationAndThemeMappings() {
        // Indexed by rotation code, so want[code] is the expected orientation and name.
        val want = listOf(ActivityInfo.SCREEN_ORIENTATION_USER to "Automatic", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT to "Portrait",
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE to "Landscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR to "Sensor")
        for (code in listOf(0, 1, 2, 3, 99)) {
            prefs.setRotation(code)
            // Code 99 has no index in want, so getOrElse expects the Automatic pair, the one an
            // unknown code falls back to.
            assertEquals("code $code", want.getOrElse(code) { want[0] }, prefs.getRotationForActivity() to prefs.getRotationName(app))
        }
        prefs.setRotation(1)
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.get().requestedOrientation)
        prefs.setRotation(3)
        // The same controller is paused and resumed, so the new orientation comes without
        // recreating the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.pause().resume().get().requestedOrientation)
        assertEquals(listOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES),
            listOf(SettingsPreferences.THEME_SYSTEM, SettingsPreferences.THEME_LIGHT, SettingsPreferences.THEME_DARK))
    }

    @Test fun networkConnected_onlyWithInternetAndValidated() {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With no active network info, the check reports disconnected.
        cm.setActiveNetworkInfo(null)
        assertFalse(Config.isNetworkConnected(app))
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        cm.setNetworkCapabilities(app.getSystemService(ConnectivityManager::class.java).activeNetwork, caps)
        // INTERNET alone is not enough; adding VALIDATED to the same caps object makes the check
        // true without attaching it again.
        assertFalse(Config.isNetworkConnected(app))
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        assertTrue(Config.isNetworkConnected(app))
    }

    // The shared AndroidViewModelFactory gives VideoViewModel the Application; the model lives
    // until store.clear().
    private fun videoModel(store: ViewModelStore) =
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[VideoViewModel::class.java]
    private val link = "http://127.0.0.1:9/a.mp4"   // never loads under Robolectric, which is enough here

    @Test fun videoModel_onePlayerPerLink_controls_releasedOnLinkChangeAndClear() {
        val store = ViewModelStore()
        val vm = videoModel(store)
        val first = vm.getPlayer(link)
        // The same link gives back the same player instance.
        assertSame(first, vm.getPlayer(link))
        assertEquals(link, first.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Seeking works before the media loads, and the position reads back as it was set.
        vm.seekTo(5_000); assertEquals(5_000L, vm.getCurrentPosition())
        vm.setPlaybackSpeed(1.5f); assertEquals(1.5f, first.playbackParameters.speed)
        vm.pausePlayer(); assertFalse("pause while loading", first.playWhenReady)
        vm.resumePlayer(); assertTrue(first.playWhenReady)
        assertEquals(first.duration, vm.getDuration())

        val second = vm.getPlayer("http://127.0.0.1:9/b.mp4")
        // A new link releases the old player and builds a new one instead of reusing it.
        assertTrue(first !== second && first.isReleased && !second.isReleased)
        store.clear()
        // Clearing the store releases the player; with no player left, the position reads 0.
        assertTrue(second.isReleased && vm.getExistingPlayer() == null && vm.getCurrentPosition() == 0L)
    }

    /** A blank or missing link is refused and leaves the current player playing. */
    @Test fun videoModel_rejectsBlankOrMissingLink_keepingItsPlayer() {
        val vm = videoModel(ViewModelStore())
        val player = vm.getPlayer(link)
        for (bad in listOf("  ", null)) {
            // Both a whitespace-only string and null throw IllegalArgumentException.
            assertThrows("link '$bad'", IllegalArgumentException::class.java) { vm.getPlayer(bad) }
            assertTrue(player === vm.getExistingPlayer() && !player.isReleased)
        }
    }
}
