/*
 * Robolectric tests that drive the cartoon information, playlists and episodes screens through
 * helpers inherited from WatchFlow (start, waitFor, row, follow, episodes and others). Each test
 * starts an activity with an Intent carrying a cartoon or playlist extra and polls with waitFor
 * until its data shows. It then checks texts, colors and menu items, the rows stored through
 * SQLiteDatabaseManager, and the Intent or dialog the screen opens next.
 */
package com.ixmelia.anime

import android.content.Intent
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmelia.anime.activities.EpisodesActivity
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.activities.PlayListsActivity
import com.ixmelia.anime.activities.ServersActivity
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.Playlist
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable

/** Jobs 10 (cartoon information), 11 (playlists) and 12 (episodes). */
@RunWith(RobolectricTestRunner::class)
class CartoonEpisodesTest : WatchFlow() {
    /**
     * Kept in the same order as the expected value lists in both information tests: category,
     * world rate, date, age rate, status.
     */
    private val labels = listOf(R.id.tvCategory, R.id.tvWorldRate, R.id.tvViewDate, R.id.tvAgeRate, R.id.tvStatus)
    /**
     * The dialog items expected when an episode with a single server is tapped.
     */
    private val watchOrDownload = listOf("Watch episode", "Download episode")

    /** As the cartoon lists open it. */
    private fun information(id: Int) = start(InformationActivity::class.java,
        Intent(app, InformationActivity::class.java).putExtra("cartoon", cartoon(id) as Serializable))
        .also { a -> waitFor { !a.shown(R.id.progressBarLayout) } }

