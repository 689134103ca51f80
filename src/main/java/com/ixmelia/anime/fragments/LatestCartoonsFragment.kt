/*
 * Shows a paged list of cartoons, either as one column or as a three-column grid, with
 * pull-to-refresh and up/back navigation. onViewCreated must build the API service and the
 * RecyclerView before the first fetch, because the result handler writes to the adapter.
 * cartoonList is shared by the adapter and the grid span lookup, and each successful fetch appends
 * to it and moves pageNumber forward. A refresh sets pageNumber back to 1 and raises isOnRefresh,
 * so that the next success replaces the list. updateViewMode switches between the two layout
 * managers, which are kept for the life of the view.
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
import com.ixmelia.anime.adapters.CartoonsAdapter
import com.ixmelia.anime.databinding.FragmentLatestCartoonsBinding
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class LatestCartoonsFragment : Fragment() {

    private var _binding: FragmentLatestCartoonsBinding? = null
    private val binding get() = _binding!!

    private lateinit var apiService: ApiService
    private val cartoonList = ArrayList<Cartoon>()
    private val disposable = CompositeDisposable()

    /**
     * The page the next request asks for. It goes up only on success, so a failed page is asked
     * for again on the next call.
     */
    private var pageNumber = 1
    /**
     * Set by the refresh listener and cleared by the next successful load. If a refresh fails, the
     * flag stays set and the next success still clears the list.
     */
    private var isOnRefresh = false
    private lateinit var adapter: CartoonsAdapter

    // Layout managers
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private var currentViewMode = MainActivity.VIEW_MODE_LIST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLatestCartoonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup ActionBar
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup back press handler
        setupBackPressHandler()

        // Initialize Retrofit
        initRetrofit()

        // Initialize RecyclerView
        initRecyclerView()

        // Initialize SwipeRefreshLayout
        initSwipeRefreshLayout()

        // Fetch latest cartoons
        getLatestCartoons()
    }

    private fun setupBackPressHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling itself before dispatching again makes the dispatcher skip this
                    // callback and fall through to the next handler. Without this, the call would
                    // land here again.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            })
    }

    private fun initRetrofit() {
        apiService = ApiClient.getClient(requireActivity()).create(ApiService::class.java)
    }

    private fun initRecyclerView() {
        // Get current view mode from MainActivity
        currentViewMode = (activity as? MainActivity)?.currentViewMode ?: MainActivity.VIEW_MODE_LIST

        // Setup layout managers
        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The bounds check guards positions the layout asks about beyond the list. For
                    // example, ids [0, 5, 7, 9] give one full-width row, then one row holding all
                    // three.
                    return if (position < cartoonList.size && cartoonList[position].id != null && cartoonList[position].id == 0) {
                        3 // Full width for items with id 0
                    } else {
                        1 // One span for normal items
                    }
                }
            }
        }

        // Setup adapter
        adapter = CartoonsAdapter(requireActivity(), cartoonList).apply {
            setViewMode(currentViewMode)
        }

        binding.cartoonsRecyclerview.apply {
            // Set layout manager based on current view mode
            layoutManager = if (currentViewMode == MainActivity.VIEW_MODE_GRID) gridLayoutManager else linearLayoutManager

            adapter = this@LatestCartoonsFragment.adapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }
    }

    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.isRefreshing = true
        // The refresh restarts from page 1, and the flag makes the result replace the current
        // items instead of adding to them.
        binding.swipeRefreshLayout.setOnRefreshListener {
            isOnRefresh = true
            pageNumber = 1
            getLatestCartoons()
        }
    }

    /**
     * Public and reads binding, so it may be called only while the view exists. For example, the
     * first load asks for page 1 and leaves pageNumber at 2. A refresh then asks for page 1 again,
     * clears the list, and leaves pageNumber at 2 once more.
     */
    fun getLatestCartoons() {
        binding.swipeRefreshLayout.isRefreshing = true

        disposable.add(
            apiService.getCartoonsByType(pageNumber, 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Cartoon>>() {
                    override fun onSuccess(retrievedCartoons: List<Cartoon>) {
                        if (isOnRefresh) {
                            cartoonList.clear()
                            isOnRefresh = false
                        }

                        // Appends after any clear above, so scrolled-in pages build up until a
                        // refresh.
                        cartoonList.addAll(retrievedCartoons)
                        adapter.notifyDataSetChanged()
                        pageNumber++

                        // Stop refresh and hide progress bar
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // The list and pageNumber are left unchanged.
                    override fun onError(e: Throwable) {
                        // Handle error and hide progress bar
                        binding.progressBarLayout.visibility = View.GONE
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                })
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sending the up arrow through the dispatcher lets the back callback above handle it
            // the same way as the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Swaps between the two stored layout managers instead of creating new ones, and tells the
     * adapter so it can switch its item layout. It reads binding, so it must be called only while
     * the view exists.
     */
    fun updateViewMode(mode: Int) {
        currentViewMode = mode
        binding.cartoonsRecyclerview.layoutManager =
            if (mode == MainActivity.VIEW_MODE_GRID) gridLayoutManager else linearLayoutManager
        adapter.setViewMode(mode)
    }

    override fun onDestroyView() {
        // Cancels the in-flight request before the binding is set to null, so no callback touches
        // a destroyed view.
        disposable.clear()
        _binding = null
        super.onDestroyView()
    }
}
