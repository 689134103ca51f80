/*
 * Shows the details of one Cartoon received through the launching Intent under the "cartoon" key,
 * then fetches its Information from the API and fills the screen. onCreate runs the setup in a
 * fixed order: it reads the extra (which also loads the thumbnail), sets up the toolbar, builds
 * the ApiService, wires the click listeners and then starts the request. The request runs on an IO
 * thread and delivers its result on the main thread. Success and error both hide the progress
 * overlay. The Watch button passes the same cartoon on to PlayListsActivity.
 */
package com.ixmelia.anime.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.databinding.ActivityInformationBinding
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Information
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class InformationActivity : BaseActivity() {

    private lateinit var binding: ActivityInformationBinding
    private lateinit var cartoon: Cartoon
    /**
     * Stays null until the request succeeds. expandStory reads the full story from here, and only
     * displayInformation, which runs after this is set, makes the More button visible.
     */
    private var information: Information? = null

    private lateinit var apiService: ApiService
    /**
     * Holds the information request so that onDestroy can cancel it.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // With edge-to-edge on, content would draw under the system bars, so the root view is
        // padded by their insets. The insets are then returned so they still reach child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // This must run before initToolbar and getInformation, because both read the lateinit
        // cartoon and would throw if it were unset.
        getIntentData()
        initToolbar()
        // This must come before getInformation, which uses apiService.
        initRetrofit()
        setupUI()
        getInformation()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = cartoon.title
        }
    }

    private fun initRetrofit() {
        apiService = ApiClient.getClient(this).create(ApiService::class.java)
    }

    @Suppress("DEPRECATION")
    private fun getIntentData() {
        // The cast throws if the extra is missing or is not a Cartoon.
        cartoon = intent.getSerializableExtra("cartoon") as Cartoon
        
        // Load thumbnail image
        Glide.with(this)
            .load(cartoon.thumb)
            .placeholder(R.drawable.placeholder_anime)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(binding.cartoonThumb)
    }


    private fun setupUI() {
        // Watch button click
        binding.btnWatch.setOnClickListener {
            watchSeries()
        }

        // More button to expand story
        binding.btnMore.setOnClickListener {
            expandStory()
        }

        // Progress overlay click
        binding.progressBarLayout.setOnClickListener {
            Toast.makeText(this, getString(R.string.loading_please_wait), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun getInformation() {
        // The id!! below throws if the cartoon has no id.
        val id = cartoon.id

        disposable.add(
            apiService.getCartoonInformation(id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Information>() {
                    override fun onSuccess(info: Information) {
                        information = info
                        displayInformation(info)
                        binding.progressBarLayout.visibility = View.GONE
                    }

                    // On failure the overlay is hidden but the detail views are never filled, and
                    // no message is shown.
                    override fun onError(e: Throwable) {
                        binding.progressBarLayout.visibility = View.GONE
                    }

                })
        )
    }

    private fun displayInformation(info: Information) {
        // Story, truncated when longer than 300 characters
        val story = info.story ?: ""
        // A 450-character story shows its first 300 characters plus "...", 303 in all, and reveals
        // More. A story of exactly 300 characters shows in full with More hidden.
        if (story.length > 300) {
            val shortStory = story.substring(0, 300) + "..."
            binding.tvStory.text = shortStory
            binding.btnMore.visibility = View.VISIBLE
        } else {
            binding.tvStory.text = story
            binding.btnMore.visibility = View.GONE
        }

        // Category
        binding.tvCategory.text = info.category

        // World Rate
        binding.tvWorldRate.text = info.worldRate ?: getString(R.string.not_available)

        // View Date
        binding.tvViewDate.text = info.viewDate ?: getString(R.string.not_available)

        // Age Rate
        binding.tvAgeRate.text = when (info.ageRate) {
            // Codes 1 to 3 map to age labels, and any other value falls back to not available.
            1 -> getString(R.string.all_ages)
            2 -> getString(R.string.age_13_plus)
            3 -> getString(R.string.age_17_plus)
            else -> getString(R.string.not_available)
        }

        // Status
        binding.tvStatus.text = when (info.status) {
            1 -> getString(R.string.completed)
            2 -> getString(R.string.ongoing)
            else -> getString(R.string.not_available)
        }

        // Status color
        val statusColor = when (info.status) {
            // Uses the same codes as the status text, so 1 and 2 get badge colors and any other
            // value gets grey.
            1 -> R.color.badge_completed
            2 -> R.color.badge_ongoing
            else -> R.color.grey_600
        }
        binding.tvStatus.setTextColor(getColor(statusColor))
    }

    private fun expandStory() {
        binding.btnMore.visibility = View.GONE
        // Replaces the truncated text with the full story stored by onSuccess, and hides More so
        // it cannot be pressed again.
        binding.tvStory.text = information?.story
    }

    private fun watchSeries() {
        val intent = Intent(this, PlayListsActivity::class.java)
        intent.putExtra("cartoon", cartoon)
        startActivityForResult(intent, OPEN_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is passed straight to super, so nothing returned by PlayListsActivity is used
        // here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()  // Close activity when back arrow clicked
        }
        // Super's result is still returned after finish is called for the home button.
        return super.onOptionsItemSelected(item)
    }



    override fun onDestroy() {
        // Disposing cancels a pending request, so its callbacks do not touch the views of a
        // destroyed activity.
        disposable.dispose()
        super.onDestroy()
    }

    companion object {
        private const val OPEN_REQUEST_CODE = 1
    }
}
