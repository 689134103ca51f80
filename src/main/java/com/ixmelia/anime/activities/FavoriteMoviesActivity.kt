/*
 * Lists favorite movies from the local SQLite store in a three-column grid. When a movie is
 * picked, it asks for a quality and then hands a video URL to Config.optionsDialogMovie. onCreate
 * sets up the view, the toolbar and the adapter before the first load, and onResume loads again so
 * the grid follows database changes made elsewhere. movieList is the list given to the adapter and
 * decides whether the empty view or the grid shows. This screen has no delete path.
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
import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.FavoriteMoviesAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityFavoriteMoviesBinding
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.utils.Config

class FavoriteMoviesActivity : BaseActivity() {

    private lateinit var binding: ActivityFavoriteMoviesBinding
    private lateinit var sqliteManager: SQLiteDatabaseManager
    private lateinit var adapter: FavoriteMoviesAdapter
    /**
     * Cleared and refilled rather than reassigned, so the reference passed to
     * FavoriteMoviesAdapter keeps showing current rows.
     */
    private val movieList = mutableListOf<Movie>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFavoriteMoviesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        sqliteManager = SQLiteDatabaseManager(this)

        initToolbar()
        setupRecyclerView()
        loadFavoriteMovies()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.favorite_movies)
        }
    }

    private fun setupRecyclerView() {
        adapter = FavoriteMoviesAdapter(this, movieList)
        binding.moviesRecyclerview.apply {
            layoutManager = GridLayoutManager(this@FavoriteMoviesActivity, 3)
            adapter = this@FavoriteMoviesActivity.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Full reload: read from the database, replace the list, refresh every row, then update the
     * empty view. Both onCreate and onResume call it.
     */
    private fun loadFavoriteMovies() {
        val list = sqliteManager.getMoviesFavoriteData()
        movieList.clear()
        movieList.addAll(list)
        adapter.notifyDataSetChanged()
        checkEmptyState()
    }

    private fun checkEmptyState() {
        if (movieList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.moviesRecyclerview.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.moviesRecyclerview.visibility = View.VISIBLE
        }
    }

    /**
     * Public entry point for a movie selection. It does nothing except open the quality dialog.
     */
    fun movieClicked(movie: Movie) {
        showQualityDialog(movie)
    }

    /**
     * The three labels map to indexes 0, 1 and 2, and only index 0 is handled separately.
     */
    private fun showQualityDialog(movie: Movie) {
        val qualities = arrayOf(
            getString(R.string.quality_720),
            getString(R.string.quality_480),
            getString(R.string.quality_360)
        )

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.choose_quality)
            .setItems(qualities) { _, which ->
                val videoUrl = if (which == 0) {
                    movie.video
                } else if (movie.video?.endsWith("s.mp4") == true) {
                    // Convert to lower quality
                    movie.video?.replace("s.mp4", "m.mp4")
                } else {
                    movie.video
                }
                // If the video URL is null, the choice is dropped and no options dialog opens.
                videoUrl?.let { url ->
                    Config.optionsDialogMovie(this, url, movie)
                }
            }
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the activity, and super still handles the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads on each return, so favorites changed on other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        loadFavoriteMovies()
    }
}