    /**
     * Yields one title per adapter item, in adapter order, read from each row's episodeTitle view.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.episodeTitle).text.toString() }

    @Test
    fun informationShowsTheCartoonAndWatchOpensItsPlaylists() {
        val a = information(1)
        val cut = a.text(R.id.tvStory)
        // Cartoon 1's story is cut to 300 characters and "..." is appended, giving 303 characters
        // that end in three dots.
        assertEquals(303 to "...", cut.length to cut.takeLast(3))
        a.tap(R.id.btnMore)
        // After More, the full story starts with the cut text minus its dots, so the cut kept a
        // prefix of the story.
        assertEquals(cut.dropLast(3), a.text(R.id.tvStory).take(300))
        assertEquals(true to false, (a.text(R.id.tvStory).length > 300) to a.shown(R.id.btnMore))
        assertEquals(listOf("Comedy", "6.8", "1996", "13+", "Ongoing"), labels.map { a.text(it) })
        assertEquals(a.getColor(R.color.badge_ongoing), a.findViewById<TextView>(R.id.tvStatus).currentTextColor)

        // Watch hands the same cartoon on to PlayListsActivity under the "cartoon" extra.
        a.tap(R.id.btnWatch)
        val playlists = follow(PlayListsActivity::class.java)
        assertEquals(cartoon(1), playlists.intent.getSerializableExtra("cartoon"))
    }

    @Test
    fun shortStoryHasNoMoreAndUnknownValuesAreNotAvailable() {
        val a = information(5)
        // Cartoon 5's story fits under the limit, so it shows whole and More stays hidden.
        assertEquals("A rider and an old map." to false, a.text(R.id.tvStory) to a.shown(R.id.btnMore))
        val na = a.getString(R.string.not_available)
        // Missing values show the not_available string, and a status that is not ongoing is drawn
        // in grey_600 instead of the badge color.
        assertEquals(listOf("Adventure", na, na, na, na), labels.map { a.text(it) })
        assertEquals(a.getColor(R.color.grey_600), a.findViewById<TextView>(R.id.tvStatus).currentTextColor)
    }

    @Test
    fun playlistsOfTheCartoonOpenTheirEpisodes() {
        val a = start(PlayListsActivity::class.java, Intent(app, PlayListsActivity::class.java).putExtra("cartoon", cartoon(1)))
        val list = a.findViewById<RecyclerView>(R.id.playlists_recyclerview)
        // The playlists arrive after start, so the test polls until all three rows are there.
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Season 1", "Season 2", "Specials"),
            (0..2).map { row(list, it).findViewById<TextView>(R.id.playlistTitle).text.toString() })
        // Row 1 is "Season 2"; its playlist (id 102) goes to EpisodesActivity together with the
        // cartoon.
        row(list, 1).performClick()
        val episodes = follow(EpisodesActivity::class.java)
        assertEquals(cartoon(1), episodes.intent.getSerializableExtra("cartoon"))
        assertEquals(102, (episodes.intent.getSerializableExtra("playlist") as Playlist).id)
    }

    @Test
    fun episodesComeInPagesAsTheLastRowShowsAndSearchFiltersByTitle() {
        val (a, list) = episodes()
        layOut(list)                                      // the last row asks for page 2
        // Each layout that brings the last row into view asks for one more page: first at least 20
        // rows, then at least 25.
        waitFor { list.adapter!!.itemCount >= 20 }
        layOut(list)
        waitFor { list.adapter!!.itemCount >= 25 }
        // 1009 has no title: its row is named by its place.
        assertEquals((1..25).map { if (it == 9) "Episode 9" else "Episode $it - Part $it" }, titles(list))

        val search = a.menuItem(R.id.menusearch).actionView as SearchView
        // Matching ignores case: "PART 2" finds Part 2 and Parts 20 to 25, seven rows. The
        // untitled episode 9 cannot match.
        search.setQuery("PART 2", false)
        assertEquals(listOf(2, 20, 21, 22, 23, 24, 25).map { "Episode $it - Part $it" }, titles(list))
        // An empty query brings back every loaded row.
        search.setQuery("", false)
        assertEquals(25, titles(list).size)
    }

    @Test
    fun episodesLayoutToggleIsKeptForTheNextVisit() {
        val (a, list) = episodes()
        // One toggle leaves the grid, and the menu item then offers "Grid View"; a fresh
        // episodes() visit shows the same choice.
        a.select(R.id.menu_layout_toggle)
        assertEquals(false to "Grid View", (list.layoutManager is GridLayoutManager) to a.menuItem(R.id.menu_layout_toggle).title)
        val (b, again) = episodes()
        assertEquals(false to "Grid View", (again.layoutManager is GridLayoutManager) to b.menuItem(R.id.menu_layout_toggle).title)
    }

    @Test
    fun favouriteAndWatchedCartoonAreKeptAndShareOpensAChooser() {
        // The empty star and the watch item store cartoon 1 in the favorite table and the watched
        // table.
        episodes().first.apply { select(R.id.menu_empty_star); select(R.id.menu_watch) }
        val db = SQLiteDatabaseManager(app)
        assertEquals(listOf(cartoon(1)) to listOf(cartoon(1)), db.getCartoonsFavoriteData() to db.getCartoonsWatchedData())

        val b = episodes().first
        val marks = listOf(R.id.menu_empty_star, R.id.menu_filled_star, R.id.menu_watch, R.id.menu_watched)
        // On the next visit the filled star and the watched item are visible and their opposites
        // are hidden.
        assertEquals(listOf(false, true, false, true), marks.map { b.menuItem(it).isVisible })
        b.select(R.id.menu_filled_star)
        b.select(R.id.menu_watched)
        // Unmarking deletes both records and switches each pair of menu items back.
        assertEquals(false, db.isCartoonFavorite(1) || db.isCartoonWatched(1))
        assertEquals(listOf(true, false, true, false), marks.map { b.menuItem(it).isVisible })

        b.select(R.id.share)
        val chooser = shadowOf(b).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test
    fun severalServerEpisodeIsMarkedSeenAndOpensItsServers() {
        // Row 8 holds episode 1009, which has several servers. Tapping it stores it as seen and
        // opens ServersActivity with the episode and its titles; the title is the place-based
        // "Episode 9".
        row(episodes().second, 8).performClick()
        assertEquals(true, SQLiteDatabaseManager(app).isEpisodeSeen(1009))
        val servers = follow(ServersActivity::class.java).intent
        assertEquals(1009, (servers.getSerializableExtra("episode") as Episode).id)
        assertEquals(listOf("Episode 9", "Season 1", "Sky Dragon Tales"),
            listOf("title", "playlistTitle", "cartoonTitle").map { servers.getStringExtra(it) })
    }

    @Test
    fun oneServerEpisodeGoesToWatchOrDownloadResolvingXgetterLinksFirst() {
        val (a, list) = episodes()
        // Rows 0 and 3 have one server. The plain link and the single-quality xgetter link both go
        // straight to the watch or download dialog.
        assertEquals(watchOrDownload, items(dialogAfter { row(list, 0).performClick() }))  // plain link
        assertEquals(watchOrDownload, items(dialogAfter { row(list, 3).performClick() }))  // xgetter, one quality
        // Row 2's xgetter link resolves to three qualities, which are offered first. Picking 720p
        // and then Watch with the player installed starts it on the 720 file.
        val qualities = dialogAfter { row(list, 2).performClick() }                         // xgetter, three
        assertEquals(listOf("1080p", "720p", "360p"), items(qualities))
        installPlayer()
        pick(pick(qualities, "720p")!!, "Watch episode", next = false)
        assertEquals(true, playerUrl()!!.endsWith("/videos/multi-720.mp4"))

        // Row 5's xgetter link yields no link: once the lookups finish, no new dialog is shown and
        // no activity is started.
        val shown = ShadowDialog.getShownDialogs().size
        afterLookups { row(list, 5).performClick() }                                       // xgetter, no link
        assertEquals(shown to null, ShadowDialog.getShownDialogs().size to shadowOf(a).nextStartedActivity)
    }
}
