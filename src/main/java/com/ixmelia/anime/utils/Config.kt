/*
 * Groups app-wide helpers: sharing the app, checking for a validated network, and the
 * watch-or-download menu for episodes and movies. Choosing watch hands the stream URL to an
 * external player app through an implicit intent. If that fails, it shows an install prompt that
 * opens the store listing. Choosing download goes through a storage permission check on devices
 * before Android 10, where the pending download waits in downloadAfterPermission until the
 * activity passes the answer to onStoragePermissionResult. Each started download is enqueued with
 * the system DownloadManager under a random file name and recorded in the local database under
 * that same name.
 */
package com.ixmelia.anime.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.model.Admob
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.Movie
import java.util.UUID

object Config {

    const val BASE_URL = "http://api.example/AnimeRoomXGetter/API/"

    const val NUM_OF_ITEMS_BETWEEN_ADS: Int = 30
    const val ALL: Int = 0

    /**
     * Shared mutable slot visible to every caller of Config; it starts null, so readers must
     * handle the case where it has not been set yet.
     */
    var admob: Admob? = null

    /**
     * Wraps a plain-text send intent in a chooser so the user picks the target app, with the app
     * name as subject and the share message as body.
     */
    fun shareApp(context: Context) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_message))
        }

        val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share_via))
        context.startActivity(shareIntent)
    }

    /**
     * Returns true only when the active network both offers internet and has been validated by the
     * system. A Wi-Fi network stuck behind a sign-in page has the internet capability but is not
     * validated, so it yields false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network, as in airplane mode, the check stops at false before any
        // capabilities are queried.
        val network = connectivityManager.activeNetwork ?: return false

        // getNetworkCapabilities can return null for a network the system no longer knows, which
        // is also treated as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Shows a two-item menu for an episode where item index 0 means watch and 1 means download, so
     * the order of the options array must match the when branches. The playlist and cartoon titles
     * are only used to build the label stored with a download.
     */
    fun optionsDialog(
        activity: Activity,
        url: String?,
        episode: Episode,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        val options = arrayOf<CharSequence>(
            activity.getString(R.string.watch_episode),
            activity.getString(R.string.download_episode)
        )

        val builder = MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme)
        builder.setTitle("")
        builder.setItems(options) { dialog, which ->
            when (which) {
                // No dialog is passed, so openGoPlayerApp skips its own dismiss step; picking a
                // list item already closes the dialog.
                0 -> {
                    // Check if goplayer is installed
                    openGoPlayerApp(activity, url, null)
                }

                1 -> {
                    handleEpisodeDownload(activity, url, episode, playlistTitle, cartoonTitle)
                }
            }
        }
        builder.show()
    }

    /**
     * Movie counterpart of optionsDialog, with the same index-to-action mapping.
     */
    fun optionsDialogMovie(
        activity: Activity,
        url: String?,
        movie: Movie
    ) {
        val options = arrayOf<CharSequence>(
            activity.getString(R.string.watch_movie),
            activity.getString(R.string.download_movie)
        )

        val builder = MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme)
        builder.setTitle("")
        builder.setItems(options) { dialog, which ->
            when (which) {
                // Here the dialog is passed on, so openGoPlayerApp dismisses it before launching
                // the player.
                0 -> {
                    // Check if goplayer is installed
                    openGoPlayerApp(activity, url, dialog)
                }

                1 -> {
                    handleMovieDownload(activity, url, movie)
                }
            }
        }
        builder.show()
    }

    /**
     * On Android 10 and later the download starts at once. Below that it needs
     * WRITE_EXTERNAL_STORAGE, and if the permission is missing it stores the download and asks for
     * the permission instead of starting it.
     */
    private fun handleEpisodeDownload(
        activity: Activity,
        url: String?,
        episode: Episode,
        playlistTitle: String?,
        cartoonTitle: String?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startDownloadingEpisode(activity, url, episode, playlistTitle, cartoonTitle)
        } else if (ContextCompat.checkSelfPermission(
                activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The download waits for the answer, which comes back to the activity under
            // STORAGE_PERMISSION_CODE, and starts in onStoragePermissionResult once granted.
            downloadAfterPermission = { startDownloadingEpisode(activity, url, episode, playlistTitle, cartoonTitle) }
            // Write is listed first, which matters because onStoragePermissionResult reads only
            // the first grant result.
            ActivityCompat.requestPermissions(
                activity, arrayOf<String>(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                STORAGE_PERMISSION_CODE
            )
        } else {
            startDownloadingEpisode(activity, url, episode, playlistTitle, cartoonTitle)
        }
    }

    /**
     * Same permission check as handleEpisodeDownload; the only difference is which start function
     * is deferred.
     */
    private fun handleMovieDownload(activity: Activity, url: String?, movie: Movie) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startDownloadingMovie(activity, url, movie)
        } else if (ContextCompat.checkSelfPermission(
                activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Overwrites any earlier pending download, so only the latest request survives until
            // the answer arrives.
            downloadAfterPermission = { startDownloadingMovie(activity, url, movie) }
            ActivityCompat.requestPermissions(
                activity, arrayOf<String>(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                STORAGE_PERMISSION_CODE
            )
        } else {
            startDownloadingMovie(activity, url, movie)
        }
    }

    /**
     * The download that waits for the storage permission. BaseActivity hands each permission answer
     * here; a grant under STORAGE_PERMISSION_CODE starts it, and any answer drops it.
     */
    private var downloadAfterPermission: (() -> Unit)? = null

    /**
     * Clears the pending action before running it, so a repeated result cannot start the same
     * download twice. An empty grantResults array, as when the request is cancelled, makes
     * firstOrNull return null and drops the download.
     */
    fun onStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != STORAGE_PERMISSION_CODE) return
        val download = downloadAfterPermission
        downloadAfterPermission = null
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) download?.invoke()
    }

    /**
     * Enqueues the episode with DownloadManager and then records it. The destination file and the
     * stored file name share the same random UUID, which ties each database row to its file on
     * disk.
     */
    private fun startDownloadingEpisode(
        activity: Activity, url: String?,
        episode: Episode, playlistTitle: String?, cartoonTitle: String?
    ) {
        val uri: Uri?
        uri = if (url != null) Uri.parse(url) else null

        // A fresh UUID on every call keeps two downloads of the same episode from writing to the
        // same file.
        val fileID = UUID.randomUUID().toString()
        val settings = SettingsPreferences(activity)
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
        )
        request.setAllowedOverRoaming(true)
        request.setAllowedOverMetered(true)
        request.setTitle(episode.title)

        // The folder comes from the user's settings and is relative to the public external storage
        // root; the file name always ends in .mp4.
        request.setDestinationInExternalPublicDir(settings.getDownloadPath(), fileID + ".mp4")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        Toast.makeText(
            activity,
            activity.getString(R.string.episode_downloading),
            Toast.LENGTH_SHORT
        ).show()

        // The label joins the cartoon, playlist and episode titles, so "A", "S1" and "E1" become
        // "A - S1 - E1", and a null title shows up as the text null. The row is written only after
        // enqueue returns, so an enqueue that throws leaves no record.
        val db = SQLiteDatabaseManager(activity)
        db.insertDownload("$cartoonTitle - $playlistTitle - ${episode.title}", "$fileID.mp4")
    }

    /**
     * Same steps as startDownloadingEpisode, but the title and database label are the movie name
     * alone.
     */
    private fun startDownloadingMovie(activity: Activity, url: String?, movie: Movie) {
        val uri: Uri?
        uri = if (url != null) Uri.parse(url) else null

        val fileID = UUID.randomUUID().toString()
        val settings = SettingsPreferences(activity)
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
        )
        request.setAllowedOverRoaming(true)
        request.setAllowedOverMetered(true)
        request.setTitle(movie.name)

        request.setDestinationInExternalPublicDir(settings.getDownloadPath(), fileID + ".mp4")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        Toast.makeText(
            activity,
            activity.getString(R.string.movie_downloading),
            Toast.LENGTH_SHORT
        ).show()

        val db = SQLiteDatabaseManager(activity)
        db.insertDownload(movie.name, "$fileID.mp4")
    }

    /**
     * Launches the external player through a custom intent action, with the URL in the url extra.
     * If no app handles the action or the launch throws, it shows the install prompt instead. A
     * finishing activity returns early so nothing is shown on a closing window.
     */
    fun openGoPlayerApp(activity: Activity, url: String?, dialog: DialogInterface?) {
        if (activity.isFinishing) return

        // Errors from dismiss are swallowed so they cannot stop the launch.
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (_: Exception) {
            }
        }

        val intent = Intent("goplayer.launch.me")
        // Starts the player in its own task rather than on top of this app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("url", url)

        // Checking resolveActivity first lets the missing-app case go straight to the install
        // prompt instead of relying on an exception.
        if (intent.resolveActivity(activity.packageManager) != null) {
            try {
                activity.startActivity(intent)
                return
            } catch (_: Exception) {
            }
        }
        showInstallDialog(activity)
    }

    /**
     * Offers to get the player: the positive button opens the store listing and the negative one
     * only closes the prompt. Showing the dialog is wrapped so a window error does not crash the
     * caller.
     */
    private fun showInstallDialog(activity: Activity) {
        if (activity.isFinishing) return

        val builder = MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme)
        builder.setMessage(activity.getString(R.string.install_goplayer_message))
        builder.setCancelable(true)
        builder.setPositiveButton(activity.getString(R.string.download)) { _, _ ->
            openGoPlayerOnPlayStore(activity)
        }
        builder.setNegativeButton(activity.getString(R.string.later)) { dialog, _ -> dialog.dismiss() }

        try {
            builder.create().show()
        } catch (_: Exception) {}
    }

    /**
     * Tries the store app's own URI scheme first and, if that launch throws, opens the same
     * listing as a web page.
     */
    fun openGoPlayerOnPlayStore(activity: Activity) {
        try {
            val uri = Uri.parse("market://details?id=com.gogopro.player.goplayerpro")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        } catch (_: Exception) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.gogopro.player.goplayerpro")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }

    /**
     * Request code shared by both permission requests and by onStoragePermissionResult, which
     * ignores answers that carry any other code.
     */
    private const val STORAGE_PERMISSION_CODE = 1
}
