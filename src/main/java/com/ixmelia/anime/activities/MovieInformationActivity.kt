/*
 * Shows one movie's details taken from the launching intent, lets the user mark it as a favorite
 * in the local SQLite store, and starts playback. onCreate fills the lateinit fields in a fixed
 * order before any view reads them. Pressing watch either hands the movie to MovieServersActivity
 * or, when all five extra video fields are empty strings, offers a quality choice for the main
 * video URL. The chosen URL goes straight to Config.optionsDialogMovie, or, when xGetter is 1,
 * first through LowCostVideo, whose asynchronous callback hides the progress layout and may show
 * another quality dialog.
 */
package com.ixmelia.anime.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityMovieInformationBinding
import com.ixmelia.anime.lowcostvideo.LowCostVideo
import com.ixmelia.anime.lowcostvideo.Model.XModel
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.utils.Config

class MovieInformationActivity : BaseActivity() {

    private lateinit var binding: ActivityMovieInformationBinding
    private lateinit var movie: Movie
    private var optionsMenu: Menu? = null
    private lateinit var sqliteManager: SQLiteDatabaseManager
    /**
     * Request code passed to startActivityForResult when opening MovieServersActivity.
     */
    private val OPEN_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMovieInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge on, content would draw under the status and navigation bars; padding
        // the root by the system bar insets keeps it inside them, and returning the insets leaves
        // them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }

