/*
 * Drives MainActivity under Robolectric the way a user does, then checks what each step leaves
 * behind. HomeScreen launches the app from its launcher intent, fires drawer and toolbar items,
 * waits for lists to fill, and reads back the dialogs and the activities the app starts.
 * MainShellTest asserts on those results. Each acting helper ends by idling the main looper,
 * because fragment switches, dialog clicks and list binding only settle once posted work has run.
 * Within one test, preferences and static state outlive an activity, which lets the tests check
 * that the theme, the view mode and the first-launch flag survive a second start.
 */
package com.ixmelia.anime

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.ixmelia.anime.activities.*
import com.ixmelia.anime.fragments.CartoonFragment
import com.ixmelia.anime.fragments.MoviesFragment
import com.ixmelia.anime.utils.GoPlayerHelper
import com.ixmelia.anime.utils.SettingsPreferences
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Drives MainActivity as a user does: started from the launcher, drawer taps, toolbar, lists. */
internal object HomeScreen {
    /**
     * Read on every access, so it gives the application of the test now running even though
     * HomeScreen is a singleton object.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * setup() runs the activity through create, start and resume. With firstLaunchDone false the
     * first-launch flag is left as stored, so the welcome dialog appears only if nothing earlier
     * marked the first launch as done.
     */
    fun start(firstLaunchDone: Boolean = true): MainActivity {
        useApiStandIn()
        // These fields are static, so within one JVM they keep whatever an earlier launch set
        // unless they are cleared here.
        CartoonFragment.searchCase = false; MoviesFragment.searchCase = false // a fresh process
        if (firstLaunchDone) GoPlayerHelper.setFirstLaunchCompleted(app)
        // The !! makes the test fail at once if the package declares no launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }
    /**
     * Advances the paused main looper's clock by ms and runs every task due by then, including
     * delayed ones.
     */
    fun idle(ms: Long = 20) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
    fun drawer(a: MainActivity, id: Int) {
        // Fires the item as a tap on it would, then waits 150 ms so the fragment transaction or
        // activity start posted by its handler has run.
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0); idle(150)
    }
    fun title(a: MainActivity) = a.supportActionBar!!.title.toString()
    fun menuItem(a: MainActivity, id: Int) = a.findViewById<Toolbar>(R.id.included_toolbar).menu.findItem(id)
    /**
     * Blocks until the adapter holds at least one row so a list that is still loading is never
     * read, then idles once more so the rows are laid out.
     */
    fun list(a: MainActivity, id: Int) =
        a.findViewById<RecyclerView>(id).also { rv -> waitFor { (rv.adapter?.itemCount ?: 0) > 0 }; idle() }
    fun count(rv: RecyclerView) = rv.adapter!!.itemCount
    fun scrollTo(rv: RecyclerView, pos: Int) { rv.scrollToPosition(pos); idle() }
    fun text(rv: RecyclerView, pos: Int, textId: Int): String {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out, and the !! would then throw.
        scrollTo(rv, pos); return rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(textId).text.toString()
    }
    /**
     * Scrolls for the same reason as text, then clicks the whole row view so the row's own click
     * listener runs.
     */
    fun tap(rv: RecyclerView, pos: Int) { scrollTo(rv, pos); rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick() }
    /**
     * Expands the search view and submits the query with submit set to true, so the submit
     * listener runs and not only the text-change one.
     */
    fun search(a: MainActivity, query: String) = (menuItem(a, R.id.menusearch).actionView as SearchView).apply {
        isIconified = false; setQuery(query, true); idle()
    }
    /**
     * Goes through the dispatcher so registered back callbacks run in the same order as they do
     * for a real back press.
     */
    fun back(a: MainActivity) { a.onBackPressedDispatcher.onBackPressed(); idle() }
    /**
     * The cast fails if the most recent dialog is not an AppCompat AlertDialog.
     */
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * which is one of the AlertDialog.BUTTON_ constants. A dialog without that button returns null
     * here, so the click throws.
     */
    fun press(which: Int) { dialog().getButton(which).performClick(); idle() }
    /**
     * nextStartedActivity removes the intent from Robolectric's queue, so each call returns the
     * next started activity and null once none are left.
     */
    fun started(a: MainActivity): Intent? = shadowOf(a).nextStartedActivity
    /** The screen the app opened, checked, and the item it was handed under [key]. */
    fun opened(a: MainActivity, screen: Class<*>, key: String) =
        started(a)!!.also { assertEquals(screen.name, it.component!!.className) }.getSerializableExtra(key)
    /**
     * The user's pull: a drag down the list at its top, released past the trigger point. The layout then
     * tells its listener when its spinner's View animation ends, a callback Robolectric never makes (it
     * draws nothing); after the gesture it is made here by reflection, so onRefresh still runs only if
     * the gesture started a refresh.
     */
    fun pull(srl: SwipeRefreshLayout) {
        // Presses at the horizontal middle so every event lands inside the layout.
        val x = srl.width / 2f
        fun touch(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, x, y, 0).let { srl.dispatchTouchEvent(it); it.recycle() }
        // The drag goes down from y 10 in twelve 50-pixel steps to 10 + 12 × 50 = 610, a 600-pixel
        // pull, and the finger is lifted at that last point.
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (i in 1..12) touch(MotionEvent.ACTION_MOVE, 10f + i * 50)
        touch(MotionEvent.ACTION_UP, 610f)
        // Lets the work posted by the release run before the spinner's callback is forced.
        idle(500)
        // The layout must hold exactly the list and one other child. single() throws if there are
        // none or several.
        val spinner = (0 until srl.childCount).map(srl::getChildAt).single { it !is RecyclerView }
        // onAnimationEnd is protected on View, so it is made accessible and called on the spinner
        // directly.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }
}

/**
 * Each test launches MainActivity fresh; preferences written in one launch stay visible to the
 * next launch in the same test.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    /**
     * Runs before each test, so it is in place even for work a test does before HomeScreen.start,
     * such as re-creating the application.
     */
    @Before fun api() { useApiStandIn() }

