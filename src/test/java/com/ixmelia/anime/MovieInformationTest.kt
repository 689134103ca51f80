/*
 * Tests the movie information screen through the WatchFlow helpers. movieInformation opens a movie
 * by id, tap and select act on views and menu items, and dialogAfter and pick step through the
 * watch dialogs until a player link or a download is reached. A favourite is checked in two
 * places: in the database, and in which star item a freshly opened screen shows. The text checks
 * compare the screen with the movie data the API returns.
 */
package com.ixmelia.anime

import android.view.View
import com.ixmelia.anime.activities.MovieInformationActivity
import com.ixmelia.anime.activities.MovieServersActivity
import com.ixmelia.anime.database.SQLiteDatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 15: a movie's information, its watch button and its favourite star. */
@RunWith(RobolectricTestRunner::class)
class MovieInformationTest : WatchFlow() {
    /**
     * These are the items of the quality dialog that movies without other servers show.
     */
    private val qualities = listOf("High (720p)", "Medium (480p)", "Low (360p)")
    /**
     * These are the items of the dialog that follows a quality choice.
     */
    private val movieOptions = listOf("Watch movie", "Download movie")

    /**
     * Returns the dialog that the watch button shows.
     */
    private fun MovieInformationActivity.watch() = dialogAfter { tap(R.id.btnWatchMovie) }

    @Test
    fun detailsWatchOpensTheServersAndTheStarIsKept() {
        val a = movieInformation(3)
        assertEquals("Midnight Express", a.supportActionBar!!.title)
        assertEquals(listOf("Story of the movie Midnight Express.", "Action", "7.7", "2003", "All ages", "Ongoing"),
            listOf(R.id.tvStory, R.id.tvCategory, R.id.tvWorldRate, R.id.tvViewDate, R.id.tvAgeRate, R.id.tvStatus)
                .map { a.text(it) })
        a.tap(R.id.btnWatchMovie)
        // Movie 3 hands its whole object, under the key "movie", to the servers screen.
        assertEquals(movie(3), follow(MovieServersActivity::class.java).intent.getSerializableExtra("movie"))

        a.select(R.id.menu_empty_star)
        // The empty star saves the movie, and a new screen for the same id shows the filled star.
        assertEquals(listOf(movie(3)), SQLiteDatabaseManager(app).getMoviesFavoriteData())
        val again = movieInformation(3)
        assertEquals(true, again.menuItem(R.id.menu_filled_star).isVisible)
        again.select(R.id.menu_filled_star)
        // The filled star removes the movie, and the screen switches back to the empty star.
        assertEquals(false to true, SQLiteDatabaseManager(app).isMovieFavorite(3) to again.menuItem(R.id.menu_empty_star).isVisible)
    }

    @Test
    fun withoutOtherServersWatchAsksTheQualityAndLowerQualitiesTakeTheMLink() {
        installPlayer()
        val a = movieInformation(1)
        // Medium and High both play the file named with the m and s suffix below.
        for ((quality, link) in listOf("Medium (480p)" to "movie1m.mp4", "High (720p)" to "movie1s.mp4")) {
            val asked = a.watch()
            assertEquals(qualities, items(asked))
            pick(pick(asked, quality)!!, "Watch movie", next = false)
            // The first argument names the failing quality in the assertion message.
            assertEquals(quality, true, playerUrl()!!.endsWith("/videos/$link"))
        }
        pick(pick(a.watch(), "Low (360p)")!!, "Download movie", next = false)
        // The download choice records a single entry titled with the movie's name.
        assertEquals("Night Harbor", SQLiteDatabaseManager(app).getDownloads().single().title)
    }

    @Test
    fun xgetterMovieResolvesItsLinkOrReportsTheFailure() {
        val multi = movieInformation(10)                  // its story has 471 characters
        // The story is cut to 300 characters and the More button is shown.
        assertEquals(300 to true, multi.text(R.id.tvStory).length to multi.shown(R.id.btnMore))
        multi.tap(R.id.btnMore)
        assertEquals(movie(10).story, multi.text(R.id.tvStory))
        val resolved = pick(multi.watch(), "High (720p)")!!
        // A link of the xgetter kind resolves into three qualities before the watch-or-download
        // choice is offered.
        assertEquals(listOf("1080p", "720p", "360p"), items(resolved))
        assertEquals(movieOptions, items(pick(resolved, "1080p")!!))

        assertEquals(movieOptions, items(pick(movieInformation(6).watch(), "High (720p)")!!))

        val left = movieInformation(10)
        val asked = left.watch()
        // The assertion after this checks that no further dialog appeared once the screen had
        // finished.
        afterLookups { asked.listView.performItemClick(null, 0, 0); left.finish() } // left before the links come
        assertEquals(asked, ShadowDialog.getLatestDialog())

        val none = movieInformation(12).watch()
        pick(none, "High (720p)", next = false)
        // Failing to resolve shows an error toast, and the quality dialog stays the latest dialog.
        waitFor { ShadowToast.getTextOfLatestToast() == "حصل خطأ ما الرجاء المحاولة لاحقا" }
        assertEquals(none, ShadowDialog.getLatestDialog())
    }
}
