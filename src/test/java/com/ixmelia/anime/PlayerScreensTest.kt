/*
 * Opens ExoplayerMoviesActivity and ExoplayerActivity directly with the intent extras they read,
 * then drives their controls: playback across the lifecycle, the favourite star, download, report,
 * share and the full-screen toggle. The expected data is fetched straight from the same API, at
 * the address useApiStandIn returns, so the tests compare against what the app itself receives.
 * Reports are read back from that API to confirm a report arrived. Downloads are checked both in
 * Robolectric's DownloadManager shadow and in the app's database.
 */
package com.ixmelia.anime

import android.Manifest
import android.app.*
import android.content.*
import android.content.pm.*
import android.content.res.*
import android.os.*
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixmelia.anime.activities.*
import com.ixmelia.anime.database.*
import com.ixmelia.anime.model.*
import java.net.URL
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Jobs 16 and 17: the movie and episode players, opened by intent. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val db by lazy { SQLiteDatabaseManager(ctx) }
    // Set in setUp before each test, so the lazy db and the helpers can rely on it.
    private lateinit var api: String

    @Before fun setUp() { api = useApiStandIn() }

    // Reads only the first page; first() throws if the id is not on it.
    private fun movie(id: Int) =
        Gson().fromJson(URL(api + "movies?page=1").readText(), Array<Movie>::class.java).first { it.id == id }
    private fun reports() = Gson().fromJson(URL(api + "reports").readText(), Array<Report>::class.java).toList()
    // Returns the controller rather than the activity, so tests can drive the lifecycle and
    // configuration changes.
    private fun openMovie(m: Movie) = Robolectric.buildActivity(ExoplayerMoviesActivity::class.java,
        Intent(ctx, ExoplayerMoviesActivity::class.java).putExtra("movie", m).putExtra("videoUrl", m.video)).setup()

    // Runs every task that is due without moving the clock forward.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }
    private fun yes() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle() }
    // The URI of the item the player has loaded. Each !! fails the test if no player or item is
    // set.
    private fun playing(a: Activity, id: Int) = a.findViewById<PlayerView>(id).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    // The drawable resource the full-screen icon was created from.
    private fun icon(a: Activity) = shadowOf(a.findViewById<ImageView>(R.id.iv_full_screen).drawable).createdFromResId
    // True only while the latest dialog is showing and its message is the expected thank-you text.
    private fun thanked() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text == "شكراً لك! تم الإبلاغ عن المشكلة."
    // Asserts that exactly one download was queued, on every call, and returns the shadow of that
    // request.
    private fun queued() = shadowOf(ctx.getSystemService(DownloadManager::class.java))
        .also { assertEquals(1, it.requestCount) }.getRequest(0).let { shadowOf(it) }

    @Test fun moviePlayer_playsStarsDownloadsReportsAndShares() {
        val m = movie(1)
        val screen = openMovie(m)
        val a = screen.get()
        assertEquals(m.video, playing(a, R.id.video_view))
        val player = a.findViewById<PlayerView>(R.id.video_view).player!!
        screen.pause().stop()
        // Pausing and stopping the screen turns off play-when-ready, and resuming turns it back
        // on.
        assertFalse(player.playWhenReady)   // no sound while the screen is hidden
        screen.start().resume()
        assertTrue(player.playWhenReady)

        click(a, R.id.empty_star)
        assertTrue(db.isMovieFavorite(1) && shown(a, R.id.filled_star) && !shown(a, R.id.empty_star))
        // A second screen for the same movie already shows the filled star, because the state is
        // read from the database.
        assertTrue(shown(openMovie(m).get(), R.id.filled_star))   // kept for the next time
        click(a, R.id.filled_star)
        assertTrue(!db.isMovieFavorite(1) && shown(a, R.id.empty_star))

        click(a, R.id.ivDownload); yes()
        // Confirming the download records the movie's name and a file name that the queued
        // destination must end with.
        val file = db.getDownloads().single().also { assertEquals(m.name, it.title) }.path
        assertEquals(m.video, queued().uri.toString())
        assertTrue(queued().destination.path!!.endsWith("/${Environment.DIRECTORY_DOWNLOADS}/$file"))
        // Where the storage permission had to be asked for, the grant starts the download.
        a.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The count is 2 because the click saved one record and the permission grant started and
        // saved another.
        assertEquals(2, db.getDownloads().size)

        click(a, R.id.ivReport); yes()
        waitFor { thanked() }
        // A movie report carries the movie's id, link and name, and the movie type text.
        assertTrue(reports().any { it.id == 1 && it.url == m.video && it.title == m.name && it.type == "فيلم" })

        click(a, R.id.ivShare)
        val share = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test fun episodePlayer_asFavouritesStartIt_starDownloadAndReport() {
        val url = api + "videos/ep-fav.mp4"
        val a = Robolectric.buildActivity(ExoplayerActivity::class.java, Intent(ctx, ExoplayerActivity::class.java)
            .putExtra("episode", Episode().apply { video = url }).putExtra("title", "Ep 7").putExtra("thumb", "t7")
            .putExtra("playlistTitle", "Season 2").putExtra("cartoonTitle", "Night Harbor")).setup().get()
        assertEquals(url, playing(a, R.id.videoView))

        click(a, R.id.emptyStar)
        // The database assigns the id, so it is taken from the saved row; all other fields come
        // from the intent extras.
        assertEquals(listOf(Favorite(db.getFavoriteData()[0].id, "Ep 7", "Season 2", "Night Harbor", "t7", url)), db.getFavoriteData())
        assertTrue(shown(a, R.id.filledStar))
        click(a, R.id.filledStar)
        assertTrue(db.getFavoriteData().isEmpty() && shown(a, R.id.emptyStar))

        click(a, R.id.ivDownload); yes()
        assertEquals(url, queued().uri.toString())
        // An episode's download title joins the cartoon, playlist and episode title with " - ".
        assertEquals("Night Harbor - Season 2 - Ep 7", db.getDownloads().single().title)

        click(a, R.id.report); yes()
        waitFor { thanked() }
        // An episode report carries the link, the title extra and the episode type text.
        assertTrue(reports().any { it.url == url && it.title == "Ep 7" && it.type == "حلقة" })
    }

    /** Full screen: portrait → landscape with the exit icon; in landscape → the system's choice; large screens keep theirs. */
    @Test fun fullScreenToggle_followsTheCurrentOrientation() {
        val screen = openMovie(movie(1))
        click(screen.get(), R.id.iv_full_screen)
        // In portrait, the toggle asks for landscape and switches to the exit icon.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().requestedOrientation)
        assertEquals(R.drawable.exit_full_screen, icon(screen.get()))

        RuntimeEnvironment.setQualifiers("+land")
        // Applies the landscape qualifier as a configuration change and works on the activity that
        // results.
        val a = screen.configurationChange(Configuration(ctx.resources.configuration)).get()
        click(a, R.id.iv_full_screen)
        // In landscape, the toggle hands orientation back to the system and restores the open
        // icon.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.requestedOrientation)
        assertEquals(R.drawable.open_full_screen, icon(a))

        RuntimeEnvironment.setQualifiers("+large-port")
        // On a large portrait screen the toggle leaves both the orientation and the icon
        // unchanged.
        val big = openMovie(movie(1)).get()
        val before = big.requestedOrientation
        click(big, R.id.iv_full_screen)
        assertEquals(before to R.drawable.open_full_screen, big.requestedOrientation to icon(big))
    }
}