    @Test fun startAppliesThemeOpensLatestEpisodesAndAsksForPlayerOnce() {
        SettingsPreferences(HomeScreen.app).setTheme(SettingsPreferences.THEME_DARK)
        HomeScreen.app.onCreate() // the app created again with the saved theme
        // The default night mode is set for the whole process, so it can be checked before any
        // activity exists.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        val a = HomeScreen.start(firstLaunchDone = false)
        // Masking uiMode to its night bits shows that the new activity's configuration follows the
        // mode the application chose.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals("Latest Episodes", HomeScreen.title(a))
        // The count matches what drawerOpensEveryDestination walks through: 5 fragments, 5
        // screens, share, contact and 3 links make 15.
        assertEquals(15, a.findViewById<NavigationView>(R.id.nav_view).menu.size())
        assertEquals(10, HomeScreen.count(HomeScreen.list(a, R.id.episodes_recyclerview)))
        val welcome = HomeScreen.dialog()
        assertTrue(welcome.isShowing)
        HomeScreen.press(AlertDialog.BUTTON_NEGATIVE) // continue
        assertFalse(welcome.isShowing)
        // Continuing from the welcome dialog also clears the first-launch flag, which is what
        // keeps the next start silent.
        assertFalse(GoPlayerHelper.isFirstLaunch(a))
        HomeScreen.start(firstLaunchDone = false)
        // ShadowDialog keeps the last dialog shown during the test, so getting the same instance
        // back proves the second start showed none.
        assertSame(welcome, ShadowDialog.getLatestDialog()) // not asked again
    }

    @Test fun firstLaunchDownloadOpensStoreAndInstalledPlayerIsNotAsked() {
        val a = HomeScreen.start(firstLaunchDone = false)
        HomeScreen.press(AlertDialog.BUTTON_POSITIVE) // download
        // Choosing download opens the player's store page and still marks the first launch as
        // done.
        assertEquals("market://details?id=com.gogopro.player.goplayerpro", HomeScreen.started(a)!!.dataString)
        assertFalse(GoPlayerHelper.isFirstLaunch(a))

        // Clearing this preferences file undoes the completed first launch, so the next start
        // would ask again unless something else prevents it.
        HomeScreen.app.getSharedPreferences("AppPreferences", 0).edit().clear().commit()
        // Makes the player's package count as installed for the app's package manager.
        shadowOf(HomeScreen.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.gogopro.player.goplayerpro" })
        // After the reset, a null latest dialog can only mean the next start showed none.
        ShadowDialog.reset()
        HomeScreen.start(firstLaunchDone = false)
        assertNull(ShadowDialog.getLatestDialog())
        // With the player installed, the start marks the first launch done without asking.
        assertFalse(GoPlayerHelper.isFirstLaunch(HomeScreen.app))
    }

    @Test fun drawerOpensEveryDestination() {
        val a = HomeScreen.start()
        // Each of these items swaps the fragment, which shows up as a new action-bar title.
        val fragments = listOf(R.id.main to "Cartoons", R.id.movies_list to "Movies", R.id.new_cartoon to "New Cartoons",
            R.id.episodes_times to "Schedule", R.id.latest_episodes to "Latest Episodes")
        for ((id, title) in fragments) { HomeScreen.drawer(a, id); assertEquals(title, HomeScreen.title(a)) }
        val screens = mapOf(R.id.watched_cartoons to WatchedCartoonsActivity::class.java,
            R.id.favorite_cartoons to FavoriteCartoonsActivity::class.java, R.id.favorite_movies to FavoriteMoviesActivity::class.java,
            R.id.downloads to DownloadsActivity::class.java, R.id.settings to SettingsActivity::class.java)
        // Each of these items starts an activity; started() takes that activity's intent off the
        // queue, so every check sees only its own tap.
        for ((id, screen) in screens) { HomeScreen.drawer(a, id); assertEquals(screen.name, HomeScreen.started(a)!!.component!!.className) }
        HomeScreen.drawer(a, R.id.share)
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        HomeScreen.started(a)!!.let { assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals(Intent.ACTION_SEND, (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action) }
        HomeScreen.drawer(a, R.id.contact_us)
        // Contact opens a mailto intent, and the address is in the scheme-specific part of its
        // data.
        HomeScreen.started(a)!!.let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("support@example.com", it.data!!.schemeSpecificPart)
            assertEquals("mailto", it.scheme) }
        for ((id, url) in listOf(R.id.instagram to "https://www.instagram.com/example",
                R.id.facebook to "https://www.facebook.com/example", R.id.telegram to "https://t.me/example")) {
            // Each link item opens its URL with ACTION_VIEW.
            HomeScreen.drawer(a, id)
            HomeScreen.started(a)!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(url, it.dataString) }
        }
    }

