/*
 * Lists the playlists of one cartoon, fetched from the API, and opens the episodes screen for a
 * chosen one. The cartoon arrives as an intent extra and feeds the toolbar title, the request and
 * the extras passed on. The recycler is bound once to playlistList. The request then fills that
 * list in place on the main thread and tells the adapter to redraw. The request is held in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.ixmelia.anime.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ixmelia.anime.adapters.PlaylistsAdapter
import com.ixmelia.anime.databinding.ActivityPlaylistsBinding
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Playlist
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PlayListsActivity : BaseActivity() {

    private lateinit var binding: ActivityPlaylistsBinding
    private lateinit var cartoon: Cartoon
    private lateinit var apiService: ApiService
    private lateinit var adapter: PlaylistsAdapter
    private val playlistList = ArrayList<Playlist>()
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPlaylistsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // getIntentData must run first: the toolbar reads cartoon.title and getPlaylists reads
        // cartoon.id.
        getIntentData()
        initToolbar()
        apiService = ApiClient.getClient(this).create(ApiService::class.java)
        initRecycler()
        getPlaylists()
    }

    private fun getIntentData() {
        // The cast throws if the extra is missing or of another type, so this screen cannot open
        // without a cartoon.
        cartoon = intent.getSerializableExtra("cartoon") as Cartoon
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = cartoon.title
        }
    }

    private fun initRecycler() {
        // The adapter starts in grid mode, so the grid layout manager matches it.
        adapter = PlaylistsAdapter(this, playlistList)
        binding.playlistsRecyclerview.layoutManager = GridLayoutManager(this, 3)
        binding.playlistsRecyclerview.adapter = adapter
    }

    private fun getPlaylists() {
        binding.progressBarLayout.visibility = View.VISIBLE
        // The call runs on the io scheduler and its result comes back on the main thread, where
        // views may be touched; a cartoon with a null id throws at the !! before any request is
        // made.
        disposable.add(
            apiService.getPlaylists(cartoon.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Playlist>>() {
                    override fun onSuccess(playlists: List<Playlist>) {
                        // Clearing first means the list holds only the latest answer.
                        playlistList.clear()
                        playlistList.addAll(playlists)
                        adapter.notifyDataSetChanged()
                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // On failure only the loading view goes away; the list keeps what it had,
                    // which is nothing on the first load.
                    override fun onError(e: Throwable) {
                        binding.progressBarLayout.visibility = View.GONE
                    }
                })
        )
    }

    /**
     * Passes on both this screen's cartoon and the chosen playlist as extras.
     */
    fun openEpisodesActivity(playlist: Playlist) {
        val intent = Intent(this, EpisodesActivity::class.java)
        intent.putExtra("cartoon", cartoon)
        intent.putExtra("playlist", playlist)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes on the Up arrow but still returns the default result.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Disposing drops a request still in flight, so its callbacks do not touch the views of a
        // destroyed screen.
        disposable.dispose()
        super.onDestroy()
    }
}
