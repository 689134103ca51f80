/*
 * Base class of the watch tests, with helpers that fetch data, open screens and drive dialogs.
 * Data comes straight from ApiService, built through ApiClient. Screens are built with Robolectric
 * from the same intents the app sends, and follow checks and rebuilds the activity the app has
 * just started. The dialog helpers wait on the main looper for a new AlertDialog that is showing,
 * so callers pass the previous dialog to tell the two apart. network, installPlayer and playerUrl
 * set up or read the shadowed connectivity, the package manager and the started intents.
 */
package com.ixmelia.anime

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ixmelia.anime.activities.EpisodesActivity
import com.ixmelia.anime.activities.MovieInformationActivity
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared steps of the watch tests (jobs 10-15), run against the API stand-in. */
abstract class WatchFlow {
    /**
     * Runs before each subclass test, so the anime.api.url property is set before any request.
     */
    @Before fun useStandIn() { useApiStandIn() }

    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so create runs again on each use.
     */
    private val api get() = ApiClient.getClient(app).create(ApiService::class.java)
    fun cartoon(id: Int) = api.getCartoons(1).blockingGet().first { it.id == id }
    /**
     * Movies come ten per page: ids 1 to 10 are on page 1, and id 23 is on page (22 / 10) + 1 = 3.
     */
    fun movie(id: Int) = api.getMovies((id - 1) / 10 + 1).blockingGet().first { it.id == id }

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Builds the activity the app just started, from that very intent. */
    fun <T : Activity> follow(cls: Class<T>): T = shadowOf(app).nextStartedActivity.let {
        // Fails unless the next started intent targets cls; a missing intent fails here too.
        assertEquals(cls.name, it?.component?.className)
        start(cls, it)
    }

    /** Episodes of playlist 101 of cartoon 1, opened as PlayListsActivity opens them. */
    fun episodes(): Pair<EpisodesActivity, RecyclerView> {
        val playlist = api.getPlaylists(1).blockingGet().first { it.id == 101 }
        val a = start(EpisodesActivity::class.java, Intent(app, EpisodesActivity::class.java)
            .putExtra("cartoon", cartoon(1)).putExtra("playlist", playlist))
        val list = a.findViewById<RecyclerView>(R.id.episodessRecyclerview)
        // Returns only after all ten episodes of the playlist have loaded.
        waitFor { list.adapter!!.itemCount == 10 }
        return a to list
    }

    /** As the movie list opens it. */
    fun movieInformation(id: Int) = start(MovieInformationActivity::class.java,
        Intent(app, MovieInformationActivity::class.java).putExtra("movie", movie(id)))

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    fun Activity.menuItem(id: Int) = findViewById<Toolbar>(R.id.included_toolbar).menu.findItem(id)
    fun Activity.select(id: Int) = onOptionsItemSelected(menuItem(id))

    /** Lays the list out tall, so every row is bound. */
    fun layOut(list: RecyclerView) {
        // 40000 pixels high, so every row of these lists fits.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(40000, EXACTLY))
        list.layout(0, 0, 1080, 40000)
    }

    /**
     * Lays the list out first, since view holders exist only for bound rows; !! fails when
     * position i has no holder.
     */
    fun row(list: RecyclerView, i: Int): View = layOut(list).let { list.findViewHolderForAdapterPosition(i)!!.itemView }

    fun dialog(previous: Any?): AlertDialog {
        // A dialog identical to previous does not count, so the wait ends only on a new dialog.
        waitFor { ShadowDialog.getLatestDialog().let { it is AlertDialog && it.isShowing && it !== previous } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The list dialog that [action] leads to, at once or after a link lookup. */
    fun dialogAfter(action: () -> Unit) = ShadowDialog.getLatestDialog().let { action(); dialog(it) }

    fun items(d: AlertDialog) = d.listView.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /** Taps [item]; returns the dialog it leads to when [next]. */
    fun pick(d: AlertDialog, item: String, next: Boolean = true): AlertDialog? {
        // The item is found by its label, and the first match wins.
        val i = items(d).indexOf(item)
        d.listView.performItemClick(null, i, i.toLong())
        // With next false, waitFor { true } idles the looper once, so the tap's work runs before
        // returning.
        return if (next) dialog(d) else null.also { waitFor { true } }
    }

    fun network(connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Disconnected means no active network info; the capabilities are left untouched.
        if (!connected) return shadowOf(cm).setActiveNetworkInfo(null)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NET_CAPABILITY_VALIDATED)
        // Both INTERNET and VALIDATED are needed for Config.isNetworkConnected, as the settings
        // test shows.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The external player: an activity for "goplayer.launch.me". */
    fun installPlayer() {
        val player = ComponentName("com.gogopro.player.goplayerpro", "com.gogopro.player.Launch")
        // Registers the activity and its filter, so an intent with that action and the default
        // category resolves to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(player)
        shadowOf(app.packageManager).addIntentFilterForActivity(player,
            IntentFilter("goplayer.launch.me").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Consumes the next started intent and gives null unless it launches the external player.
     */
    fun playerUrl(): String? = shadowOf(app).nextStartedActivity
        ?.takeIf { it.action == "goplayer.launch.me" }?.getStringExtra("url")

    /** Runs [action], then waits until the link lookup threads it started have answered. */
    fun afterLookups(action: () -> Unit) {
        // New threads are found by comparing snapshots of all live threads taken before and after
        // action.
        val before = Thread.getAllStackTraces().keys
        action()
        val started = Thread.getAllStackTraces().keys - before
        // Waits only on default-named threads started during action, such as the unnamed Thread
        // that LowCostVideo.find starts.
        waitFor { started.none { it.isAlive && it.name.startsWith("Thread-") } }
        // A final pass runs what those threads posted to the main looper.
        waitFor { true }
    }
}
