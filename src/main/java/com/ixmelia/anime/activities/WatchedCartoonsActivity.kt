/*
 * Shows the cartoons recorded as watched in a three-column grid. onCreate inflates the view
 * binding, pads the root by the system-bar insets, and sets up the toolbar with an up arrow. It
 * then reads the watched list from SQLiteDatabaseManager and hands it to a CartoonsAdapter. Both
 * the list and the adapter are built once, in onCreate.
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
import com.ixmelia.anime.adapters.CartoonsAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityWatchedCartoonsBinding
import com.ixmelia.anime.model.Cartoon

class WatchedCartoonsActivity : BaseActivity() {

    private lateinit var cartoonList : List<Cartoon>
    private lateinit var sqliteManager: SQLiteDatabaseManager
    private lateinit var binding: ActivityWatchedCartoonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityWatchedCartoonsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After enableEdgeToEdge, content would draw under the status and navigation bars without
        // this padding. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Gives the lateinit field a value before setWatchedData replaces it with the query
        // result.
        cartoonList = listOf()

        initToolbar()

        setWatchedData()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.watched_anime)
    }

    private fun setWatchedData() {
        sqliteManager = SQLiteDatabaseManager(this)
        cartoonList = sqliteManager.getCartoonsWatchedData()
        val cartoonsAdapter: CartoonsAdapter = CartoonsAdapter(this, cartoonList)
        // The span count of 3 is the column count. The adapter keeps its default list view type,
        // because setViewMode is never called here, so each grid cell uses the list item layout.
        binding.cartoonsRecyclerview.layoutManager = GridLayoutManager(this, 3)
        binding.cartoonsRecyclerview.adapter = cartoonsAdapter
    }

    // ActionBar back button closes this screen
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id reported by the up arrow that initToolbar enables.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