    @Test fun viewModeTogglesListAndGridAndIsKept() {
        val a = HomeScreen.start()
        // The item is looked up again on each call instead of being held, so every assertion sees
        // the toolbar's current menu.
        val toggle = { HomeScreen.menuItem(a, R.id.toggle_view) }
        assertTrue(toggle().isVisible)
        // In list mode the icon is ic_grid, and after the tap it becomes ic_list.
        assertEquals(R.drawable.ic_grid, shadowOf(toggle().icon).createdFromResId)
        a.findViewById<Toolbar>(R.id.included_toolbar).menu.performIdentifierAction(R.id.toggle_view, 0) // tap
        assertTrue(HomeScreen.list(a, R.id.episodes_recyclerview).layoutManager is GridLayoutManager)
        assertEquals(R.drawable.ic_list, shadowOf(toggle().icon).createdFromResId)
        HomeScreen.drawer(a, R.id.episodes_times)
        // The schedule screen hides the toggle, and returning to the cartoons list shows it again.
        assertFalse(toggle().isVisible)
        HomeScreen.drawer(a, R.id.main)
        assertTrue(toggle().isVisible)
        // The grid choice made on the episodes list also applies to the cartoons list.
        assertTrue(HomeScreen.list(a, R.id.cartoons_recyclerview).layoutManager is GridLayoutManager)

        val next = HomeScreen.start() // next start keeps grid
        // A new launch reads the stored mode, so it opens in grid with the list icon already set.
        assertTrue(HomeScreen.list(next, R.id.episodes_recyclerview).layoutManager is GridLayoutManager)
        assertEquals(R.drawable.ic_list, shadowOf(HomeScreen.menuItem(next, R.id.toggle_view).icon).createdFromResId)
    }

    @Test fun backAtHomeAsksToExitElsewhereGoesBack() {
        val a = HomeScreen.start()
        HomeScreen.drawer(a, R.id.episodes_times)
        HomeScreen.drawer(a, R.id.main)
        // Back undoes the last drawer switch, returning to the schedule rather than asking to
        // exit.
        HomeScreen.back(a)
        assertEquals("Schedule", HomeScreen.title(a))
        // The schedule's Saturday section holds two entries from the API.
        assertEquals(2, HomeScreen.count(a.findViewById<View>(R.id.day_saturday).findViewById<RecyclerView>(R.id.recyclerView)))
        HomeScreen.back(a)
        assertEquals("Latest Episodes", HomeScreen.title(a))
        assertEquals(10, HomeScreen.count(HomeScreen.list(a, R.id.episodes_recyclerview)))
        // At the start screen, with nothing left to undo, back asks before leaving.
        HomeScreen.back(a)
        assertEquals("Do you want to leave the app?", HomeScreen.dialog().findViewById<TextView>(android.R.id.message)!!.text)
        HomeScreen.press(AlertDialog.BUTTON_NEUTRAL) // cancel
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(HomeScreen.dialog().isShowing || a.isFinishing)
        HomeScreen.back(a)
        HomeScreen.press(AlertDialog.BUTTON_POSITIVE) // rate
        // Rate opens this app's own store page.
        assertEquals("market://details?id=com.ixmelia.anime", HomeScreen.started(a)!!.dataString)
        HomeScreen.back(a)
        HomeScreen.press(AlertDialog.BUTTON_NEGATIVE) // exit
        // Exit is the only choice that finishes the activity.
        assertTrue(a.isFinishing)
    }
}