        // Order matters: movie must be read from the intent before the toolbar title and detail
        // views use it, and sqliteManager must exist before the options menu checks the favorite
        // state.
        initSqliteDatabase()
        getIntentData()
        initToolbar()
        setMovieInformation()
        initClicks()
    }

    private fun initSqliteDatabase() {
        sqliteManager = SQLiteDatabaseManager(this)
    }

    private fun getIntentData() {
        // The launching intent must carry a serializable Movie under the key "movie"; otherwise
        // the cast throws and the screen cannot open.
        movie = intent.getSerializableExtra("movie") as Movie
    }

    private fun initToolbar() {
        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = movie.name
        }
    }

    private fun setMovieInformation() {
        Glide.with(this).load(movie.thumb).into(binding.cartoonThumb)

        // Stories longer than 300 characters show only their first 300 and reveal the more button;
        // a 450-character story shows characters 0 to 299, while a null, empty or exactly
        // 300-character story is shown whole with the button gone.
        if (!movie.story.isNullOrEmpty() && movie.story!!.length > 300) {
            binding.tvStory.text = movie.story!!.substring(0, 300)
            binding.btnMore.visibility = View.VISIBLE
        } else {
            binding.tvStory.text = movie.story
            binding.btnMore.visibility = View.GONE
        }

        binding.tvWorldRate.text = movie.worldRate
        binding.tvViewDate.text = movie.viewDate
        binding.tvCategory.text = movie.category

        // Age and status codes outside the mapped values leave the text empty rather than showing
        // a number.
        binding.tvAgeRate.text = when (movie.ageRate) {
            1 -> getString(R.string.age_all)
            2 -> getString(R.string.age_13_plus)
            3 -> getString(R.string.age_17_plus)
            else -> {
                ""
            }
        }
        binding.tvStatus.text = when (movie.status) {
            1 -> getString(R.string.status_completed)
            2 -> getString(R.string.status_ongoing)
            else -> {
                ""
            }
        }
    }

    private fun initClicks() {
        // The more button is single use: it hides itself and restores the full story, and nothing
        // in this activity shows it again until onCreate runs anew.
        binding.btnMore.setOnClickListener {
            binding.btnMore.visibility = View.GONE
            binding.tvStory.text = movie.story
        }

        binding.btnWatchMovie.setOnClickListener {
            // The progress layout stays up until a branch below hides it, which on the
            // LowCostVideo path happens only when its callback returns.
            binding.progressBarLayout.visibility = View.VISIBLE
            checkServers()
        }
    }

    private fun checkServers() {

        // The ?. comparisons make a null field count as not empty, so the quality dialog appears
        // only when all five fields are non-null empty strings; one null or non-empty field sends
        // the movie to the servers screen instead.
        if (movie.video1?.length == 0 && movie.video2?.length == 0 && movie.video3?.length == 0
            && movie.video4?.length == 0 && movie.video5?.length == 0
        ) {
            binding.progressBarLayout.visibility = View.GONE
            val qualities = arrayOf(
                getString(R.string.quality_high_720),
                getString(R.string.quality_medium_480),
                getString(R.string.quality_low_360)
            )

            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_quality_title))
                .setItems(qualities) { _, index ->
                    var url = movie.video
                    // Index 0 keeps the URL as is; indexes 1 and 2 both swap s.mp4 for m.mp4 when
                    // the URL ends with it, so "ep_s.mp4" becomes "ep_m.mp4" for either lower
                    // quality, and URLs with other endings pass through unchanged.
                    if (index != 0) {
                        if (url?.endsWith("s.mp4") == true) {
                            url = url.replace("s.mp4", "m.mp4")
                        }
                    }

                    openMovie(url)
                }
                .create()

            // Setting the decor view's layout direction when the dialog shows lays out its title
            // and items right to left.
            dialog.setOnShowListener {
                dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }

            dialog.show()
        } else {
            val intent = Intent(this@MovieInformationActivity, MovieServersActivity::class.java)
            intent.putExtra("movie", movie)
            intent.putExtra("videoUrl", movie.video)
            // Passes the movie and its main video URL; any result comes back under
            // OPEN_REQUEST_CODE.
            startActivityForResult(intent, OPEN_REQUEST_CODE)
            binding.progressBarLayout.visibility = View.GONE
        }
    }

    private fun openMovie(url: String?) {
        checkXGetter(url)
    }

    private fun checkXGetter(url: String?) {
        // Any xGetter value other than 1 skips link resolution and hands the URL to the options
        // dialog directly.
        if (movie.xGetter != 1) {
            binding.progressBarLayout.visibility = View.GONE
            Config.optionsDialogMovie(this, url, movie)
        } else {
            val xGetter = LowCostVideo(this)
            xGetter.onFinish(object : LowCostVideo.OnTaskCompleted {
                override fun onTaskCompleted(
                    vidURL: ArrayList<XModel>,
                    multipleQuality: Boolean
                ) {
                    binding.progressBarLayout.visibility = View.GONE
                    // The result can arrive after the screen was left; no dialog goes on a closing
                    // window.
                    if (isFinishing || isDestroyed) return
                    if (multipleQuality) {
                        // qualities and urls are built from the same list in the same order, so
                        // the picked index selects the matching URL.
                        val qualities = vidURL.map { it.quality }.toTypedArray()
                        val urls = vidURL.map { it.url }.toTypedArray()

                        val dialog = AlertDialog.Builder(this@MovieInformationActivity)
                            .setTitle(getString(R.string.select_quality_title))
                            .setItems(qualities) { _, which ->
                                Config.optionsDialogMovie(this@MovieInformationActivity, urls[which], movie)
                            }
                            .create()

                        dialog.setOnShowListener {
                            dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        }

                        dialog.show()
                    } else {
                        Config.optionsDialogMovie(this@MovieInformationActivity, vidURL[0].url, movie)
                    }
                }

                override fun onError() {
                    // On failure the progress layout is hidden and a short fixed-text toast is
                    // shown; no dialog opens.
                    binding.progressBarLayout.visibility = View.GONE
                    Toast.makeText(
                        this@MovieInformationActivity,
                        "حصل خطأ ما الرجاء المحاولة لاحقا",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
            // find starts resolving the URL; the outcome arrives through the listener set above.
            xGetter.find(url)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.movie_favorite_menu, menu)
        optionsMenu = menu

        // Swaps the star icons when the movie is already stored as a favorite, so the filled star
        // shows on opening.
        if (sqliteManager.isMovieFavorite(movie.id)) {
            optionsMenu?.findItem(R.id.menu_empty_star)?.isVisible = false
            optionsMenu?.findItem(R.id.menu_filled_star)?.isVisible = true
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Each star hides itself, shows the other and updates the database to match, keeping
            // the visible star in step with the stored favorite state.
            R.id.menu_empty_star -> {
                item.isVisible = false
                optionsMenu?.findItem(R.id.menu_filled_star)?.isVisible = true
                sqliteManager.insertFavoriteMovie(movie)
            }
            R.id.menu_filled_star -> {
                item.isVisible = false
                optionsMenu?.findItem(R.id.menu_empty_star)?.isVisible = true
                sqliteManager.deleteFavoriteMovie(movie.id)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
