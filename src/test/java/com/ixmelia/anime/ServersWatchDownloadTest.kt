/*
 * Tests the servers screens of an episode and of a movie, and the watch-or-download dialog they
 * lead to, using the WatchFlow helpers. A servers screen is reached by tapping a list row or a
 * watch button; follow then builds the activity the app started. Each shown server button either
 * offers watch and download at once or first resolves a list of qualities. The final step either
 * hands a URL to the player, which playerUrl reads, or queues a download and records it in the
 * database. network switches connectivity, so the offline path can be checked to show a toast and
 * no dialog.
 */
package com.ixmelia.anime

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixmelia.anime.activities.DownloadsActivity
import com.ixmelia.anime.activities.MovieServersActivity
import com.ixmelia.anime.activities.ServersActivity
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.utils.SettingsPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 13 (servers of an episode or a movie) and 14 (the watch/download dialog). */
@RunWith(RobolectricTestRunner::class)
class ServersWatchDownloadTest : WatchFlow() {
    private val episodeOptions = listOf("Watch episode", "Download episode")
    /**
     * The six server rows in screen order, compared as shown or hidden.
     */
    private val rows = listOf(R.id.llServer1, R.id.llServer2, R.id.llServer3, R.id.llServer4, R.id.llServer5, R.id.llServer6)

    /**
     * Lists which rows are visible, in order, so a test can tell which links the screen received.
     */
    private fun Activity.shownRows() = rows.map { shown(it) }

    /** Episode 1005: plain link, xgetter link with three qualities, xgetter link with one. */
    private fun servers(): ServersActivity {
        // The fifth row of the episodes list is episode 1005.
        row(episodes().second, 4).performClick()
        // follow builds the ServersActivity that the row click started.
        return follow(ServersActivity::class.java)
    }

    /** Episode 1001 has one server, a plain link. */
    private fun optionsOfEpisode1(): AlertDialog = episodes().second.let { dialogAfter { row(it, 0).performClick() } }

    @Test
    fun episodeServersShowAButtonPerLinkAndResolveXgetterQualities() {
        network(true)
        val a = servers()
        assertEquals("Episode 5 - Part 5", a.supportActionBar!!.title)
        // Three links give three visible rows, and the rest stay hidden.
        assertEquals(listOf(true, true, true, false, false, false), a.shownRows())
        // A plain link goes straight to the watch-or-download dialog.
        assertEquals(episodeOptions, items(dialogAfter { a.tap(R.id.btnServer1) }))
        val qualities = dialogAfter { a.tap(R.id.btnServer2) }
        assertEquals(listOf("1080p", "720p", "360p"), items(qualities))
        installPlayer()
        pick(pick(qualities, "360p")!!, "Watch episode", next = false)
        // The chosen quality's own file is what reaches the player.
        assertEquals(true, playerUrl()!!.endsWith("/videos/multi-360.mp4"))
    }

    @Test
    fun oneQualityGoesStraightToWatchOrDownloadAndNoNetworkGivesAMessage() {
        network(true)
        val a = servers()
        // A resolved link with a single quality skips the quality list.
        assertEquals(episodeOptions, items(dialogAfter { a.tap(R.id.btnServer3) }))
        network(false)
        val shown = ShadowDialog.getShownDialogs().size
        a.tap(R.id.btnServer1)
        a.tap(R.id.btnServer2)
        // Offline, each of the two taps shows the connection toast, which gives a count of 2, and
        // no new dialog opens.
        assertEquals("من فضلك تأكد من اتصالك بالانترنت" to 2, ShadowToast.getTextOfLatestToast() to ShadowToast.shownToastCount())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun movieServersPairEachButtonWithItsLink() {
        network(true)
        movieInformation(3).tap(R.id.btnWatchMovie)
        val a = follow(MovieServersActivity::class.java)
        assertEquals("Midnight Express", a.supportActionBar!!.title)
        // Rows 1, 2 and 4 are shown, so each button stays paired with its link even where earlier
        // slots are empty.
        assertEquals(listOf(true, true, false, true, false, false), a.shownRows())
        val options = dialogAfter { a.tap(R.id.btnServer4) }
        assertEquals(listOf("Watch movie", "Download movie"), items(options))
        installPlayer()
        pick(options, "Watch movie", next = false)
        // The fourth button plays the fourth link's file.
        assertEquals(true, playerUrl()!!.endsWith("/videos/movie3-d.mp4"))

        movieInformation(5).tap(R.id.btnWatchMovie) // its second server's link is resolved first
        // Builds the servers screen from the intent the information screen started.
        val left = Robolectric.buildActivity(MovieServersActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        afterLookups {
            left.get().tap(R.id.btnServer2)
            val loading = ShadowDialog.getLatestDialog()
            left.pause().stop().destroy() // left before the link is found
            // Destroying the screen while a link is being resolved leaves its loading dialog
            // dismissed.
            assertEquals(false, loading.isShowing)
        }
    }

    @Test
    fun watchHandsTheLinkToThePlayerOrOffersItsStorePage() {
        val prompt = pick(optionsOfEpisode1(), "Watch episode")!!
        assertEquals(app.getString(R.string.install_goplayer_message),
            prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        val store = shadowOf(app).nextStartedActivity
        // Accepting the prompt opens the player's store page.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=com.gogopro.player.goplayerpro", store.action to store.dataString)

        installPlayer()
        pick(optionsOfEpisode1(), "Watch episode", next = false)
        assertEquals(true, playerUrl()!!.endsWith("/videos/ep1001.mp4"))
    }

    @Test
    fun downloadQueuesTheLinkUnderTheChosenFolderAndRecordsIt() {
        // The download folder setting decides which public folder receives the file.
        SettingsPreferences(app).setDownloadPath(Environment.DIRECTORY_MOVIES)
        pick(optionsOfEpisode1(), "Download episode", next = false)
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        val request = shadowOf(manager.getRequest(0))
        assertEquals(true, request.uri.toString().endsWith("/videos/ep1001.mp4"))
        val file = File(request.destination.path!!)
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), file.parentFile)
        // The file is named with a random UUID in its 8-4-4-4-12 hex form, followed by .mp4.
        assertEquals(true, file.name.matches(Regex("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}\\.mp4")))
        assertEquals(app.getString(R.string.episode_downloading), ShadowToast.getTextOfLatestToast())
        val record = SQLiteDatabaseManager(app).getDownloads().single()
        // The record's title joins the cartoon, season, episode and part, and its path ends with
        // the queued file name.
        assertEquals("Sky Dragon Tales - Season 1 - Episode 1 - Part 1", record.title)
        assertEquals(true, record.path!!.endsWith(file.name))

        // The Downloads screen hands that very file to the player.
        installPlayer()
        val downloads = start(DownloadsActivity::class.java, Intent(app, DownloadsActivity::class.java))
        row(downloads.findViewById<RecyclerView>(R.id.downloads_recyclerview), 0).performClick()
        // The player is handed the local file path, not the original URL.
        assertEquals(file.path, playerUrl())
    }
}
