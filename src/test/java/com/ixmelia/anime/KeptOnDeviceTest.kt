/*
 * Robolectric tests of the screens that list rows kept in the local database: downloads, watched
 * and favourite cartoons, favourite movies and favourite episodes. They also check
 * SQLiteDatabaseManager's rules on duplicates and deletes. Each test writes rows straight through
 * db, builds the activity with Robolectric and lays its list out at a fixed size so the rows exist
 * as child views. It then taps, and checks the Intents started, the dialogs shown and what the
 * database holds afterwards. The helpers act on the latest dialog through ShadowDialog and idle
 * the main looper after each action, so posted work has run before any check.
 */
package com.ixmelia.anime

import android.app.*
import android.content.*
import android.os.*
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixmelia.anime.activities.*
import com.ixmelia.anime.database.*
import com.ixmelia.anime.model.*
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Jobs 18-22: downloads, watched and favourite cartoons, favourite movies and episodes kept on the device. */
@RunWith(RobolectricTestRunner::class)
class KeptOnDeviceTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    // Lazy, so the database manager is built only when a test first uses it, which is after setUp.
    private val db by lazy { SQLiteDatabaseManager(ctx) }
    // The API base address, ending in a slash. It is used to read movies directly and to build
    // episode video links.
    private lateinit var api: String

    @Before fun setUp() { api = useApiStandIn() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun press(which: Int) { dialog().getButton(which).performClick(); idle() }
    // Clicks a dialog list item by position, as a user tapping that row would.
    private fun pick(item: Int) { dialog().listView.performItemClick(null, item, item.toLong()); idle() }
    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    // Registers an activity that answers the "goplayer.launch.me" action in the default category,
    // so the app's implicit Intent resolves. Without it the app offers the player's store page
    // instead.
    private fun installPlayer() {
        val player = ComponentName("com.gogopro.player.goplayerpro", "com.gogopro.player.Launch")
        shadowOf(ctx.packageManager).addActivityIfNotPresent(player)
        shadowOf(ctx.packageManager).addIntentFilterForActivity(player,
            IntentFilter("goplayer.launch.me").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    // Lays the list out at 1080 by 4000 pixels so the RecyclerView creates child views; without
    // layout getChildAt would find no rows.
    private fun rows(a: Activity, id: Int): RecyclerView = a.findViewById<RecyclerView>(id).apply {
        idle(); measure(exactly(1080), exactly(4000)); layout(0, 0, 1080, 4000)
    }
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
    // An id of 0 stands for the whole row view; any other id picks a view inside the row.
    private fun row(list: RecyclerView, i: Int, id: Int = 0) = list.getChildAt(i).let { if (id == 0) it else it.findViewById<View>(id) }
    // Reads only the laid-out children, so it relies on rows() having made room for all of them.
    private fun titles(list: RecyclerView, id: Int) = (0 until list.childCount).map { (row(list, it, id) as TextView).text.toString() }
    private fun tap(v: View) { v.performClick(); idle() }

    // Parses page 1 of the movies with Gson from the same API the app uses, so expected names and
    // links match what the screen shows.
    private fun movies(): List<Movie> = Gson().fromJson(URL(api + "movies?page=1").readText(), Array<Movie>::class.java).toList()

    @Test fun downloads_tapPlaysTheFile_deleteAsksThenRemovesRecordAndFile() {
        // The record keeps only the file name "a1.mp4", and the screen resolves it inside the
        // public Downloads folder.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "a1.mp4")
        file.parentFile!!.mkdirs(); file.writeText("video")
        db.insertDownload("Night Harbor", "a1.mp4")
        installPlayer()
        val a = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        val list = rows(a, R.id.downloads_recyclerview)
        assertEquals(listOf("Night Harbor"), titles(list, R.id.downloadTitle))
        tap(row(list, 0))
        val play = shadowOf(a).nextStartedActivity
        // The player receives the full path of that file as its url extra.
        assertEquals("goplayer.launch.me" to file.path, play.action to play.getStringExtra("url"))

        // The negative button leaves both the file and the record in place. The positive one then
        // removes the file, the record and the row.
        tap(row(list, 0, R.id.deleteIcon)); press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(file.exists() && db.getDownloads().size == 1)
        tap(row(list, 0, R.id.deleteIcon)); press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(!file.exists() && db.getDownloads().isEmpty() && list.adapter!!.itemCount == 0)
    }

    @Test fun downloads_withoutThePlayer_offersItsStorePage() {
        db.insertDownload("Night Harbor", "a1.mp4")
        val a = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        tap(row(rows(a, R.id.downloads_recyclerview), 0))
        // Without the player installed, a tap shows the install message, and its positive button
        // opens the store page for the player's package.
        assertEquals(ctx.getString(R.string.install_goplayer_message), message())
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.gogopro.player.goplayerpro", shadowOf(a).nextStartedActivity.dataString)
    }

    private fun cartoonsOpenInformation(screen: Class<out Activity>, keep: (Cartoon) -> Unit) {
        // Cartoon 1 is stored before cartoon 2. The expected order puts cartoon 2 first (newest
        // first), so row 1 is cartoon 1.
        keep(Cartoon(1, "Sky Dragon Tales", "http://img.example/1.jpg", 1)); keep(Cartoon(2, "Moon Rabbit", null, 1))
        val a = Robolectric.buildActivity(screen).setup().get()
        val list = rows(a, R.id.cartoons_recyclerview)
        assertEquals(listOf("Moon Rabbit", "Sky Dragon Tales"), titles(list, R.id.cartoonTitle))
        tap(row(list, 1))
        val open = shadowOf(a).nextStartedActivity
        assertEquals(InformationActivity::class.java.name, open.component!!.className)
        assertEquals(1, (open.getSerializableExtra("cartoon") as Cartoon).id)
    }

    @Test fun watchedCartoons_newestFirst_tapOpensInformation() =
        cartoonsOpenInformation(WatchedCartoonsActivity::class.java) { db.insertWatchedCartoon(it) }

    @Test fun favouriteCartoons_newestFirst_tapOpensInformation() =
        cartoonsOpenInformation(FavoriteCartoonsActivity::class.java) { db.insertFavoriteCartoon(it) }

    /** Lower quality plays the m.mp4 link; 720p, or a link not ending in s.mp4, keeps it; download queues and records. */
    @Test fun favouriteMovies_tapAsksQuality_thenWatchOrDownload() {
        val (one, three) = movies().let { ms -> ms.first { it.id == 1 } to ms.first { it.id == 3 } }
        db.insertFavoriteMovie(one); db.insertFavoriteMovie(three)
        installPlayer()
        val a = Robolectric.buildActivity(FavoriteMoviesActivity::class.java).setup().get()
        val list = rows(a, R.id.moviesRecyclerview)
        // Movie 1 was stored before movie 3, so movie 3 is row 0.
        assertEquals(listOf(three.name, one.name), titles(list, R.id.movieTitle))
        // Each pair is a row and a quality index: row 1 (movie 1) with a lower quality, and row 0
        // (movie 3) with index 0 (720p). The final pick(0) chooses watch.
        val watched = listOf(1 to 1, 0 to 2).map { (i, quality) ->
            tap(row(list, i)); pick(quality); pick(0)
            shadowOf(a).nextStartedActivity.let { it.action + " " + it.getStringExtra("url") }
        }
        // Movie 1's link has s.mp4 swapped for m.mp4, while movie 3's link is played unchanged.
        assertEquals(listOf(one.video!!.replace("s.mp4", "m.mp4"), three.video).map { "goplayer.launch.me $it" }, watched)
        tap(row(list, 1)); pick(0); pick(1)                   // movie 1, 720p, download
        // The download is queued with the movie's original link, and a download row is stored
        // under the movie's name.
        assertEquals(one.video, shadowOf(shadowOf(ctx.getSystemService(DownloadManager::class.java)).getRequest(0)).uri.toString())
        assertEquals(listOf(one.name), db.getDownloads().map { it.title })
    }

    @Test fun favouriteEpisodes_emptyView_tapPlays_deleteAsks_undoRestores() {
        val screen = Robolectric.buildActivity(FavoriteEpisodeActivity::class.java).setup()
        val a = screen.get()
        fun shown(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
        // With no favourites, the empty view is shown.
        assertTrue(shown(R.id.emptyView))
        db.insertFavorite(Favorite(0, "Ep 1", "S1", "Sky", "t1", api + "videos/e1.mp4"))
        db.insertFavorite(Favorite(0, "Ep 2", "S1", "Sky", "t2", api + "videos/e2.mp4"))
        // The rows were stored after creation, so pausing and resuming is what makes the screen
        // reload them.
        screen.pause().resume()
        var list = rows(a, R.id.favoritesRecyclerview)
        assertEquals(listOf("Ep 2", "Ep 1"), titles(list, R.id.favoriteTitle))

        tap(row(list, 0))
        val play = shadowOf(a).nextStartedActivity
        // Tapping a favourite plays it in ExoplayerActivity, which gets an Episode holding the
        // stored link plus the titles and thumbnail as string extras.
        assertEquals(ExoplayerActivity::class.java.name, play.component!!.className)
        assertEquals(api + "videos/e2.mp4", (play.getSerializableExtra("episode") as Episode).video)
        assertEquals(listOf("Ep 2", "t2", "S1", "Sky"), listOf("title", "thumb", "playlistTitle", "cartoonTitle").map { play.getStringExtra(it) })

        // Read before deleting, while the list is newest first, so index 1 is "Ep 1" with its
        // stored id.
        val ep1 = db.getFavoriteData()[1]
        // Each round confirms a delete of the current top row: first Ep 2, then Ep 1.
        repeat(2) { tap(row(rows(a, R.id.favoritesRecyclerview), 0, R.id.deleteButton)); press(AlertDialog.BUTTON_POSITIVE) }
        assertTrue(db.getFavoriteData().isEmpty() && list.adapter!!.itemCount == 0 && shown(R.id.emptyView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the first snackbar gives way to the second
        tap(a.findViewById(R.id.snackbar_action))             // undo the last delete: Ep 1, with its id
        // Favorite is a data class, so equality here also checks that the restored row got back
        // its old id.
        assertEquals(listOf(ep1), db.getFavoriteData())
        list = rows(a, R.id.favoritesRecyclerview)
        // Once a row is back, the list is shown again and the empty view is hidden.
        assertTrue(shown(R.id.favoritesRecyclerview) && !shown(R.id.emptyView))
        assertEquals(listOf("Ep 1"), titles(list, R.id.favoriteTitle))
    }

    /** Each kept table holds an item once, and delete removes it. */
    @Test fun keptRows_insertingTwiceKeepsOne_deleteRemoves() {
        val c = Cartoon(4, "Star Pilots")
        fun sizes() = listOf(db.getCartoonsFavoriteData(), db.getCartoonsWatchedData(), db.getMoviesFavoriteData(),
            db.getFavoriteData(), db.getDownloads()).map { it.size }
        // Each kind of row is inserted twice with identical values.
        repeat(2) {
            db.insertFavoriteCartoon(c); db.insertWatchedCartoon(c); db.insertFavoriteMovie(Movie(id = 7))
            db.insertFavorite(Favorite(videoUrl = "http://v/e.mp4")); db.insertDownload("Ep", "x.mp4")
        }
        assertEquals(listOf(1, 1, 1, 1, 1), sizes())
        db.deleteFavoriteCartoon(4); db.deleteWatchedCartoon(4); db.deleteFavoriteMovie(7)
        // Favourite and download rows are deleted by the ids read back from the database, since
        // the inserts were made with id 0.
        db.deleteFavorite(db.getFavoriteData()[0].id); db.deleteDownload(db.getDownloads()[0].id)
        assertEquals(listOf(0, 0, 0, 0, 0), sizes())
    }
}
