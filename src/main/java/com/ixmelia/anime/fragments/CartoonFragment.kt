/*
 * Shows a paged list of cartoons from the API and lets the user search it from the options menu.
 * Pages are added to both cartoonList, which the adapter shows, and cartoonListBackup. A search
 * replaces only cartoonList, and closing the search copies the backup back. Page loads, searches
 * and restores share listRequest, so the most recent list request cancels any earlier one that is
 * still running. The back button, swipe-to-refresh and the SearchView close action all lead to
 * closeSearch while a search is open.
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
import com.ixmelia.anime.adapters.CartoonsAdapter
import com.ixmelia.anime.databinding.FragmentCartoonBinding
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CartoonFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentCartoonBinding? = null
    private val binding get() = _binding!!

    /**
     * Rows the adapter displays: paged results normally, search results while searching.
     */
    private val cartoonList = ArrayList<Cartoon>()
    /**
     * Every page loaded since the last reset, untouched by searches, so the paged list can be
     * shown again without refetching.
     */
    private val cartoonListBackup = ArrayList<Cartoon>()
    private lateinit var adapter: CartoonsAdapter
    private val disposable = CompositeDisposable()
    /**
     * The request whose answer fills the shown list, a page or a search. A new search or a restore
     * cancels it, so a late answer never lands in a list it no longer belongs to.
     */
    private var listRequest: Disposable? = null
    private lateinit var apiService: ApiService
    /**
     * Next page to request; it only advances after a successful load, so a failed page is
     * requested again on the next call.
     */
    private var pageNumber = 1
    private var lastAdPosition = 0
    private var isOnRefresh = false
    private var isSearchActive = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private var currentViewMode: Int = MainActivity.VIEW_MODE_LIST
    private var searchView: SearchView? = null

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances of this fragment rather than
         * kept per view. It is true while a search is open and reset on load, restore and view
         * destruction.
         */
        var searchCase = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to be called, which is where the search view is wired
        // up.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCartoonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // apiService and the recycler view must be ready before getAllCartoons, because its
        // callback touches the adapter.
        setupBackPressHandler()
        apiService =
            ApiClient.getClient(requireContext()).create(ApiService::class.java)
        initRecyclerView()
        initSwipeRefresh()
        getAllCartoons()
    }

    private fun setupBackPressHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isSearchActive) {
                        closeSearch()
                    } else {
                        // Disabling itself before re-dispatching hands the press to the next
                        // handler instead of looping back into this callback.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }

    private fun initRecyclerView() {
        currentViewMode = (activity as? MainActivity)?.currentViewMode ?: MainActivity.VIEW_MODE_LIST

        adapter = CartoonsAdapter(requireActivity(), cartoonList)
        adapter.setViewMode(currentViewMode)

        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        // Items with id 0 span the full grid row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // In the 3-column grid, an item with id 0 takes a whole row (span 3) and every
                // other item takes one cell. The size check guards against positions past the
                // list.
                return if (position < cartoonList.size && cartoonList[position].id == 0) {
                    3
                } else {
                    1
                }
            }
        }

        binding.cartoonsRecyclerview.apply {
            layoutManager = when (currentViewMode) {
                MainActivity.VIEW_MODE_GRID -> gridLayoutManager
                else -> linearLayoutManager
            }
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = this@CartoonFragment.adapter
            isNestedScrollingEnabled = true
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
    }

    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // A refresh during a search closes the search instead of reloading pages, because
            // getAllCartoons returns early while a search is active.
            if (isSearchActive) {
                closeSearch()
                return@setOnRefreshListener
            }
            pageNumber = 1
            isOnRefresh = true
            getAllCartoons()
        }
    }

    fun getAllCartoons() {
        // Page results must not overwrite search results that are on screen.
        if (isSearchActive) return

        binding.swipeRefreshLayout.isRefreshing = true
        disposable.add(
            apiService.getCartoons(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Cartoon>>() {
                    override fun onSuccess(result: List<Cartoon>) {
                        // A refresh or the first page starts both lists over.
                        if (isOnRefresh || pageNumber == 1) {
                            cartoonList.clear()
                            cartoonListBackup.clear()
                            lastAdPosition = 0
                            isOnRefresh = false
                        }

                        // Items since the last ad slot. For example, with 5 items and
                        // lastAdPosition 0, counting resumes at 4.
                        var countSinceLastAd =
                            if (cartoonList.isNotEmpty()) {
                                (cartoonList.size - 1) - lastAdPosition
                            } else {
                                0
                            }

                        // Track the position of every 30th item after the last ad slot
                        for (i in result.indices) {
                            // When the count reaches the spacing, the absolute position of the
                            // incoming item, cartoonList.size + i, becomes the new slot and the
                            // count restarts.
                            if (countSinceLastAd == Config.NUM_OF_ITEMS_BETWEEN_ADS) {
                                lastAdPosition = cartoonList.size + i
                                countSinceLastAd = 0
                            } else {
                                countSinceLastAd++
                            }
                        }

                        // The same page goes into both lists, so the backup keeps matching the
                        // full paged list.
                        cartoonList.addAll(result)
                        cartoonListBackup.addAll(result)
                        adapter.notifyDataSetChanged()

                        pageNumber++
                        binding.swipeRefreshLayout.isRefreshing = false
                        searchCase = false
                    }

                    override fun onError(e: Throwable) {
                        binding.swipeRefreshLayout.isRefreshing = false
                        searchCase = false
                    }
                }).also { listRequest = it }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cartoons_menu, menu)

        val searchMenuItem = menu.findItem(R.id.menusearch)
        // Kept in a field so closeSearch can clear and collapse it and onDestroyView can detach
        // its listener.
        searchView = searchMenuItem.actionView as SearchView

        searchView?.apply {
            queryHint = getString(R.string.search_anime)
            // Lets the expanded search field take the full toolbar width.
            maxWidth = Int.MAX_VALUE

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (!TextUtils.isEmpty(query)) {
                        searchCase = true
                        isSearchActive = true
                        filterAdapter(query!!)
                        hideKeyboard()
                    }
                    return true
                }

                // Each non-empty change sends a new search, which cancels the one before it.
                // Clearing the text while searching brings back the paged list.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if (!TextUtils.isEmpty(newText)) {
                        searchCase = true
                        isSearchActive = true
                        filterAdapter(newText!!)
                    } else if (isSearchActive) {
                        restoreFromBackup()
                    }
                    return true
                }
            })

            setOnSearchClickListener {
                isSearchActive = true
                searchCase = true
            }

            setOnCloseListener {
                if (isSearchActive) {
                    closeSearch()
                }
                // Returning false lets SearchView carry out its own collapse after the restore.
                false
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun filterAdapter(query: String) {
        // CompositeDisposable.remove also disposes the request, so an earlier page or search
        // answer can no longer replace these results.
        listRequest?.let { disposable.remove(it) }
        binding.swipeRefreshLayout.isRefreshing = true
        disposable.add(
            apiService.searchCartoons(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Cartoon>>() {
                    override fun onSuccess(result: List<Cartoon>) {
                        // Only the displayed list is replaced; the backup keeps the paged data for
                        // restoreFromBackup.
                        cartoonList.clear()
                        cartoonList.addAll(result)
                        adapter.notifyDataSetChanged()
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    override fun onError(e: Throwable) {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }).also { listRequest = it }
        )
    }

    private fun restoreFromBackup() {
        // Cancels any pending search so that its answer cannot overwrite the restored list.
        listRequest?.let { disposable.remove(it) }
        cartoonList.clear()
        cartoonList.addAll(cartoonListBackup)
        adapter.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
        isSearchActive = false
        searchCase = false
    }

    private fun closeSearch() {
        searchView?.apply {
            setQuery("", false)
            isIconified = true
            clearFocus()
        }

        hideKeyboard()

        // An empty backup means no page has loaded yet, so the list is rebuilt by fetching page 1
        // instead.
        if (cartoonListBackup.isNotEmpty()) {
            restoreFromBackup()
        } else {
            // The search flags are cleared before getAllCartoons, which would otherwise return at
            // once.
            isSearchActive = false
            searchCase = false
            pageNumber = 1
            cartoonList.clear()
            lastAdPosition = 0
            adapter.notifyDataSetChanged()
            getAllCartoons()
        }
    }

    private fun hideKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = requireActivity().currentFocus
        // hideSoftInputFromWindow needs a window token, and only a focused view provides one here.
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(
                currentFocus.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    fun updateViewMode(mode: Int) {
        currentViewMode = mode

        // Both layout managers are created once in initRecyclerView and reused here; switching
        // between them changes the layout without rebuilding the adapter.
        binding.cartoonsRecyclerview.layoutManager = when (mode) {
            MainActivity.VIEW_MODE_GRID -> gridLayoutManager
            else -> linearLayoutManager
        }

        adapter.setViewMode(mode)
        // Rebinds every row so that already visible items take the new mode's layout.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Cancels in-flight requests before the binding is nulled, so no callback reaches a
        // destroyed view. clear() keeps the container usable if the view is created again.
        disposable.clear()
        searchView?.setOnQueryTextListener(null)
        searchView = null
        searchCase = false
        _binding = null
        super.onDestroyView()
    }
}
