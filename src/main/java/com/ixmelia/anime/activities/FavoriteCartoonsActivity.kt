/*
 * Shows the cartoons saved as favourites by SQLiteDatabaseManager in a three-column grid. onCreate
 * only prepares the window, the grid and the toolbar. The rows are read in onResume, which runs
 * after onCreate and again on every return, so the first load and each reload take the same path.
 */
package com.ixmelia.anime.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.CartoonsFavoriteAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityFavoriteCartoonsBinding

class FavoriteCartoonsActivity : BaseActivity() {

    private lateinit var sqliteManager: SQLiteDatabaseManager
    private lateinit var binding: ActivityFavoriteCartoonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityFavoriteCartoonsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge drawing the content would sit under the status and navigation bars, so
        // the root takes their sizes as padding and returns the insets unconsumed for the child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        sqliteManager = SQLiteDatabaseManager(this)
        // Three columns; the adapter itself is set later, in setFavoriteData.
        binding.cartoonsRecyclerview.layoutManager = GridLayoutManager(this, 3)

        initToolbar()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.favorite_cartoons)
    }

    /**
     * The adapter has no update method, so each load builds a new one from the database rows.
     */
    private fun setFavoriteData() {
        binding.cartoonsRecyclerview.adapter =
            CartoonsFavoriteAdapter(this, sqliteManager.getCartoonsFavoriteData())
    }

    /**
     * Reloads on every return, so a cartoon added or removed on another screen shows here.
     */
    override fun onResume() {
        super.onResume()
        setFavoriteData()
    }

    // ActionBar back button closes this screen
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the Up arrow as handled; any other item goes to the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
