/*
 * Shows the stored downloads as a vertical list under a toolbar whose up button closes the screen.
 * onCreate switches to edge-to-edge layout, then sets up the toolbar, database and list in that
 * order. initDatabase must run before initRecyclerView because the adapter is built from
 * downloadList, which is still empty until getDownloads fills it. getDownloads is called only
 * once, when the activity is created.
 */
package com.ixmelia.anime.activities

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.DownloadsAdapter
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityDownloadsBinding
import com.ixmelia.anime.model.Download

class DownloadsActivity : BaseActivity() {
    private lateinit var binding: ActivityDownloadsBinding
    private lateinit var adapter: DownloadsAdapter
    private lateinit var databaseManager: SQLiteDatabaseManager
    private var downloadList: List<Download> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDownloadsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars once edge-to-edge is on.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        initToolbar()
        initDatabase()
        initRecyclerView()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.downloads)
        }
    }

    private fun initDatabase() {
        databaseManager = SQLiteDatabaseManager(this)
        downloadList = databaseManager.getDownloads()
    }

    private fun initRecyclerView() {
        adapter = DownloadsAdapter(this, downloadList)
        binding.downloadsRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.downloadsRecyclerview.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to whichever
        // screen opened this one.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
