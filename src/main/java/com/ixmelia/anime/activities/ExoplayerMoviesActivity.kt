/*
 * Plays one movie's video stream in a full-screen ExoPlayer, with buttons to favorite, report,
 * share and download it. onCreate reads the Movie and the video URL from the launching intent. It
 * then wires the buttons, builds the player, and sets the star icons from the local SQLite
 * favorites. The player is paused in onStop, resumed in onStart, and released with the network
 * subscriptions in onDestroy. A download passes through a confirm dialog and, on older Android
 * versions, a storage permission request whose answer arrives in onRequestPermissionsResult,
 * before reaching the system DownloadManager and a database row.
 */
package com.ixmelia.anime.activities

import android.Manifest
import android.app.DownloadManager
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Build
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
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityExoplayerMoviesBinding
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.model.Report
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config
import com.ixmelia.anime.viewmodel.VideoViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class ExoplayerMoviesActivity : BaseActivity() {

    private lateinit var binding: ActivityExoplayerMoviesBinding
    /**
     * Stays null until initPlayer finds a videoUrl extra, and is reset to null after release in
     * onDestroy, so every use goes through a safe call.
     */
    private var player: ExoPlayer? = null
    private lateinit var movie: Movie
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var apiService: ApiService
    private lateinit var sqliteManager: SQLiteDatabaseManager
    /**
     * Collects the report request subscription so onDestroy can cancel it if the screen closes
     * before the server answers.
     */
    private val disposable = CompositeDisposable()
    /**
     * Request code that comes back in onRequestPermissionsResult, so this storage request can be
     * told apart from any other.
     */
    private val PERMISSIONS_REQUEST_STORAGE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // requestWindowFeature only takes effect before content is added, so it must stay ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityExoplayerMoviesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back returns RESULT_OK to the caller, the same result the playback error path in
            // initPlayer sends.
            override fun handleOnBackPressed() {
                setResult(RESULT_OK)
                finish()
            }
        })

        // Initialize dependencies
        sqliteManager = SQLiteDatabaseManager(this)
        apiService = ApiClient.getClient(this).create(ApiService::class.java)
        videoViewModel = ViewModelProvider(this).get(VideoViewModel::class.java)

        // Retrieve movie
        movie = intent.getSerializableExtra("movie") as Movie

        // checkFavorite reads movie, so the intent extra must be read first; a missing "movie"
        // extra makes the cast above throw.
        initClicks()
        initPlayer()
        checkFavorite()
    }

    // The player pauses while the screen is hidden, so no sound or data goes on in the background,
    // and plays again when the screen comes back.
    override fun onStart() {
        super.onStart()
        // With no videoUrl extra the player is null and both this call and the pause in onStop do
        // nothing.
        player?.play()
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        // Releasing frees the decoder and network resources, and nulling the field keeps later
        // lifecycle calls off the released instance. Disposing cancels any pending report request.
        player?.release()
        player = null
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Initializes ExoPlayer and starts playback if a video URL is provided.
     */
    private fun initPlayer() {
        // If the intent has no "videoUrl" extra, no player is built and the video view stays
        // empty.
        intent.getStringExtra("videoUrl")?.let { videoUrl ->
            player = ExoPlayer.Builder(this).build().also { exoPlayer ->
                binding.videoView.player = exoPlayer
                val mediaItem = MediaItem.fromUri(videoUrl.toUri())
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.prepare()
                // playWhenReady makes playback start on its own as soon as prepare has buffered
                // enough data.
                exoPlayer.playWhenReady = true
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // The spinner shows only in STATE_BUFFERING; the idle, ready and ended
                        // states all hide it.
                        binding.progressBar.isVisible = state == Player.STATE_BUFFERING
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // Any playback error closes the screen at once with RESULT_OK, the same
                        // result as pressing back, so the caller cannot tell the two apart.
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
        binding.ivDownload.setOnClickListener { downloadMovie() }
        binding.ivReport.setOnClickListener { reportMovie() }
        binding.ivShare.setOnClickListener { Config.shareApp(this) }
        binding.emptyStar.setOnClickListener { addFavorite() }
        binding.filledStar.setOnClickListener { removeFavorite() }
    }

    /**
     * On non-large screens, switches from portrait to landscape, or back to an unspecified orientation.
     */
    private fun toggleFullScreen() {
        // On large and extra-large screens the button does nothing, so its icon never changes
        // there.
        if (isLargeScreen()) return
        val orientation = resources.configuration.orientation
        // The orientation is read from the current configuration. For example, a tap in portrait
        // locks landscape and shows the exit icon; the next tap sets unspecified, which lets the
        // sensor or user setting decide again.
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
        // The mask keeps only the size bits of screenLayout. The size constants rise from small
        // through normal and large to xlarge, so >= LARGE matches both large and xlarge.
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Checks if the movie is marked as a favorite and updates UI accordingly.
     */
    private fun checkFavorite() {
        // Exactly one star is visible at a time: the filled star removes the favorite and the
        // empty star adds it.
        val isFavorite = sqliteManager.isMovieFavorite(movie.id)
        if (isFavorite) {
            binding.filledStar.visibility = View.VISIBLE
            binding.emptyStar.visibility = View.GONE
        } else {
            binding.filledStar.visibility = View.GONE
            binding.emptyStar.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the movie to favorites and updates UI.
     */
    private fun addFavorite() {
        sqliteManager.insertFavoriteMovie(movie)
        // The icons are re-read from the database rather than flipped, so the star shows what was
        // actually stored.
        checkFavorite()
    }

    /**
     * Removes the movie from favorites and updates UI.
     */
    private fun removeFavorite() {
        sqliteManager.deleteFavoriteMovie(movie.id)
        checkFavorite()
    }

    /**
     * Prompts the user to report an issue with the movie.
     */
    private fun reportMovie() {
        // Only the positive button sends a report; the negative button just dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage("هل هناك مشكلة في الفيديو وتريد الإبلاغ عنها؟")
            .setPositiveButton("نعم") { _, _ ->
                submitReport()
            }
            .setNegativeButton("لا", null)
            .show()
    }

    /**
     * Submits a report for the movie and shows a thank you message.
     */
    private fun submitReport() {
        // The report carries the movie id, name and video URL, plus the same fixed label passed
        // twice.
        val report = Report(
            movie.id,
            movie.name,
            movie.video,
            "فيلم",
            "فيلم"
        )
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where dialogs can be shown.
        disposable.add(
            apiService.createReport(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    override fun onSuccess(response: String) {
                        showThanks()
                    }

                    // The thank-you dialog also appears on failure, so the user sees the same
                    // message whether or not the server got the report.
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
        // Confirming the thank-you dialog finishes the activity, so sending a report also ends
        // playback.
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
    private fun downloadMovie() {
        AlertDialog.Builder(this)
            .setMessage("هل تريد تحميل الفيلم؟")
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
        // Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE given the array
        // order in downloadMovie. A denial, or a cancelled request with empty results, starts
        // nothing.
        if (requestCode == PERMISSIONS_REQUEST_STORAGE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startDownload()
        }
    }

    /**
     * Starts the download process using DownloadManager and records the download in the database.
     */
    private fun startDownload() {
        val uri = movie.video?.toUri()
        DownloadManager.Request(uri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setTitle(movie.name)
            // A random UUID file name keeps repeated downloads of the same movie from clashing,
            // and the same name is stored in the database so the file can be matched later.
            val fileName = UUID.randomUUID().toString() + ".mp4"
            // The file goes into the public external folder named by
            // settingsPrefs.getDownloadPath().
            setDestinationInExternalPublicDir(settingsPrefs.getDownloadPath(), fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // enqueue hands the request to the system service, which runs the transfer over Wi-Fi
            // or mobile data and shows a notification while downloading and after it finishes.
            downloadManager.enqueue(this)
            // The database row is written right after enqueue, before the file has actually
            // finished downloading.
            sqliteManager.insertDownload(movie.name, fileName)
        }
        Toast.makeText(this, "يتم تحميل الفيلم...", Toast.LENGTH_SHORT).show()
    }
}
