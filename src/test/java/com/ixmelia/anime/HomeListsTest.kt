/*
 * Robolectric tests of MainActivity's home lists (latest episodes, cartoons, movies, new cartoons,
 * the weekly schedule) and of how back behaves with a search open. Before each test the app is
 * pointed at the API from useApiStandIn. Screens are then driven through HomeScreen helpers, and
 * waitFor polls until the asked-for row counts appear. FaultyApi runs a local HTTP server in front
 * of that API and swaps the anime.api.url system property. ApiClient reads that property on every
 * getClient, so one request can be failed and the order of requested pages recorded.
 */
package com.ixmelia.anime

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.activities.MovieInformationActivity
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Movie
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HomeListsTest {
    @Before fun api() { useApiStandIn() }

    /**
     * The drawer call's result is discarded by let; only the list looked up afterwards is
     * returned.
     */
    private fun open(a: MainActivity, destination: Int, list: Int) = HomeScreen.drawer(a, destination).let { HomeScreen.list(a, list) }
    private fun swipe(a: MainActivity) = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    /**
     * The row count must match exactly, so a refresh that appended to the list instead of
     * replacing it would never pass the first wait. The second wait, bounded by 2000, checks that
     * the spinner is switched off again.
     */
    private fun refresh(a: MainActivity, rv: RecyclerView, rows: Int) {
        HomeScreen.scrollTo(rv, 0); HomeScreen.pull(swipe(a)); waitFor { HomeScreen.count(rv) == rows }
        waitFor(2000) { !swipe(a).isRefreshing } // the spinner stops
    }

    @Test fun latestEpisodesShowTheirRowsAndOpenTheCartoon() {
        // Episode 1025 is stored as seen before start, so the second row reads "Watched" and the
        // first "Not watched".
        SQLiteDatabaseManager(HomeScreen.app).insertSeenEpisode(1025)
        val a = HomeScreen.start()
        val rv = HomeScreen.list(a, R.id.episodes_recyclerview)
        assertEquals("Little Robot Kenta", HomeScreen.text(rv, 0, R.id.cartoonName))
        assertEquals("Kenta 12", HomeScreen.text(rv, 0, R.id.episodeTitle))
        assertEquals("Not watched", HomeScreen.text(rv, 0, R.id.seenStatus))
        assertEquals("Watched", HomeScreen.text(rv, 1, R.id.seenStatus))
        // Row 7 has an empty title and is named from its position: index 7 plus 1 gives "Episode
        // 8".
        assertEquals("Episode 8", HomeScreen.text(rv, 7, R.id.episodeTitle)) // empty title
        // Tapping a latest episode opens the information screen of its cartoon, here cartoon 1.
        HomeScreen.tap(rv, 7)
        assertEquals(1, (HomeScreen.opened(a, InformationActivity::class.java, "cartoon") as Cartoon).id)
    }

    @Test fun cartoonsPageSearchAndRefresh() {
        val a = HomeScreen.start()
        val rv = open(a, R.id.main, R.id.cartoons_recyclerview)
        assertEquals("Sky Dragon Tales", HomeScreen.text(rv, 0, R.id.cartoonTitle))
        // Reaching index 9, the last of the 10 first-page rows, loads page 2 and brings the list
        // to 20.
        HomeScreen.scrollTo(rv, 9)
        waitFor { HomeScreen.count(rv) == 20 }
        assertEquals("Ghost Train Express", HomeScreen.text(rv, 10, R.id.cartoonTitle))
        // The search replaces the list with three matches regardless of case, including "DRAGON
        // Cove".
        val search = HomeScreen.search(a, "dragon")
        waitFor { HomeScreen.count(rv) == 3 }
        assertEquals(listOf("Sky Dragon Tales", "The Last Dragon Rider", "DRAGON Cove"), (0..2).map { HomeScreen.text(rv, it, R.id.cartoonTitle) })
        // Clearing the query brings back the 20 rows paged in before the search.
        search.setQuery("", false)
        waitFor { HomeScreen.count(rv) == 20 }
        // The "ghost" answer comes back after the query is already empty. Fifty rounds of 20 ms
        // sleep and idling let it arrive, and the count stays 20, so the late result does not
        // replace the list.
        search.setQuery("ghost", false); search.setQuery("", false) // emptied before its answer comes
        repeat(50) { Thread.sleep(20); HomeScreen.idle() }
        assertEquals(20, HomeScreen.count(rv))
        // A refresh starts over from page 1, so 10 rows remain.
        refresh(a, rv, 10)
        assertEquals("Sky Dragon Tales", HomeScreen.text(rv, 0, R.id.cartoonTitle))
        HomeScreen.tap(rv, 1)
        assertEquals(2, (HomeScreen.opened(a, InformationActivity::class.java, "cartoon") as Cartoon).id)
    }

    @Test fun cartoonPagesAfterAFailedPageAndAfterARefresh() {
        // Page 2 of the cartoons is answered with 500 the first time only; every other request
        // passes through.
        val api = FaultyApi(failOnce = "/cartoons?page=2")
        try {
            val a = HomeScreen.start()
            val rv = open(a, R.id.main, R.id.cartoons_recyclerview)
            HomeScreen.scrollTo(rv, 9)
            waitFor { api.pages() == listOf(1, 2) && !swipe(a).isRefreshing }
            assertEquals(10, HomeScreen.count(rv)) // the failed page added nothing
            // Leaving the last row and coming back to it asks for page 2 again, which now
            // succeeds.
            rv.scrollBy(0, -20000); HomeScreen.idle(); rv.scrollBy(0, 20000); HomeScreen.idle() // up, and down to the last row again
            waitFor { HomeScreen.count(rv) == 20 }
            refresh(a, rv, 10)
            HomeScreen.scrollTo(rv, 9)
            waitFor { HomeScreen.count(rv) == 20 }
            // The pages asked were 1, the failed 2, the retried 2, then 1 from the refresh and 2
            // from scrolling down again.
            assertEquals(listOf(1, 2, 2, 1, 2), api.pages())
            assertEquals("Ghost Train Express", HomeScreen.text(rv, 10, R.id.cartoonTitle))
            HomeScreen.search(a, "dragon"); waitFor { HomeScreen.count(rv) == 3 }
            // Pulling during a search ends it and shows 20 rows again without any new cartoon page
            // request, as the unchanged count of five confirms.
            refresh(a, rv, 20) // a pull while searching ends the search
            assertEquals(5, api.pages().size)
        } finally { api.stop() }
    }

    @Test fun moviesPageSearchRefreshAndOpen() {
        val a = HomeScreen.start()
        val rv = open(a, R.id.movies_list, R.id.movies_recyclerview)
        assertEquals("Night Harbor", HomeScreen.text(rv, 0, R.id.movieTitle))
        HomeScreen.scrollTo(rv, 9)
        waitFor { HomeScreen.count(rv) == 20 }
        assertEquals("Knights of Night", HomeScreen.text(rv, 10, R.id.movieTitle))
        val search = HomeScreen.search(a, "night")
        waitFor { HomeScreen.count(rv) == 4 }
        assertEquals("Midnight Express", HomeScreen.text(rv, 1, R.id.movieTitle))
        // As with cartoons, a pull during a search closes it and shows the 20 rows loaded before;
        // the following pull reloads page 1 only.
        refresh(a, rv, 20) // a pull while searching closes the search
        assertTrue(search.isIconified)
        refresh(a, rv, 10)
        HomeScreen.tap(rv, 2)
        // Row 2 is movie 3, and tapping it opens MovieInformationActivity.
        assertEquals(3, (HomeScreen.opened(a, MovieInformationActivity::class.java, "movie") as Movie).id)
    }

    @Test fun newCartoonsAreTypeEightAndRefreshReplacesThem() {
        val a = HomeScreen.start()
        val rv = open(a, R.id.new_cartoon, R.id.cartoons_recyclerview)
        // The new-cartoons list holds five rows. After a refresh it still holds five with the same
        // first title, so the refresh replaced the rows instead of adding to them.
        assertEquals(listOf("Iron Harbor", "Starfall Brigade", "Little Robot Kenta", "Pixel Heroes", "Hidden Village"),
            (0..4).map { HomeScreen.text(rv, it, R.id.cartoonTitle) })
        refresh(a, rv, 5)
        assertEquals("Iron Harbor", HomeScreen.text(rv, 0, R.id.cartoonTitle))
    }

    @Test fun scheduleSortsEpisodesIntoTheirDays() {
        val a = HomeScreen.start()
        HomeScreen.drawer(a, R.id.episodes_times)
        // One card per day, Saturday to Friday, each with its own list.
        val days = listOf(R.id.day_saturday, R.id.day_sunday, R.id.day_monday, R.id.day_tuesday, R.id.day_wednesday,
            R.id.day_thursday, R.id.day_friday).map { a.findViewById<View>(it) }
        // The schedule arrives after opening, so the test waits until any card has rows.
        waitFor { days.sumOf { HomeScreen.count(it.findViewById(R.id.recyclerView)) } > 0 }
        val shown = days.associate { day ->
            val rv = day.findViewById<RecyclerView>(R.id.recyclerView)
            day.findViewById<TextView>(R.id.tvDayTitle).text.toString() to (0 until HomeScreen.count(rv)).map { HomeScreen.text(rv, it, R.id.episodeName) }
        }
        // Entries are grouped by their day number; the entry with day 9 falls outside 1 to 7 and
        // appears in no card.
        assertEquals(mapOf("Saturday" to listOf("Sky Dragon Tales", "Moonlit Academy"), "Sunday" to listOf("Iron Harbor"),
            "Monday" to listOf("Starfall Brigade", "Unknown cartoon"), "Tuesday" to listOf("Little Robot Kenta"),
            "Wednesday" to listOf("Samurai Cat", "Neon Runners"), "Thursday" to listOf("DRAGON Cove"),
            "Friday" to listOf("Silver Arrow", "Rocket Pals")), shown) // day 9 is in no card
    }

    @Test fun backClosesASearchFirstAndAnAbandonedSearchDoesNotSkipTheExitDialog() {
        val a = HomeScreen.start()
        val rv = open(a, R.id.main, R.id.cartoons_recyclerview)
        val search = HomeScreen.search(a, "dragon")
        waitFor { HomeScreen.count(rv) == 3 }
        // The first back closes the open search and restores the 10 first-page rows while staying
        // on Cartoons; the second back returns to Latest Episodes.
        HomeScreen.back(a)
        assertTrue(search.isIconified)
        assertEquals(10, HomeScreen.count(rv))
        assertEquals("Cartoons", HomeScreen.title(a))
        HomeScreen.back(a)
        assertEquals("Latest Episodes", HomeScreen.title(a))
        open(a, R.id.movies_list, R.id.movies_recyclerview)
        HomeScreen.search(a, "night")
        // Going somewhere else through the drawer leaves the movies search open; back must still
        // show the exit dialog instead of finishing the activity.
        HomeScreen.drawer(a, R.id.latest_episodes) // leaves the search open
        HomeScreen.back(a)
        assertFalse(a.isFinishing)
        assertTrue(HomeScreen.dialog().isShowing)
    }
}

