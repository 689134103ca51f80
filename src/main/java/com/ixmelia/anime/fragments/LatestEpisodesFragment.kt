/*
 * Loads the latest episodes from the API on an IO thread and shows them in a RecyclerView as a
 * list or a 3-column grid, following MainActivity's view mode. onViewCreated must build the
 * ApiService and the adapter before fetching, because the success callback writes into the
 * adapter. The progress layout shows while a request is pending. All subscriptions are cleared
 * when the view is destroyed, so no callback reaches the nulled binding.
 */
package com.ixmelia.anime.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.adapters.LatestEpisodesAdapter
import com.ixmelia.anime.databinding.FragmentLatestEpisodesBinding
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class LatestEpisodesFragment : Fragment() {

    private var _binding: FragmentLatestEpisodesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so it is only safe while the view
     * exists.
     */
    private val binding get() = _binding!!

    private lateinit var apiService: ApiService
    private lateinit var adapter: LatestEpisodesAdapter
    /**
     * The adapter is given this same list, so changing it and then notifying the adapter updates
     * the rows.
     */
    private val episodeList = ArrayList<Episode>()
    private val disposable = CompositeDisposable()

    // RecyclerView Layout Managers
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager

    private var currentViewMode = MainActivity.VIEW_MODE_LIST

    /**
     * Index of the last ad slot counted in onSuccess. Nothing else in this class reads it.
     */
    private var lastAdPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onOptionsItemSelected to receive the toolbar home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLatestEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the toolbar
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Handle back button press
        setupBackPressHandler()

        // Initialize Retrofit and RecyclerView
        initRetrofit()
        initRecyclerView()

        // Fetch episodes
        getLatestEpisodes()
    }

    private fun setupBackPressHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. It disables itself
        // before dispatching again, so the next handler or the default back action runs instead of
        // this callback calling itself.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun initRetrofit() {
        apiService = ApiClient.getClient(requireActivity()).create(ApiService::class.java)
    }

    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(requireActivity())
        gridLayoutManager = GridLayoutManager(requireActivity(), 3)

        // Get the current view mode from MainActivity
        currentViewMode = (activity as? MainActivity)?.currentViewMode ?: MainActivity.VIEW_MODE_LIST

        // Initialize adapter with current view mode
        adapter = LatestEpisodesAdapter(requireActivity(), episodeList).apply {
            setViewMode(currentViewMode)
        }

        // Set the layout manager according to the current view mode
        binding.episodesRecyclerview.layoutManager = if (currentViewMode == MainActivity.VIEW_MODE_GRID) gridLayoutManager else linearLayoutManager
        binding.episodesRecyclerview.adapter = adapter
        binding.episodesRecyclerview.setHasFixedSize(true)
        binding.episodesRecyclerview.isNestedScrollingEnabled = true
    }

    private fun getLatestEpisodes() {
        binding.progressBarLayout.visibility = View.VISIBLE
        disposable.add(
            apiService.latestEpisodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Episode>>() {
                    override fun onSuccess(retrievedEpisodeList: List<Episode>) {
                        // The fragment outlives its view, so a reload replaces what it kept.
                        episodeList.clear()
                        // Track the ad position over the new episodes, one slot after every 10 items
                        var adCounter = if (episodeList.isNotEmpty()) (episodeList.size - 1 - lastAdPosition) else 0
                        // With 25 episodes the counter reaches 10 after indices 0 to 9. Index 10
                        // records slot 10 and resets it, and index 21 records slot 21, which is
                        // the final value.
                        for (i in retrievedEpisodeList.indices) {
                            if (adCounter == 10) {
                                lastAdPosition = episodeList.size + i
                                adCounter = 0
                            } else {
                                adCounter++
                            }
                        }
                        episodeList.addAll(retrievedEpisodeList)
                        // Rebinds every row because the whole list was replaced.
                        adapter.notifyDataSetChanged()

                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // The list keeps whatever it held, and the error is not shown.
                    override fun onError(e: Throwable) {
                        binding.progressBarLayout.visibility = View.GONE
                    }
                })
        )
    }

    /**
     * Only valid after initRecyclerView has run. The position indexes episodeList.
     */
    fun notifyItemChangedForEpisodes(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handle the back button in the toolbar
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Needs the view to exist, because it goes through binding.
     */
    fun updateViewMode(mode: Int) {
        currentViewMode = mode
        binding.episodesRecyclerview.layoutManager = if (mode == MainActivity.VIEW_MODE_GRID) gridLayoutManager else linearLayoutManager
        adapter.setViewMode(mode)  // Update view mode in adapter
    }

    override fun onStart() {
        super.onStart()
        // Refreshes every row each time the fragment becomes visible again, for example after
        // returning from another screen.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // clear() cancels pending requests but leaves the container usable for a recreated view.
        // dispose() would make it reject later additions. This runs before the binding is nulled.
        disposable.clear()  // Clear all RxJava subscriptions to avoid memory leaks
        _binding = null
        super.onDestroyView()
    }
}
