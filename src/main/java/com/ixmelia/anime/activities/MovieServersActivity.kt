/*
 * Lets the user pick one of six video servers for a movie passed in through the intent, hiding the
 * rows whose link is an empty string. Each server button hands its URL and a flag to
 * openVideoPlayer. A flag of 1 first resolves the link through LowCostVideo behind a blocking
 * progress dialog, then shows either a quality picker or goes straight to
 * Config.optionsDialogMovie. The steps in onCreate must run in order, because the toolbar title
 * and the server checks both read movie, which getIntentData sets. onDestroy dismisses any open
 * dialog and drops the resolver.
 */
package com.ixmelia.anime.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmelia.anime.R
import com.ixmelia.anime.databinding.ActivityServersBinding
import com.ixmelia.anime.lowcostvideo.LowCostVideo
import com.ixmelia.anime.lowcostvideo.Model.XModel
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.utils.Config

class MovieServersActivity : BaseActivity() {
    /**
     * Set only in getIntentData, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var movie: Movie
    private lateinit var binding: ActivityServersBinding
    /**
     * Held in fields so onDestroy can reach them; each click that needs resolving replaces both.
     */
    private var xGetter: LowCostVideo? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityServersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After edge-to-edge, padding the root by the system-bar insets keeps the content out from
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        getIntentData()
        initToolbar()
        checkServersAvailability()
        initClicks()
    }

    private fun getIntentData() {
        // The cast throws if the extra is absent or is not a Movie.
        movie = intent.getSerializableExtra("movie") as Movie
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = movie.name
        }
    }

    private fun checkServersAvailability() {
        // Row N pairs with the video field one index lower: llServer1 with video, and so on up to
        // llServer6 with video5.
        if (movie.video?.length == 0) binding.llServer1.visibility = View.GONE
        if (movie.video1?.length == 0) binding.llServer2.visibility = View.GONE
        if (movie.video2?.length == 0) binding.llServer3.visibility = View.GONE
        if (movie.video3?.length == 0) binding.llServer4.visibility = View.GONE
        if (movie.video4?.length == 0) binding.llServer5.visibility = View.GONE
        if (movie.video5?.length == 0) binding.llServer6.visibility = View.GONE
    }

    private fun initClicks() {
        binding.btnServer1.setOnClickListener {
            openVideoPlayer(movie.video, movie.xGetter)
        }
        binding.btnServer2.setOnClickListener {
            openVideoPlayer(movie.video1, movie.xGetter1)
        }
        binding.btnServer3.setOnClickListener {
            openVideoPlayer(movie.video2, movie.xGetter2)
        }
        binding.btnServer4.setOnClickListener {
            openVideoPlayer(movie.video3, movie.xGetter3)
        }
        binding.btnServer5.setOnClickListener {
            openVideoPlayer(movie.video4, movie.xGetter4)
        }
        binding.btnServer6.setOnClickListener {
            openVideoPlayer(movie.video5, movie.xGetter5)
        }
    }

    /**
     * Only a flag equal to 1 starts link resolution; any other value, null included, passes the
     * URL on unchanged.
     */
    private fun openVideoPlayer(videoUrl: String?, needsXGetter: Int?) {
        if (videoUrl?.length == 0) {
            Toast.makeText(
                this@MovieServersActivity, "غير متاح حاليا", Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (!Config.isNetworkConnected(this)) {
            Toast.makeText(this, "من فضلك تأكد من اتصالك بالانترنت", Toast.LENGTH_SHORT).show()
            return
        }
        if (needsXGetter == 1) {
            // get the link for xgetter
            val progressDialog = ProgressDialog(this).also { this.progressDialog = it }
            progressDialog.setMessage(getString(R.string.loading_please_wait))
            progressDialog.setCancelable(false)
            progressDialog.show()
            xGetter = LowCostVideo(this@MovieServersActivity)
            xGetter?.onFinish(object : LowCostVideo.OnTaskCompleted {
                override fun onTaskCompleted(vidURL: ArrayList<XModel>, multipleQuality: Boolean) {
                    progressDialog.dismiss()

                    // Stops a dialog from being shown on a window that is going away.
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    if (multipleQuality) {
                        // Both arrays come from the same list in the same order, so the tapped
                        // index selects the matching link; with qualities [720p, 360p], tapping
                        // index 1 opens the second model's url.
                        val options = vidURL.map { it.quality }.toTypedArray()

                        val videoUrls = vidURL.map { it.url }.toTypedArray()

                        val builder =
                            MaterialAlertDialogBuilder(this@MovieServersActivity, R.style.CustomDialogTheme)
                                .setTitle(R.string.select_quality).setItems(options) { _, index ->
                                    val selectedURL = videoUrls[index]
                                    Config.optionsDialogMovie(this@MovieServersActivity, selectedURL, movie)
                                }
                        val dialog = builder.create()
                        dialog.show()
                    } else {
                        // Expects the list to hold at least one entry.
                        Config.optionsDialogMovie(this@MovieServersActivity, vidURL[0].url, movie)
                    }
                }

                override fun onError() {
                    // On failure the dialog just closes, with no message to the user.
                    progressDialog.dismiss()
                }
            })
            // The listener is registered before the lookup starts, so it is in place for the
            // result.
            xGetter?.find(videoUrl)

        } else {
            Config.optionsDialogMovie(this, videoUrl, movie)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation closes the screen; the item is still passed on to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // A link still resolving leaves its dialog up; it goes with the window, and the late
        // dismiss then finds it already closed.
        progressDialog?.dismiss()
        xGetter = null
        super.onDestroy()
    }
}
