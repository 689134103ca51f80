/*
 * Loads all episode dates in one request and sorts them into seven lists, each shown in its own
 * titled RecyclerView on a single screen. onViewCreated builds the API service, then wires each
 * list to its day section, then starts the request, so the adapters exist before any data arrives.
 * The lists are fields on the fragment and are shared with the adapters, and onSuccess refills
 * them in place before notifying every adapter. Destroying the view cancels the pending request
 * before the binding is released.
 */
package com.ixmelia.anime.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixmelia.anime.R
import com.ixmelia.anime.adapters.EpisodeDatesAdapter
import com.ixmelia.anime.databinding.FragmentEpisodeDatesBinding
import com.ixmelia.anime.databinding.ItemEpisodeDayBinding
import com.ixmelia.anime.model.EpisodeDate
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class EpisodeDatesFragment : Fragment() {
    private var _binding: FragmentEpisodeDatesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any read outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before getEpisodeDates runs, which reads it.
     */
    private lateinit var apiService: ApiService
    /**
     * clear() rather than dispose() is used on this container in onDestroyView, so it stays usable
     * when the view is created again.
     */
    private val disposable = CompositeDisposable()

    // Lists for each day
    private val day1List = ArrayList<EpisodeDate>() // Saturday
    /**
     * Each list lives on the fragment and is handed to its adapter before any data arrives.
     * onSuccess refills these lists and then notifies the adapters.
     */
    private val day2List = ArrayList<EpisodeDate>() // Sunday
    private val day3List = ArrayList<EpisodeDate>() // Monday
    private val day4List = ArrayList<EpisodeDate>() // Tuesday
    private val day5List = ArrayList<EpisodeDate>() // Wednesday
    private val day6List = ArrayList<EpisodeDate>() // Thursday
    private val day7List = ArrayList<EpisodeDate>() // Friday

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEpisodeDatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize API service
        apiService = ApiClient.getClient(requireContext()).create(ApiService::class.java)

        // Setup each day's RecyclerView
        setupDays()

        // Fetch data
        getEpisodeDates()
    }

    private fun setupDays() {
        // Setup Saturday
        binding.daySaturday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.saturday), day1List)
        }

        // Setup Sunday
        binding.daySunday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.sunday), day2List)
        }

        // Setup Monday
        binding.dayMonday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.monday), day3List)
        }

        // Setup Tuesday
        binding.dayTuesday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.tuesday), day4List)
        }

        // Setup Wednesday
        binding.dayWednesday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.wednesday), day5List)
        }

        // Setup Thursday
        binding.dayThursday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.thursday), day6List)
        }

        // Setup Friday
        binding.dayFriday.let { dayBinding ->
            setupDay(dayBinding, getString(R.string.friday), day7List)
        }
    }

    /**
     * Passes the fragment's own list to the adapter, so later changes to that list reach the
     * screen only after notifyAllAdapters.
     */
    private fun setupDay(dayBinding: ItemEpisodeDayBinding, dayTitle: String, dayList: MutableList<EpisodeDate>) {
        dayBinding.tvDayTitle.text = dayTitle

        val recyclerView = dayBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = EpisodeDatesAdapter(requireContext(), dayList)
        // Tells RecyclerView that content changes do not alter its own size, so it can skip a full
        // relayout of the parent.
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Shows the progress layout, runs the request on the IO scheduler and delivers the result on
     * the main thread, which the view updates in both callbacks need.
     */
    private fun getEpisodeDates() {
        binding.progressBarLayout.visibility = View.VISIBLE

        disposable.add(
            apiService.episodeDates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<EpisodeDate>>() {
                    override fun onSuccess(episodes: List<EpisodeDate>) {
                        // The fragment outlives its view, so a reload replaces what it kept.
                        listOf(day1List, day2List, day3List, day4List, day5List, day6List, day7List).forEach { it.clear() }
                        // Categorize episodes by day
                        for (episode in episodes) {
                            // The day value picks the list; for example day 3 goes to the list
                            // titled with R.string.monday. A value outside 1 to 7 matches no
                            // branch, so that episode is left out.
                            when (episode.day) {
                                1 -> day1List.add(episode) // Saturday
                                2 -> day2List.add(episode) // Sunday
                                3 -> day3List.add(episode) // Monday
                                4 -> day4List.add(episode) // Tuesday
                                5 -> day5List.add(episode) // Wednesday
                                6 -> day6List.add(episode) // Thursday
                                7 -> day7List.add(episode) // Friday
                            }
                        }

                        // Notify all adapters
                        notifyAllAdapters()
                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // The lists and adapters are left as they were, so earlier content stays
                    // visible.
                    override fun onError(e: Throwable) {
                        binding.progressBarLayout.visibility = View.GONE
                    }
                })
        )
    }

    /**
     * A full notifyDataSetChanged is used because every list was cleared and refilled as a whole.
     * The safe call skips any RecyclerView that has no adapter.
     */
    private fun notifyAllAdapters() {
        binding.let {
            // Notify Saturday adapter
            it.daySaturday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Sunday adapter
            it.daySunday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Monday adapter
            it.dayMonday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Tuesday adapter
            it.dayTuesday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Wednesday adapter
            it.dayWednesday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Thursday adapter
            it.dayThursday.recyclerView.adapter?.notifyDataSetChanged()
            // Notify Friday adapter
            it.dayFriday.recyclerView.adapter?.notifyDataSetChanged()
        }
    }


    override fun onDestroyView() {
        // Cancels the request first so neither callback can run after the binding below is set to
        // null.
        disposable.clear()
        _binding = null
        super.onDestroyView()
    }
}
