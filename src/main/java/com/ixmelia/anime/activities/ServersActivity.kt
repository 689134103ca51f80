/*
 * Offers up to six servers for one episode, each backed by a link and a flag on the Episode passed
 * in the intent. Rows with an empty link are hidden at start. A click checks the link and the
 * network. It then either hands the link straight to Config.optionsDialog or first resolves it
 * through LowCostVideo, which answers through a callback with one or more qualities. The loading
 * dialog and the LowCostVideo are kept in fields so onDestroy can reach them.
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
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.utils.Config

class ServersActivity : BaseActivity() {
    lateinit var episode: Episode
    private var episodeTitle: String? = null
    private var playlistTitle: String? = null
    private var cartoonTitle: String? = null
    private lateinit var binding: ActivityServersBinding
    /**
     * Set on each click that needs a lookup and cleared in onDestroy.
     */
    private var xGetter: LowCostVideo? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityServersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Must run before the toolbar, availability and click setup, which all read episode.
        getIntentData()
        initToolbar()
        checkServersAvailability()
        initClicks()
    }

    private fun getIntentData() {
        // The cast throws if the episode extra is missing; the three title strings may be null.
        episode = intent.getSerializableExtra("episode") as Episode
        episodeTitle = intent.getStringExtra("title")
        playlistTitle = intent.getStringExtra("playlistTitle")
        cartoonTitle = intent.getStringExtra("cartoonTitle")
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = episodeTitle
        }
    }

    private fun checkServersAvailability() {
        // Only an empty string hides a row; a null link keeps its row visible.
        if (episode.video?.length == 0) binding.llServer1.visibility = View.GONE
        if (episode.video1?.length == 0) binding.llServer2.visibility = View.GONE
        if (episode.video2?.length == 0) binding.llServer3.visibility = View.GONE
        if (episode.video3?.length == 0) binding.llServer4.visibility = View.GONE
        if (episode.video4?.length == 0) binding.llServer5.visibility = View.GONE
        if (episode.video5?.length == 0) binding.llServer6.visibility = View.GONE
    }

    private fun initClicks() {
        // Server N pairs videoN-1 with xGetterN-1 (server 1 uses video and xGetter).
        binding.btnServer1.setOnClickListener {
            openVideoPlayer(episode.video, episode.xGetter)
        }
        binding.btnServer2.setOnClickListener {
            openVideoPlayer(episode.video1, episode.xGetter1)
        }
        binding.btnServer3.setOnClickListener {
            openVideoPlayer(episode.video2, episode.xGetter2)
        }
        binding.btnServer4.setOnClickListener {
            openVideoPlayer(episode.video3, episode.xGetter3)
        }
        binding.btnServer5.setOnClickListener {
            openVideoPlayer(episode.video4, episode.xGetter4)
        }
        binding.btnServer6.setOnClickListener {
            openVideoPlayer(episode.video5, episode.xGetter5)
        }
    }

    private fun openVideoPlayer(videoUrl: String?, needsXGetter: Int?) {
        // Only an empty link is refused here; a null link passes both checks and goes on as null.
        if (videoUrl?.length == 0) {
            Toast.makeText(
                this@ServersActivity, "غير متاح حاليا", Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Checked before any dialog opens, so a click while offline stops here with a message.
        if (!Config.isNetworkConnected(this)) {
            Toast.makeText(this, "من فضلك تأكد من اتصالك بالانترنت", Toast.LENGTH_SHORT).show()
            return
        }
        // Only exactly 1 resolves the link first; anything else opens the link as stored.
        if (needsXGetter == 1) {
            // get the link for xgetter
            val progressDialog = ProgressDialog(this).also { this.progressDialog = it }
            progressDialog.setMessage(getString(R.string.loading_please_wait))
            // Not cancelable, so it stays up until onTaskCompleted or onError dismisses it.
            progressDialog.setCancelable(false)
            progressDialog.show()
            // Each click builds a new LowCostVideo and replaces the one in the field.
            xGetter = LowCostVideo(this@ServersActivity)
            xGetter?.onFinish(object : LowCostVideo.OnTaskCompleted {
                override fun onTaskCompleted(vidURL: ArrayList<XModel>, multipleQuality: Boolean) {
                    // Dismissed before the finishing check, so it closes on every result.
                    progressDialog.dismiss()

                    // The result can arrive after the activity has closed.
                    if (isFinishing || isDestroyed) {
                        return
                    }

                    if (multipleQuality) {
                        // Labels and links stay paired by index: for results 720p with link A and
                        // 360p with link B, picking the second row opens B.
                        val options = vidURL.map { it.quality }.toTypedArray()
                        val videoUrls = vidURL.map { it.url }.toTypedArray()

                        val builder =
                            MaterialAlertDialogBuilder(this@ServersActivity, R.style.CustomDialogTheme)
                                .setTitle(R.string.select_quality).setItems(options) { _, index ->
                                    val selectedURL = videoUrls[index]
                                    Config.optionsDialog(
                                        this@ServersActivity, selectedURL, episode, playlistTitle, cartoonTitle
                                    )
                                }
                        val dialog = builder.create()
                        dialog.show()
                    } else {
                        // With a single quality the first entry is used, with no picker.
                        Config.optionsDialog(this@ServersActivity, vidURL[0].url, episode, playlistTitle, cartoonTitle)
                    }
                }

                // A failed lookup only closes the loading dialog; the user stays on the list and
                // sees no message.
                override fun onError() {
                    progressDialog.dismiss()
                }
            })
            // The lookup starts only after the callback is set, so even a quick result finds its
            // listener.
            xGetter?.find(videoUrl)

        } else {
            // Links that need no lookup go to the options dialog exactly as stored.
            Config.optionsDialog(this, videoUrl, episode, playlistTitle, cartoonTitle)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes on the Up arrow but still returns the default result.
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
