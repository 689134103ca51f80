/*
 * Shows the user's favorite episodes from the local SQLite store in a three-column grid, and lets
 * each one be removed after a confirmation dialog, with a Snackbar that offers undo. onCreate
 * builds the view, the toolbar and the adapter before the first load, because loading notifies the
 * adapter. onResume loads again, so the grid follows the database whenever the screen comes back.
 * The adapter's delete callback passes an item and its position to the dialog, and the dialog
 * hands both to deleteFavorite. favoriteList is the list given to the adapter and decides whether
 * the empty view shows.
 */
package com.ixmelia.anime.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.FavoritesAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityFavoriteEpisodesBinding
import com.ixmelia.anime.model.Favorite

class FavoriteEpisodeActivity : BaseActivity() {

    private lateinit var binding: ActivityFavoriteEpisodesBinding
    private lateinit var sqliteManager: SQLiteDatabaseManager
    private lateinit var adapter: FavoritesAdapter
    /**
     * Cleared and refilled in place rather than reassigned, so the reference given to the adapter
     * in setupRecyclerView stays the live data.
     */
    private val favoriteList = mutableListOf<Favorite>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFavoriteEpisodesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system bar insets, because enableEdgeToEdge lets content draw under
        // the status and navigation bars. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        sqliteManager = SQLiteDatabaseManager(this)

        initToolbar()
        setupRecyclerView()
        loadFavoriteEpisodes()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.favorite_episodes)
        }
    }

    private fun setupRecyclerView() {
        // The adapter reports a delete request with the item and its adapter position. That
        // position is carried through the dialog, so removal and undo both act at the same index.
        adapter = FavoritesAdapter(this, favoriteList) { favorite, position ->
            showDeleteDialog(favorite, position)
        }
        binding.favoritesRecyclerview.apply {
            layoutManager = GridLayoutManager(this@FavoriteEpisodeActivity, 3)
            adapter = this@FavoriteEpisodeActivity.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Replaces the whole list with a fresh database read, refreshes every row, then sets the empty
     * view. It runs in onCreate and again on each resume, so the first start reads the database
     * twice.
     */
    private fun loadFavoriteEpisodes() {
        val list = sqliteManager.getFavoriteData()
        favoriteList.clear()
        favoriteList.addAll(list)
        adapter.notifyDataSetChanged()
        checkEmptyState()
    }

    /**
     * Exactly one of the placeholder and the grid is visible. With zero favorites, the placeholder
     * shows and the grid is gone.
     */
    private fun checkEmptyState() {
        if (favoriteList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.favoritesRecyclerview.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.favoritesRecyclerview.visibility = View.VISIBLE
        }
    }

    private fun showDeleteDialog(favorite: Favorite, position: Int) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.delete_from_favorites)
            .setMessage(getString(R.string.confirm_delete_episode, favorite.title))
            .setPositiveButton(R.string.delete) { _, _ ->
                deleteFavorite(favorite, position)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Deletes the database row by id first, then removes the item from the adapter at the given
     * position. Undo puts the same Favorite object back at that index in favoriteList and inserts
     * it into the database again.
     */
    private fun deleteFavorite(favorite: Favorite, position: Int) {
        sqliteManager.deleteFavorite(favorite.id)
        adapter.removeItem(position)

        Snackbar.make(binding.root, R.string.episode_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                favoriteList.add(position, favorite)
                adapter.notifyItemInserted(position)
                sqliteManager.insertFavorite(favorite)
                checkEmptyState()
            }
            .show()

        // Runs right after removal and before any undo, so deleting the last favorite shows the
        // empty view at once. The undo action checks again after reinserting.
        checkEmptyState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home/up closes the screen, but the event still goes to the superclass and its result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        loadFavoriteEpisodes()
    }
}
