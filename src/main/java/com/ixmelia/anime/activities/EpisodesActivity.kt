/*
 * Shows the episodes of one playlist, loaded page by page from the API, with local search, a grid
 * or list layout choice, and favourite and watched toggles for the cartoon. onCreate reads the
 * cartoon and playlist from the intent, builds the toolbar and adapter, and then requests page 1.
 * Further pages come from the adapter's load-more callback. Each page is appended to both
 * episodeList, which the adapter displays, and episodeListBackup, which keeps every loaded
 * episode. Search rebuilds episodeList from the backup, and clearing the search copies the backup
 * back in. Tapping an episode opens a server list, resolves the link through LowCostVideo, or
 * hands the URL straight to Config.optionsDialog.
 */
package com.ixmelia.anime.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.EpisodesAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityEpisodesBinding
import com.ixmelia.anime.lowcostvideo.LowCostVideo
import com.ixmelia.anime.lowcostvideo.Model.XModel
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.Playlist
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class EpisodesActivity : BaseActivity() {
    private lateinit var binding: ActivityEpisodesBinding
    private lateinit var apiService: ApiService
    private lateinit var db: SQLiteDatabaseManager
    /**
     * Stays null until initRecycler runs, and every later adapter!! call depends on that.
     */
    private var adapter: EpisodesAdapter? = null
    private var cartoon: Cartoon? = null
    private var playlist: Playlist? = null
    private var xGetter: LowCostVideo? = null
    private var optionsMenu: Menu? = null
    /**
     * The adapter receives this same list instance, so the code mutates it in place and then
     * notifies the adapter rather than replacing it.
     */
    private val episodeList = ArrayList<Episode>()
    /**
     * Holds every page loaded so far, in load order, whatever the search state; search filters
     * from it and clearSearch restores from it.
     */
    private val episodeListBackup = ArrayList<Episode>()
    /**
     * The next page to request. It only advances after a successful load, so a failed page is
     * requested again on the next load-more.
     */
    private var pageNumber = 1

    private val disposable = CompositeDisposable()
    private var searchView: SearchView? = null
    private var isSearchActive = false
    private var isEpisodeReturn = false

    // Layout preference
    private var isGridLayout = true
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The layout flag is stored under PREF_LAYOUT_KEY in the "AppPreferences" file, and the
     * default is grid.
     */
    private companion object {
        const val PREF_LAYOUT_KEY = "episodes_layout_preference"
        const val VIDEO_REQUEST_CODE = 1
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityEpisodesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Load layout preference
        sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE)
        isGridLayout = sharedPreferences.getBoolean(PREF_LAYOUT_KEY, true)
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        // The first back press with the search expanded only collapses it and restores the full
        // list; a press with the search collapsed closes the activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (searchView != null && !searchView!!.isIconified) {
                    searchView!!.isIconified = true
                    clearSearch()
                    hideSoftKeyboard()
                    return
                }
                // Disabling the callback before finish stops it from intercepting any back event
                // that is still pending.
                isEnabled = false
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
        db = SQLiteDatabaseManager(this)
        apiService = ApiClient.getClient(this).create(ApiService::class.java)
        // Must run before initToolbar and initRecycler, because both dereference playlist and
        // cartoon with !!. A missing or non-matching extra makes the cast throw here.
        getIntentData()
        initToolbar()
        initRecycler()
        getEpisodes()
    }

    private fun getIntentData() {
        cartoon = intent.getSerializableExtra("cartoon") as Cartoon
        playlist = intent.getSerializableExtra("playlist") as Playlist
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = playlist!!.title
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecycler() {
        // Pass the playlist and cartoon details along with the click and load-more listener
        adapter = EpisodesAdapter(
            this,
            episodeList,
            playlist!!.thumb,
            playlist!!.title,
            cartoon!!.title,
            object : EpisodesAdapter.EpisodeClickListener {
                // The adapter's position and the toolbar-level titles are passed on; the playlist
                // thumbnail and titles are read again at click time.
                override fun onEpisodeClick(
                    position: Int,
                    episode: Episode,
                    episodeTitle: String
                ) {
                    startVideoActivity(
                        position,
                        episode,
                        episodeTitle,
                        playlist!!.thumb,
                        playlist!!.title,
                        cartoon!!.title
                    )
                }

                // Ignored while searching, because the visible list then holds only matches, and
                // appending pages there would mix them in.
                override fun onLoadMore() {
                    if (!isSearchActive) {
                        getEpisodes()
                    }
                }
            }
        )

        // Set the initial layout in the adapter
        adapter!!.setGridMode(isGridLayout)

        // Set the appropriate layout manager
        setLayoutManager()
        // The grid mode and layout manager are set before the adapter is attached, so the first
        // bind already uses the saved layout.
        binding.episodessRecyclerview.adapter = adapter
    }

    /**
     * A new manager replaces the old one on each call. Grid uses three columns, for example 30
     * episodes fill 10 rows.
     */
    private fun setLayoutManager() {
        binding.episodessRecyclerview.layoutManager = if (isGridLayout) {
            // 3 columns for grid view
            GridLayoutManager(this, 3)
        } else {
            LinearLayoutManager(this)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favorite_menu, menu)
        optionsMenu = menu
        // Swaps the empty star for the filled one when the database already lists this cartoon,
        // and does the same for the watch pair.
        if (db!!.isCartoonFavorite(cartoon!!.id)) {
            menu.findItem(R.id.menu_empty_star)?.setVisible(false)
            menu.findItem(R.id.menu_filled_star)?.setVisible(true)
        }
        if (db!!.isCartoonWatched(cartoon!!.id)) {
            menu.findItem(R.id.menu_watch)?.setVisible(false)
            menu.findItem(R.id.menu_watched)?.setVisible(true)
        }

        // Update layout icon based on current preference
        updateLayoutIcon(menu)

        val searchMenuItem = menu.findItem(R.id.menusearch)
        // The SearchView only exists once the menu is inflated, so the back callback and
        // hideSoftKeyboard treat a null searchView as no search.
        searchView = searchMenuItem.actionView as SearchView
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                handleSearch(query)
                hideSoftKeyboard()
                return true
            }

            // Filtering runs on every keystroke; an emptied query goes through clearSearch and
            // restores the full list.
            override fun onQueryTextChange(newText: String): Boolean {
                handleSearch(newText)
                return true
            }
        })
        // Returning false lets the SearchView carry out its default collapse after the list is
        // restored.
        searchView?.setOnCloseListener {
            clearSearch()
            false
        }
        return true
    }

    /**
     * The icon and title show the layout the toggle switches to: grid mode shows the list icon and
     * "List View".
     */
    private fun updateLayoutIcon(menu: Menu) {
        val item = menu.findItem(R.id.menu_layout_toggle)
        if (item != null) {
            // Update icon based on current layout
            item.setIcon(if (isGridLayout) R.drawable.ic_list else R.drawable.ic_grid)
            item.setTitle(if (isGridLayout) "List View" else "Grid View")
        }
    }

    private fun handleSearch(query: String?) {
        // Null and "" both end the search, so clearing the text is the same as closing the search.
        if (query.isNullOrEmpty()) {
            clearSearch()
        } else {
            isSearchActive = true
            // Filter the already loaded episodes by title
            searchEpisodeLocally(query)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchEpisodeLocally(query: String) {
        episodeList.clear()

        // Case-insensitive substring match on the title. "ep" matches "Episode 1", and episodes
        // with a null title never match.
        val results = episodeListBackup.filter { item ->
            item.title?.lowercase()?.contains(query.lowercase()) == true
        }

        episodeList.addAll(results)

        adapter!!.notifyDataSetChanged()
        binding.episodessRecyclerview.scrollToPosition(0)
    }



    @SuppressLint("NotifyDataSetChanged")
    private fun clearSearch() {
        // Does nothing unless a search is running, so repeated close or back events do not rebuild
        // the list or reset the scroll.
        if (isSearchActive) {
            isSearchActive = false
            episodeList.clear()
            episodeList.addAll(episodeListBackup)
            adapter!!.notifyDataSetChanged()
            binding.episodessRecyclerview.scrollToPosition(0)
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = if (currentFocus != null) currentFocus else View(this)
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    /**
     * Each star and watch item hides itself, shows its partner and writes the change to the
     * database. RESULT_OK tells the caller that the cartoon's state changed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.share) {
            Config.shareApp(this)
            return true
        } else if (id == R.id.menu_empty_star) {
            optionsMenu?.findItem(R.id.menu_empty_star)?.setVisible(false)
            optionsMenu?.findItem(R.id.menu_filled_star)?.setVisible(true)
            db.insertFavoriteCartoon(cartoon!!)
            setResult(RESULT_OK)
            return true
        } else if (id == R.id.menu_filled_star) {
            optionsMenu?.findItem(R.id.menu_filled_star)?.setVisible(false)

            optionsMenu?.findItem(R.id.menu_empty_star)?.setVisible(true)

            db.deleteFavoriteCartoon(cartoon!!.id)

            setResult(RESULT_OK)

            return true
        } else if (id == R.id.menu_layout_toggle) {
            toggleLayout()
            return true
        } else if (id == R.id.menu_watch) {
            optionsMenu?.findItem(R.id.menu_watch)?.setVisible(false)
            optionsMenu?.findItem(R.id.menu_watched)?.setVisible(true)
            db.insertWatchedCartoon(cartoon!!)
            setResult(RESULT_OK)
            return true
        } else if (id == R.id.menu_watched) {
            optionsMenu?.findItem(R.id.menu_watched)?.setVisible(false)
            optionsMenu?.findItem(R.id.menu_watch)?.setVisible(true)

            db.deleteWatchedCartoon(cartoon!!.id)

            setResult(RESULT_OK)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Flips the flag and persists it asynchronously. The adapter learns the new mode before the
     * manager swap and full refresh, so every rebound row uses the new mode.
     */
    private fun toggleLayout() {
        isGridLayout = !isGridLayout

        // Save preference
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_LAYOUT_KEY, isGridLayout)
        editor.apply()

        // Update menu icon
        optionsMenu?.let { updateLayoutIcon(it) }

        // Update adapter
        adapter!!.setGridMode(isGridLayout)

        // Update layout manager
        setLayoutManager()

        // Refresh the list
        adapter!!.notifyDataSetChanged()

        // Scroll to top
        binding.episodessRecyclerview.scrollToPosition(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getEpisodes() {
        // Also guards the initial call path, not only onLoadMore.
        if (isSearchActive) return  // Don't load more during search
        binding.progressBarLayout.visibility = View.VISIBLE
        disposable.add(
            apiService!!.getEpisodes(playlist!!.id, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Episode>>() {
                    override fun onSuccess(newEpisodes: List<Episode>) {
                        // Captured before appending, so the inserted range starts where the old
                        // list ended. With 20 shown and 10 new, items 20 to 29 are announced.
                        val previousSize = episodeList.size
                        // During a search the shown list holds only matches, so the page goes only
                        // into the backup, which clearSearch shows again.
                        if (!isSearchActive) episodeList.addAll(newEpisodes)
                        episodeListBackup.addAll(newEpisodes)
                        // A search that began while the request was in flight leaves the page in
                        // the backup only, so the adapter is not told about rows it does not show.
                        if (!isSearchActive) adapter!!.notifyItemRangeInserted(previousSize, newEpisodes.size)
                        pageNumber++
                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // Only hides the progress indicator; pageNumber stays, so the same page is
                    // tried again later.
                    override fun onError(e: Throwable) {
                        binding.progressBarLayout.visibility = View.GONE
                    }
                })
        )
    }

    /**
     * Entry point from the adapter's click listener; it closes the keyboard before any dialog or
     * activity appears.
     */
    fun startVideoActivity(
        position: Int,
        episode: Episode,
        episodeTitle: String?,
        thumb: String?,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        hideSoftKeyboard()
        checkServers(position, episode, episodeTitle, thumb, playlistTitle, cartoonTitle)
        isEpisodeReturn = true
    }

    /**
     * The direct-link path is taken only when video1 to video5 are all non-null and empty. A null
     * field fails its check, so that episode goes to the server list.
     */
    private fun checkServers(
        position: Int,
        episode: Episode,
        title: String?,
        thumb: String?,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        // to check multiple servers
        if (episode.video1?.isEmpty() == true && episode.video2?.isEmpty() == true && episode.video3?.isEmpty() == true && episode.video4?.isEmpty() == true && episode.video5?.isEmpty() == true) {
            // Uses the single video field when no alternate servers are set.
            checkXGetter(episode.video, episode, playlistTitle, cartoonTitle)
        } else {
            openServersActivity(position, episode, title, thumb, playlistTitle, cartoonTitle)
        }
    }

    private fun checkXGetter(
        url: String?,
        episode: Episode,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        // xGetter equal to 1 marks a link that needs resolving first; any other value passes
        // episode.video to the options dialog unchanged.
        if (episode.xGetter == 1) {
            xGetter = LowCostVideo(this)
            // The callback is registered before find is called, so the result always has a
            // receiver.
            xGetter!!.onFinish(object : LowCostVideo.OnTaskCompleted {
                override fun onTaskCompleted(
                    vidURL: ArrayList<XModel>,
                    multipleQuality: Boolean
                ) {
                    // Resolution finishes asynchronously and may land after the user has left;
                    // building a dialog on a finishing activity would fail.
                    if (isFinishing || isDestroyed) return
                    if (multipleQuality) {
                        // options and links are mapped from the same list in the same order, so a
                        // tapped index selects the URL of that quality.
                        val options =
                            vidURL.map { it.quality }.toTypedArray<CharSequence>()
                        val links = vidURL.map { it.url }.toTypedArray()
                        val builder =
                            AlertDialog.Builder(this@EpisodesActivity).setTitle(getString(R.string.choose_quality))
                        builder.setItems(options) { dialog: DialogInterface?, index: Int ->
                            Config.optionsDialog(
                                this@EpisodesActivity,
                                links[index],
                                episode,
                                playlistTitle,
                                cartoonTitle
                            )
                        }
                        builder.show()
                    } else {
                        // With a single quality the first resolved entry is used directly, without
                        // a chooser.
                        Config.optionsDialog(this@EpisodesActivity, vidURL[0].url, episode, playlistTitle, cartoonTitle)
                    }
                }

                override fun onError() {}
            })
            // Starts resolving the URL; the result arrives through the callback registered above.
            xGetter?.find(url)
        } else {
            // No resolving step; the stored URL goes straight to the player options.
            Config.optionsDialog(this, episode.video, episode, playlistTitle, cartoonTitle)
        }
    }

    private fun openServersActivity(
        position: Int,
        episode: Episode,
        title: String?,
        thumb: String?,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        // The episode and display titles travel as extras for ServersActivity to present the
        // server choices.
        val intent = Intent(this, ServersActivity::class.java)
        intent.putExtra("episode", episode)
        intent.putExtra("title", title)
        intent.putExtra("thumb", thumb)
        intent.putExtra("playlistTitle", playlistTitle)
        intent.putExtra("cartoonTitle", cartoonTitle)
        startVideoPlayerActivity(position, episode, intent)
    }

    private fun startVideoPlayerActivity(position: Int, episodeObj: Episode, intent: Intent) {
        // Only this server-list path marks an episode as seen. The row at position is redrawn so
        // the adapter can show the seen state.
        if (!db!!.isEpisodeSeen(episodeObj.id)) {
            db.insertSeenEpisode(episodeObj.id)
            binding.episodessRecyclerview.adapter?.notifyItemChanged(position)
        }
        binding.progressBarLayout.visibility = View.GONE
        // Hides the progress bar in case a page load left it showing, then starts ServersActivity
        // with VIDEO_REQUEST_CODE.
        startActivityForResult(intent, VIDEO_REQUEST_CODE)
    }


    /**
     * Does nothing when no view has focus, because a window token is needed to close the keyboard.
     */
    private fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onDestroy() {
        // Disposing cancels in-flight page requests, so their callbacks never touch the binding
        // after destruction.
        disposable.dispose()

        xGetter = null
        super.onDestroy()
    }
}
