/*
 * Shows a paged list of movies from ApiService in a RecyclerView, with server-side search,
 * pull-to-refresh and a list or grid layout. getAllMovies fetches one page on the io scheduler
 * and, on the main thread, appends it to both movieList and movieListBackup. A search replaces
 * only movieList with its results, so restoreFromBackup or closeSearch can put the paged list
 * back. isSearchActive stops paging while a search is on, and the public companion flag searchCase
 * is set and cleared alongside it. Every Rx request goes into one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.ixmelia.anime.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixmelia.anime.R
import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.adapters.MoviesAdapter
import com.ixmelia.anime.databinding.FragmentMoviesBinding
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class MoviesFragment : Fragment() {

    /**
     * The list handed to MoviesAdapter; each change to it is followed by notifyDataSetChanged.
     * Backup gets only paged results, never search results.
     */
    private val movieList: MutableList<Movie> = ArrayList()
    private val movieListBackup: MutableList<Movie> = ArrayList()

    private var searchView: SearchView? = null
    private lateinit var adapter: MoviesAdapter
    /**
     * Next page to request; it starts at 1 and rises only after a successful page, so a failed
     * page is asked for again.
     */
    private var pageNumber = 1
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var currentViewMode = MainActivity.VIEW_MODE_LIST

    companion object{
        var searchCase=false
    }
    private var isSearchActive = false
    private var isOnRefresh = false
    private val disposable = CompositeDisposable()
    /**
     * The request whose answer fills the shown list, a page or a search. A new search or a restore
     * cancels it, so a late answer never lands in a list it no longer belongs to.
     */
    private var listRequest: Disposable? = null

    /**
     * Index in movieList of the last item where the counter in getAllMovies reached
     * Config.NUM_OF_ITEMS_BETWEEN_ADS; reset to 0 whenever the list restarts.
     */
    private var lastAdPosition = 0

    private var _binding: FragmentMoviesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: FragmentMoviesBinding
        get() = _binding!!

    private lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the search view is never built.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoviesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackPressHandler()

        // Order matters: apiService and adapter are lateinit and are both used by getAllMovies, so
        // they must be set before it runs.
        initRetrofit()
        initRecyclerView()
        initSwipeRefresh()
        getAllMovies()
    }

    override fun onDestroyView() {
        // Pending callbacks would otherwise touch the binding after it is nulled below; clear
        // keeps the container usable if the view is created again.
        disposable.clear()  // Dispose all rx streams
        searchView?.setOnQueryTextListener(null)
        searchView = null
        // The companion flag outlives this view, so it is reset here by hand.
        searchCase = false
        _binding = null
        super.onDestroyView()
    }

    private fun setupBackPressHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While searching, Back only leaves the search and is consumed.
                    if (isSearchActive) {
                        closeSearch()
                    } else {
                        // Important: Disable this callback so the system can handle it by default
                        isEnabled = false
                        // The callback disables itself first; otherwise this re-dispatch would
                        // reach it again and loop instead of running the default Back handling.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    private fun initRetrofit() {
        val retrofit = ApiClient.getClient(requireContext())
        apiService = retrofit.create(ApiService::class.java)
    }

    private fun initRecyclerView() {
        // Get current view mode from MainActivity
        currentViewMode = (activity as? MainActivity)?.currentViewMode ?: MainActivity.VIEW_MODE_LIST

        adapter = MoviesAdapter(requireActivity(), movieList).apply {
            setViewMode(currentViewMode)
        }

        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // In grid mode an item with id 0 fills a whole row. For ids [5, 0, 7], position 1
                // spans 3 columns. The bounds check returns 1 for positions past the list.
                override fun getSpanSize(position: Int): Int {
                    // Items with id 0 take all 3 columns
                    return if (position < movieList.size && movieList[position].id == 0) 3 else 1
                }
            }
        }

        binding.moviesRecyclerview.apply {
            layoutManager = if (currentViewMode == MainActivity.VIEW_MODE_GRID) gridLayoutManager else linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = this@MoviesFragment.adapter

            isNestedScrollingEnabled = true

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Starting a drag hides the keyboard, so the list is not covered while
                    // scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
    }

    private fun initSwipeRefresh() {
        // The spinner shows at once because onViewCreated loads the first page right after this.
        binding.swipeRefreshLayout.isRefreshing = true
        binding.swipeRefreshLayout.setOnRefreshListener {
            // During a search, the pull gesture leaves search instead of reloading pages.
            if (isSearchActive) {
                closeSearch()
            } else {
                pageNumber = 1
                isOnRefresh = true
                getAllMovies()
            }
        }
    }

    fun getAllMovies() {
        // Page results must not mix into search results, so paging is skipped while searching.
        if (isSearchActive) return
        binding.swipeRefreshLayout.isRefreshing = true

        // The request runs on io and delivers on the main thread, because the callbacks touch
        // views and the adapter. It is also stored as listRequest so a search can cancel it.
        apiService.getMovies(pageNumber).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<Movie>>() {
                override fun onSuccess(retrievedList: List<Movie>) {
                    // A refresh or page 1 starts over, so old items and the counter position are
                    // dropped first.
                    if (isOnRefresh || pageNumber == 1) {
                        movieList.clear()
                        movieListBackup.clear()
                        lastAdPosition = 0
                        isOnRefresh = false
                    }

                    // Track the position of every 30th item after the last recorded one
                    var counter = if (movieList.isNotEmpty()) (movieList.size - 1 - lastAdPosition) else 0
                    // Worked example, if the constant were 3 and the list were empty: counter
                    // climbs 1, 2, 3, then at i=3 and i=7 it equals 3. lastAdPosition ends at 7,
                    // and the next page starts counting from 8-1-7=0.
                    for (i in retrievedList.indices) {
                        if (counter == Config.NUM_OF_ITEMS_BETWEEN_ADS) {
                            lastAdPosition = movieList.size + i
                            counter = 0
                        } else {
                            counter++
                        }
                    }

                    // Both lists grow together, so the backup always holds the full paged list for
                    // leaving a search.
                    movieList.addAll(retrievedList)
                    movieListBackup.addAll(retrievedList)
                    adapter.notifyDataSetChanged()

                    pageNumber++
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.progressBarLayout.visibility = View.GONE
                    searchCase = false
                }

                override fun onError(e: Throwable) {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.swipeRefreshLayout.isRefreshing = false
                    searchCase = false
                }
            }).also { disposable.add(it); listRequest = it }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu must contain menusearch with a SearchView action view, or the cast below
        // throws.
        inflater.inflate(R.menu.cartoons_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)

        val searchItem = menu.findItem(R.id.menusearch)
        searchView = searchItem.actionView as SearchView
        searchView?.apply {
            queryHint = getString(R.string.search_movies)
            // Lets the expanded search field take the whole toolbar width.
            maxWidth = Int.MAX_VALUE

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Both submit and each text change start a server search. filterAdapter drops
                    // the previous request, so only the latest query's answer lands.
                    if (!TextUtils.isEmpty(query)) {
                        searchCase=true
                        isSearchActive = true
                        filterAdapter(query)
                        hideKeyboard()
                    }
                    return true
                }

                override fun onQueryTextChange(query: String): Boolean {
                    if (!TextUtils.isEmpty(query)) {
                        searchCase=true
                        isSearchActive = true
                        filterAdapter(query)
                    } else if (isSearchActive) {
                        restoreFromBackup()
                    }
                    return true
                }
            })


            searchView?.setOnSearchClickListener {
                // Tapping the icon marks search as active before any text, so paging and
                // pull-to-refresh change behaviour at once.
                isSearchActive = true
                searchCase=true
            }

            // Handle the "X" button inside the SearchView to exit search mode
            setOnCloseListener {
                if (isSearchActive) closeSearch()
                // Returning false lets the SearchView collapse itself after the list is restored.
                false // Return false to allow SearchView to close its UI
            }
        }
    }

    private fun filterAdapter(query: String) {
        // CompositeDisposable.remove also disposes the request, so a pending page or older search
        // cannot overwrite these results.
        listRequest?.let { disposable.remove(it) }
        binding.swipeRefreshLayout.isRefreshing = true
        apiService.searchMovies(query).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<Movie>>() {
                // Only movieList is replaced; the backup and pageNumber keep the paged state for
                // later.
                override fun onSuccess(t: List<Movie>) {
                    movieList.clear()
                    movieList.addAll(t)
                    adapter.notifyDataSetChanged()
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.progressBarLayout.visibility = View.GONE
                }
                override fun onError(e: Throwable) {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }).also { disposable.add(it); listRequest = it }
    }

    private fun restoreFromBackup() {
        // Drops a pending search so its late answer cannot replace the restored list.
        listRequest?.let { disposable.remove(it) }
        movieList.clear()
        movieList.addAll(movieListBackup)
        adapter.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
        isSearchActive = false
        searchCase=false
    }

    private fun closeSearch() {
        // Reset UI
        searchView?.apply {
            setQuery("", false)
            isIconified = true
            clearFocus()
        }
        hideKeyboard()

        // Decide whether to restore backup or fetch new data
        if (movieListBackup.isNotEmpty()) {
            // The backup holds pages, so no network call is needed to leave search.
            restoreFromBackup() // This sets isSearchActive = false
        } else {
            // The flag must be false before getAllMovies, which returns early during a search;
            // this path reloads from page 1 when no page was ever kept.
            isSearchActive = false
            searchCase=false
            pageNumber = 1
            movieList.clear()
            lastAdPosition = 0
            adapter.notifyDataSetChanged()
            getAllMovies()
        }
    }

    fun updateViewMode(mode: Int) {
        currentViewMode = mode
        // Both layout managers are built once and swapped; only the grid one uses the full-row
        // rule for id 0.
        binding.moviesRecyclerview.layoutManager = if (mode == MainActivity.VIEW_MODE_GRID) {
            gridLayoutManager
        } else {
            linearLayoutManager
        }
        adapter.setViewMode(mode)
        adapter.notifyDataSetChanged()
    }

    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus
        view?.let {
            // Nothing happens when no view has focus, since no window token is available.
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
