/*
 * Hosts the main screen: a toolbar, a navigation drawer and a NavHostFragment. Its destinations
 * include four screens that support a list/grid toggle, and drawer items also open other
 * activities and external links. onCreate runs the setup steps in a fixed order inside one try
 * block. The drawer listener feeds navigateToDestination, and the NavController's destination
 * listener keeps the toolbar toggle, the checked drawer item and the drawer state in step with
 * where navigation actually ended. The view mode is held in currentViewMode, stored in the
 * view_preferences file next to launch and exit-dialog counters, and pushed to whichever fragment
 * is shown.
 */
package com.ixmelia.anime.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ActivityMainBinding
import com.ixmelia.anime.fragments.CartoonFragment
import com.ixmelia.anime.fragments.LatestCartoonsFragment
import com.ixmelia.anime.fragments.LatestEpisodesFragment
import com.ixmelia.anime.fragments.MoviesFragment
import com.ixmelia.anime.network.ApiClient
import com.ixmelia.anime.network.ApiService
import com.ixmelia.anime.utils.Config
import com.ixmelia.anime.utils.GoPlayerHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * Registers itself as the drawer's item listener in initNavigation. The lateinit fields below are
 * assigned during onCreate's setup steps. navController and appBarConfiguration stay unset if the
 * NavHostFragment lookup fails, which is why navigateToDestination checks isInitialized before
 * using navController.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private lateinit var apiService: com.ixmelia.anime.network.ApiService
    private lateinit var sqLiteDatabaseManager: SQLiteDatabaseManager

    /**
     * Set in onCreateOptionsMenu and null until the menu exists, so the destination listener and
     * updateViewModeIcon use safe calls and do nothing before then.
     */
    private var toggleMenuItem: MenuItem? = null
    /**
     * Kept so showExitDialog can skip building a second dialog while one is already showing, and
     * so onDestroy can dismiss it.
     */
    private var exitDialog: AlertDialog? = null
    private var messageDialog: AlertDialog? = null
    /**
     * Readable from outside but changed only inside this class: it is loaded from preferences in
     * onCreate and flipped by toggleViewMode. saveViewMode is only ever given VIEW_MODE_LIST (0)
     * or VIEW_MODE_GRID (1).
     */
    var currentViewMode = VIEW_MODE_LIST
        private set

    companion object {
        private const val TAG = "MainActivity"
        /**
         * One preferences file holds the view mode, the launch count, the exit-dialog count and
         * the user_has_rated flag.
         */
        private const val PREFS_NAME = "view_preferences"
        private const val KEY_VIEW_MODE = "view_mode"
        const val VIEW_MODE_LIST = 0
        const val VIEW_MODE_GRID = 1
        private const val KEY_APP_LAUNCHES = "app_launches"
        private const val KEY_EXIT_DIALOG_SHOWN = "exit_dialog_shown_count"
        var searchCase = false
    }

    private val disposable = CompositeDisposable()

    /**
     * The order matters. binding must exist before initToolbar and initNavigation use it, and the
     * toolbar must be the support action bar before setupActionBarWithNavController attaches to
     * it. Any exception skips every remaining step and is reported with a long toast instead of
     * crashing the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            enableEdgeToEdge()
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Loaded before the menu exists; onCreateOptionsMenu reads it later to choose the
            // toggle icon.
            currentViewMode = loadViewMode()
            incrementAppLaunches()

            // showFirstLaunchDialog makes the final decision. On the path where it shows no
            // dialog, it still marks the first launch as completed.
            if (GoPlayerHelper.isFirstLaunch(this)) {
                showFirstLaunchDialog()
            }

            requestNotificationPermission()
            initRetrofit()
            initDatabase()
            initToolbar()
            initNavigation()

        } catch (e: Exception) {
            Log.e(TAG, "onCreate error: ${e.message}", e)
            Toast.makeText(this, "Initialization error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Home-as-up is enabled so the toolbar shows the drawer or Up icon that
     * setupActionBarWithNavController manages. Failures here are only logged, so onCreate
     * continues to initNavigation.
     */
    private fun initToolbar() {
        try {
            setSupportActionBar(binding.includedToolbar.toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        } catch (e: Exception) {
            Log.e(TAG, "initToolbar error: ${e.message}", e)
        }
    }

    private fun initNavigation() {
        try {
            // The safe cast yields null when the container is missing or holds another fragment
            // type. In that case setup stops here and navController stays uninitialized.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment

            if (navHostFragment == null) {
                Log.e(TAG, "NavHostFragment is null!")
                Toast.makeText(this, "Navigation setup failed", Toast.LENGTH_LONG).show()
                return
            }

            navController = navHostFragment.navController

            // latest_episodes is the only top-level destination: there the home icon opens the
            // drawer, and everywhere else it acts as Up. The fallback listener returns false, so
            // navigateUp just reports false when the controller cannot go up.
            appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.latest_episodes))
                .setOpenableLayout(binding.drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()

            setupActionBarWithNavController(navController, appBarConfiguration)
            // Drawer taps are handled by onNavigationItemSelected rather than by NavigationUI.
            // That is why the destination listener below has to keep the checked drawer item in
            // sync itself.
            binding.navView.setNavigationItemSelectedListener(this)
            setupBackPressHandler()

            // Runs after every navigation, including back-stack pops, so toggle visibility and the
            // checked item follow the real destination rather than the tapped item. For example,
            // reaching episodes_times hides the toggle but still checks that drawer item. Errors
            // are logged and swallowed.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                try {
                    hideSoftKeyboard()
                    Log.d(TAG, "Navigated to: ${destination.label} (ID: ${destination.id})")

                    // Update menu visibility based on destination
                    toggleMenuItem?.isVisible = when (destination.id) {
                        R.id.latest_episodes,
                        R.id.main,
                        R.id.movies_list,
                        R.id.new_cartoon -> true
                        else -> false
                    }

                    // Update navigation drawer selection
                    when (destination.id) {
                        R.id.latest_episodes -> {
                            binding.navView.setCheckedItem(R.id.latest_episodes)
                        }
                        R.id.main -> {
                            binding.navView.setCheckedItem(R.id.main)
                        }
                        R.id.movies_list -> {
                            binding.navView.setCheckedItem(R.id.movies_list)
                        }
                        R.id.new_cartoon -> {
                            binding.navView.setCheckedItem(R.id.new_cartoon)
                        }
                        R.id.episodes_times -> {
                            binding.navView.setCheckedItem(R.id.episodes_times)
                        }
                    }

                    // Close drawer manually
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Destination change error: ${e.message}", e)
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "initNavigation error: ${e.message}", e)
            Toast.makeText(this, "Navigation setup error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Registered with this activity as lifecycle owner, so it receives presses only while the
     * activity is at least started. The branches are checked in order, so an open drawer is always
     * closed first.
     */
    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    when {
                        binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                            binding.drawerLayout.closeDrawer(GravityCompat.START)
                        }
                        // When neither fragment reports an active search, back is handled here. On
                        // latest_episodes it asks before leaving. Elsewhere it pops one entry, and
                        // if popBackStack has nothing to pop it returns false and the activity
                        // finishes.
                        !CartoonFragment.searchCase && !MoviesFragment.searchCase -> {
                            val currentDestination = navController.currentDestination
                            if (currentDestination?.id == R.id.latest_episodes) {
                                showExitDialog()
                            } else {
                                if (!navController.popBackStack()) {
                                    finish()
                                }
                            }
                        }
                        else -> {
                            // The callback disables itself and re-dispatches, so this single press
                            // reaches the next enabled callback or the default behaviour. It then
                            // re-enables itself for later presses; without the toggle, the
                            // dispatch would come straight back to this callback.
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while handling a back press ends the activity rather than
                    // leaving the press unhandled.
                    Log.e(TAG, "Back press error: ${e.message}", e)
                    finish()
                }
            }
        })
    }

    private fun initDatabase() {
        sqLiteDatabaseManager = SQLiteDatabaseManager(this)
    }

    /**
     * The dialog is shown only when isGoPlayerInstalled reports false. It cannot be cancelled by
     * back or an outside tap, so one of the two buttons must be pressed, and both record the first
     * launch as completed. When the check reports true, completion is recorded without any dialog.
     */
    private fun showFirstLaunchDialog() {
        if (!GoPlayerHelper.isGoPlayerInstalled(this)) {
            val builder = MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme).apply {
                setTitle(getString(R.string.first_launch_title))
                setMessage(getString(R.string.first_launch_message))
                setCancelable(false)
                setPositiveButton(getString(R.string.download_app)) { dialog, _ ->
                    GoPlayerHelper.openGoPlayerInPlayStore(this@MainActivity)
                    GoPlayerHelper.setFirstLaunchCompleted(this@MainActivity)
                    dialog.dismiss()
                }
                setNegativeButton(getString(R.string.continue_anime_go)) { dialog, _ ->
                    GoPlayerHelper.setFirstLaunchCompleted(this@MainActivity)
                    dialog.dismiss()
                }
            }
            val dialog = builder.create()
            // The layout direction is set once the window exists, so the dialog follows the
            // locale's direction, for example right-to-left under a right-to-left locale.
            dialog.setOnShowListener {
                dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
            }
            dialog.show()
        } else {
            GoPlayerHelper.setFirstLaunchCompleted(this)
        }
    }

    private fun showExitDialog() {
        // Repeated back presses would otherwise stack several identical dialogs on top of each
        // other.
        if (exitDialog?.isShowing == true) return
        exitDialog = MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
            .setTitle(getString(R.string.exit_app_title))
            .setMessage(getString(R.string.exit_app_message))
            .setIcon(R.drawable.ic_exit_warning)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.rate_app)) { dialog, _ ->
                dialog.dismiss()
                // The counter rises only for rate and exit. Cancelling, or dismissing by back or
                // an outside tap, leaves it unchanged.
                incrementExitDialogShownCount()
                openPlayStoreForRating()
            }
            .setNegativeButton(getString(R.string.exit)) { dialog, _ ->
                dialog.dismiss()
                incrementExitDialogShownCount()
                exitApp()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        // Buttons are styled in the show listener because AlertDialog only creates its buttons
        // when it is shown; before that, getButton returns null.
        exitDialog?.setOnShowListener {
            exitDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(ContextCompat.getColor(this@MainActivity, R.color.accent_color))
                textSize = 15f
            }
            exitDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(ContextCompat.getColor(this@MainActivity, R.color.error_color))
                textSize = 15f
            }
            exitDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.apply {
                setTextColor(ContextCompat.getColor(this@MainActivity, R.color.black))
                textSize = 15f
            }
            exitDialog?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        }

        exitDialog?.show()
    }

    /**
     * Tries the market: scheme first, in a new task, and writes user_has_rated only when that
     * intent starts. If no app handles market: links, it falls back to the web page without
     * setting the flag. If that also fails, it shows a toast.
     */
    private fun openPlayStoreForRating() {
        val packageName = packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = "market://details?id=$packageName".toUri()
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            prefs.edit { putBoolean("user_has_rated", true) }
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = "https://play.google.com/store/apps/details?id=$packageName".toUri()
                }
                startActivity(intent)
            } catch (ex: Exception) {
                Toast.makeText(this, getString(R.string.unable_to_open_play_store), Toast.LENGTH_SHORT).show()
                Log.e(TAG, "Failed to open Play Store: ${ex.message}", ex)
            }
        }
    }

    /**
     * finishAffinity closes this activity together with the activities below it in the task that
     * share its affinity. If that throws, only this activity is finished.
     */
    private fun exitApp() {
        try {
            finishAffinity()
        } catch (e: Exception) {
            Log.e(TAG, "Exit error: ${e.message}", e)
            finish()
        }
    }

    /**
     * A read-modify-write on the same preferences. An absent key counts as 0, so the first launch
     * stores 1, and a stored 4 becomes 5.
     */
    private fun incrementAppLaunches() {
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).also {
            it.edit { putInt(KEY_APP_LAUNCHES, it.getInt(KEY_APP_LAUNCHES, 0) + 1) }
        }
    }

    /**
     * Same pattern as the launch counter: it starts from 0 when the key is absent and is called
     * only from the exit dialog's rate and exit buttons.
     */
    private fun incrementExitDialogShownCount() {
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).also {
            it.edit { putInt(KEY_EXIT_DIALOG_SHOWN, it.getInt(KEY_EXIT_DIALOG_SHOWN, 0) + 1) }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older versions
     * nothing is requested. The request is made on every onCreate while the permission is not
     * granted, using request code 1001.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1001
                )
            }
        }
    }

    private fun initRetrofit() {
        apiService = ApiClient.getClient(this).create(ApiService::class.java)
    }

    /**
     * Takes the first child of the NavHostFragment's child fragment manager as the shown fragment.
     * The safe cast turns the call into a no-op when that fragment is not a CartoonFragment or
     * there is none. The two methods below follow the same pattern for their own fragment types.
     */
    fun getNewCartoonsCartoonFragment() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
        val fragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull() as? CartoonFragment
        fragment?.getAllCartoons()
    }

    fun getNewCartoonsLatestCartoons() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
        val fragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull() as? LatestCartoonsFragment
        fragment?.getLatestCartoons()
    }

    fun getNewMoviesMoviesFragment() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
        val fragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull() as? MoviesFragment
        fragment?.getAllMovies()
    }

    /**
     * Uses the focused view's window token; with no focused view, nothing is hidden.
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly opened it.
     */
    fun hideSoftKeyboard() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            currentFocus?.let { view ->
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Hide keyboard error: ${e.message}", e)
        }
    }

    private fun saveViewMode(mode: Int) {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        prefs.edit { putInt(KEY_VIEW_MODE, mode) }
    }

    private fun loadViewMode(): Int {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        return prefs.getInt(KEY_VIEW_MODE, VIEW_MODE_LIST)
    }

    /**
     * The icon shows the mode a tap switches to: the list icon while in grid mode, and the grid
     * icon while in list mode.
     */
    private fun updateViewModeIcon() {
        toggleMenuItem?.setIcon(
            if (currentViewMode == VIEW_MODE_GRID) R.drawable.ic_list
            else R.drawable.ic_grid
        )
    }

    /**
     * Example: VIEW_MODE_LIST (0) becomes VIEW_MODE_GRID (1) and is saved so the next onCreate
     * restores it. Then the icon and the shown fragment are updated to match.
     */
    private fun toggleViewMode() {
        currentViewMode = if (currentViewMode == VIEW_MODE_LIST) VIEW_MODE_GRID else VIEW_MODE_LIST
        saveViewMode(currentViewMode)
        updateViewModeIcon()
        notifyCurrentFragmentViewModeChanged()
    }

    /**
     * Only the four fragment types listed receive the new mode. Any other shown fragment, or an
     * empty container, is left untouched.
     */
    private fun notifyCurrentFragmentViewModeChanged() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
        val fragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()

        when (fragment) {
            is LatestEpisodesFragment -> fragment.updateViewMode(currentViewMode)
            is CartoonFragment -> fragment.updateViewMode(currentViewMode)
            is LatestCartoonsFragment -> fragment.updateViewMode(currentViewMode)
            is MoviesFragment -> fragment.updateViewMode(currentViewMode)
        }
    }

    /**
     * Runs after onCreate and reads navController, which initNavigation assigns. It sets the
     * toggle's first visibility here because the destination listener may already have run while
     * toggleMenuItem was still null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        toggleMenuItem = menu.findItem(R.id.toggle_view)
        updateViewModeIcon()

        // Initial visibility
        toggleMenuItem?.isVisible = when (navController.currentDestination?.id) {
            R.id.latest_episodes,
            R.id.main,
            R.id.movies_list,
            R.id.new_cartoon -> true
            else -> false
        }
        return true
    }

    /**
     * The home icon is routed through navigateUp, so on latest_episodes it opens the drawer and
     * elsewhere it goes up. The toolbar's share item does the same as the drawer's share entry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle home button through the app bar configuration
        if (item.itemId == android.R.id.home) {
            return navController.navigateUp(appBarConfiguration)
        }

        return when (item.itemId) {
            R.id.toggle_view -> {
                toggleViewMode()
                true
            }
            R.id.share -> {
                Config.shareApp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * If the controller cannot go up, for example because the fallback listener returned false,
     * the default handling from super runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        val currentDestination = navController.currentDestination
        Log.d(TAG, "onSupportNavigateUp called - Current: ${currentDestination?.label}")

        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Stops calls made before navigation was set up. It also stops re-navigation to the current
     * destination, which would otherwise push a duplicate entry onto the back stack.
     */
    private fun navigateToDestination(destinationId: Int) {
        try {
            if (!::navController.isInitialized) {
                Log.e(TAG, "NavController not initialized")
                return
            }

            val currentDestination = navController.currentDestination?.id
            if (currentDestination == destinationId) {
                Log.d(TAG, "Already at destination $destinationId")
                return
            }

            // Clear back stack when navigating to home
            if (destinationId == R.id.latest_episodes) {
                // Home is reached by popping back to the existing latest_episodes entry, which is
                // kept because inclusive is false. Everything above it is cleared, and no new
                // entry is pushed.
                navController.popBackStack(R.id.latest_episodes, false)
            } else {
                // Forward navigation slides in from the right; the pop animations play the reverse
                // when this entry is later popped.
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .build()

                navController.navigate(destinationId, null, navOptions)
            }

        } catch (e: Exception) {
            Log.e(TAG, "Navigation error: ${e.message}", e)
        }
    }

    /**
     * Returns true at once so the tapped item counts as selected, while the action itself runs on
     * the main thread 100 ms later through postDelayed. The five destination items rely on the
     * destination listener to close the drawer, and every other item closes it here before acting.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "Menu item selected: ${item.title}")

        // Handle the selection after a short delay
        binding.drawerLayout.postDelayed({
            try {
                when (item.itemId) {
                    R.id.latest_episodes -> navigateToDestination(R.id.latest_episodes)
                    R.id.main -> navigateToDestination(R.id.main)
                    R.id.movies_list -> navigateToDestination(R.id.movies_list)
                    R.id.new_cartoon -> navigateToDestination(R.id.new_cartoon)
                    R.id.episodes_times -> navigateToDestination(R.id.episodes_times)

                    R.id.watched_cartoons -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        startActivity(Intent(this, WatchedCartoonsActivity::class.java))
                    }
                    R.id.favorite_cartoons -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        startActivity(Intent(this, FavoriteCartoonsActivity::class.java))
                    }
                    R.id.favorite_movies -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        startActivity(Intent(this, FavoriteMoviesActivity::class.java))
                    }
                    R.id.downloads -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        startActivity(Intent(this, DownloadsActivity::class.java))
                    }
                    R.id.settings -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        startActivity(Intent(this, SettingsActivity::class.java))
                    }
                    R.id.share -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        Config.shareApp(this)
                    }
                    R.id.contact_us -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        // The scheme, address and subject come from string resources. If no app
                        // handles the intent, startActivity throws ActivityNotFoundException, and
                        // the outer catch logs it.
                        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            getString(R.string.mailto), getString(R.string.support_email), null)).apply {
                            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject))
                        }
                        startActivity(emailIntent)
                    }
                    R.id.instagram -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        val instagramUrl = getString(R.string.instagram_url)
                        try {
                            // setPackage limits the intent to the Instagram app. If that app is
                            // missing, the same URL is opened again with no package restriction,
                            // so any handler can take it.
                            val instagramIntent = Intent(Intent.ACTION_VIEW, instagramUrl.toUri()).apply {
                                setPackage("com.instagram.android")
                            }
                            startActivity(instagramIntent)
                        } catch (e: ActivityNotFoundException) {
                            val webIntent = Intent(Intent.ACTION_VIEW, instagramUrl.toUri())
                            startActivity(webIntent)
                        }
                    }
                    R.id.facebook -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        try {
                            // If no installed app can handle the URL, a short toast is shown
                            // instead of letting the exception reach the outer catch.
                            val facebookUrl = getString(R.string.facebook_url)
                            val facebookIntent = Intent(Intent.ACTION_VIEW, facebookUrl.toUri())
                            startActivity(facebookIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this, "Facebook not installed", Toast.LENGTH_SHORT).show()
                        }
                    }
                    R.id.telegram -> {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        try {
                            // Same handling as the Facebook entry: a missing handler produces a
                            // toast rather than an error.
                            val telegramUrl = getString(R.string.telegram_url)
                            val telegramIntent = Intent(Intent.ACTION_VIEW, telegramUrl.toUri())
                            startActivity(telegramIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this, "Telegram not installed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Menu error: ${e.message}", e)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }, 100)

        return true
    }

    /**
     * Dismissing the dialogs before super.onDestroy keeps their windows from leaking past the
     * activity. Disposing the CompositeDisposable stops any subscriptions that were added to it.
     */
    override fun onDestroy() {
        exitDialog?.dismiss()
        exitDialog = null
        messageDialog?.dismiss()
        messageDialog = null
        disposable.dispose()
        super.onDestroy()
    }
}