/** Stands between the app and the API stand-in: records the paths asked; answers 500 the first time [failOnce] is asked. */
private class FaultyApi(private val failOnce: String) {
    /**
     * Written by the server's handler thread and read by the test thread, hence a copy-on-write
     * list.
     */
    val asked = CopyOnWriteArrayList<String>()
    /**
     * The address from useApiStandIn, which also keeps it in place as the app's API; its trailing
     * slash is dropped before a request path is appended.
     */
    private val real = useApiStandIn()
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.toString()
            // requestURI includes the query string, so failOnce matches path and page together.
            // The check runs before the path is recorded, so only its first arrival fails.
            val body = if (path == failOnce && path !in asked) null else URL(real.dropLast(1) + path).readBytes()
            asked += path
            // A length of -1 tells HttpServer that no body follows, which is the case for the 500
            // answer.
            ex.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        start()
    }
    /**
     * ApiClient sees a different address on its next getClient and builds a new Retrofit aimed at
     * this server.
     */
    init { System.setProperty("anime.api.url", "http://127.0.0.1:${server.address.port}/") }
    /**
     * Only "/cartoons?" requests count, so search and type requests are left out; the page number
     * is parsed from the text after "page=".
     */
    fun pages() = asked.filter { it.startsWith("/cartoons?") }.map { it.substringAfter("page=").toInt() }
    /**
     * Puts the property back so later tests reach the API directly, then stops the server without
     * delay.
     */
    fun stop() { System.setProperty("anime.api.url", real); server.stop(0) }
}
