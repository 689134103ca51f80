package com.ixmelia.anime.activities

import android.Manifest
import android.app.DownloadManager
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityExoplayerBinding
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.Favorite
import com.ixmelia.anime.model.Report
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class ExoplayerActivity : BaseActivity() {

    private lateinit var binding: ActivityExoplayerBinding
    private var player: ExoPlayer? = null
    private lateinit var episode: Episode
    private var episodeTitle: String? = null
    private var thumb: String? = null
    private var playlistTitle: String? = null
    private var cartoonTitle: String? = null
    private lateinit var apiService: ApiService
    private lateinit var sqliteManager: SQLiteDatabaseManager
    private val disposable = CompositeDisposable()
    private val PERMISSIONS_REQUEST_STORAGE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityExoplayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK)
                finish()
            }
        })

        // Initialize dependencies
        sqliteManager = SQLiteDatabaseManager(this)
        apiService = ApiClient.getClient(this).create(ApiService::class.java)

        // Retrieve episode and its labels
        episode = intent.getSerializableExtra("episode") as Episode
        episodeTitle = intent.getStringExtra("title")
        thumb = intent.getStringExtra("thumb")
        playlistTitle = intent.getStringExtra("playlistTitle")
        cartoonTitle = intent.getStringExtra("cartoonTitle")

        // Must follow the setup above, since checkFavorite reads episode and sqliteManager.
        initClicks()
        initPlayer()
        checkFavorite()
    }

    // The player pauses while the screen is hidden, so no sound or data goes on in the background,
    // and plays again when the screen comes back.
    override fun onStart() {
        super.onStart()
        player?.play()
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Initializes ExoPlayer and starts playback of the episode's video.
     */
    private fun initPlayer() {
        // Without a video link no player is built, and player stays null for onDestroy.
        episode.video?.let { videoUrl ->
            player = ExoPlayer.Builder(this).build().also { exoPlayer ->
                binding.videoView.player = exoPlayer
                val mediaItem = MediaItem.fromUri(videoUrl.toUri())
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        binding.progressBar.isVisible = state == Player.STATE_BUFFERING
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            }
        }
    }

    /**
     * Sets up click listeners for UI elements.
     */
    private fun initClicks() {
        binding.ivFullScreen.setOnClickListener { toggleFullScreen() }
        binding.ivDownload.setOnClickListener { downloadEpisode() }
        binding.report.setOnClickListener { reportEpisode() }
        binding.share.setOnClickListener { Config.shareApp(this) }
        binding.emptyStar.setOnClickListener { addFavorite() }
        binding.filledStar.setOnClickListener { removeFavorite() }
    }

    /**
     * On non-large screens, switches from portrait to landscape, or back to an unspecified orientation.
     */
    private fun toggleFullScreen() {
        if (isLargeScreen()) return
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.ivFullScreen.setImageResource(R.drawable.exit_full_screen)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            binding.ivFullScreen.setImageResource(R.drawable.open_full_screen)
        }
    }

    /**
     * Checks if the device has a large or extra-large screen.
     */
    private fun isLargeScreen(): Boolean {
        val screenLayout = resources.configuration.screenLayout
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * The stored favourite for this episode, found by its video link, or null.
     */
    private fun findFavorite(): Favorite? {
        return sqliteManager.getFavoriteData().firstOrNull { it.videoUrl == episode.video }
    }

    /**
     * Checks if the episode is marked as a favorite and updates UI accordingly.
     */
    private fun checkFavorite() {
        if (findFavorite() != null) {
            binding.filledStar.visibility = View.VISIBLE
            binding.emptyStar.visibility = View.GONE
        } else {
            binding.filledStar.visibility = View.GONE
            binding.emptyStar.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the episode to favorites and updates UI.
     */
    private fun addFavorite() {
        val favorite = Favorite(
            title = episodeTitle,
            playlistTitle = playlistTitle,
            cartoonTitle = cartoonTitle,
            imgUrl = thumb,
            videoUrl = episode.video
        )
        sqliteManager.insertFavorite(favorite)
        checkFavorite()
    }

    /**
     * Removes the episode from favorites and updates UI.
     */
    private fun removeFavorite() {
        findFavorite()?.let { sqliteManager.deleteFavorite(it.id) }
        checkFavorite()
    }

    /**
     * Prompts the user to report an issue with the episode.
     */
    private fun reportEpisode() {
        AlertDialog.Builder(this)
            .setMessage("هل هناك مشكلة في الفيديو وتريد الإبلاغ عنها؟")
            .setPositiveButton("نعم") { _, _ ->
                submitReport()
            }
            .setNegativeButton("لا", null)
            .show()
    }

    /**
     * Submits a report for the episode and shows a thank you message.
     */
    private fun submitReport() {
        val report = Report(
            episode.id,
            episodeTitle,
            episode.video,
            "حلقة",
            "حلقة"
        )
        disposable.add(
            apiService.createReport(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    override fun onSuccess(response: String) {
                        showThanks()
                    }

                    override fun onError(e: Throwable) {
                        showThanks()
                    }
                })
        )
    }

    /**
     * Displays a thank you message after reporting an issue.
     */
    private fun showThanks() {
        AlertDialog.Builder(this)
            .setMessage("شكراً لك! تم الإبلاغ عن المشكلة.")
            .setPositiveButton("حسناً") { _, _ ->
                finish()
            }
            .show()
    }

    /**
     * Asks to confirm the download, then requests storage permissions if missing or starts the download.
     */
    private fun downloadEpisode() {
        AlertDialog.Builder(this)
            .setMessage("هل تريد تحميل الحلقة؟")
            .setPositiveButton("نعم") { _, _ ->
                // From Q on DownloadManager needs no storage permission, as in Config.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The download starts from onRequestPermissionsResult once this is granted.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        PERMISSIONS_REQUEST_STORAGE
                    )
                } else {
                    startDownload()
                }
            }
            .setNegativeButton("لا", null)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_STORAGE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startDownload()
        }
    }

    /**
     * Starts the download process using DownloadManager and records the download in the database.
     */
    private fun startDownload() {
        val uri = episode.video?.toUri()
        DownloadManager.Request(uri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setTitle(episodeTitle)
            val fileName = UUID.randomUUID().toString() + ".mp4"
            setDestinationInExternalPublicDir(settingsPrefs.getDownloadPath(), fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(this)
            sqliteManager.insertDownload("$cartoonTitle - $playlistTitle - $episodeTitle", fileName)
        }
        Toast.makeText(this, "يتم تحميل الحلقة...", Toast.LENGTH_SHORT).show()
    }
}
