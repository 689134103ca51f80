package com.ixmelia.anime.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

// ────────────────────────────────────────────────
// VideoViewModel
// ────────────────────────────────────────────────

class VideoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The player lives in the ViewModel so it survives configuration changes, and it is released
     * only in onCleared or when the URL changes.
     */
    private var player: ExoPlayer? = null
    private var mediaItem: MediaItem? = null
    private var currentVideoUrl: String? = null
    private val app = application

    /**
     * Create or get player untuk video URL tertentu
     * Jika URL berubah, player baru akan dibuat
     */
    fun getPlayer(videoUrl: String?): ExoPlayer {
        // Null and blank URLs are rejected before the current player is released.
        require(!videoUrl.isNullOrBlank()) { "Video URL cannot be null or empty" }
        
        // Jika player sudah ada dan URL sama, return existing player
        if (player != null && videoUrl == currentVideoUrl) {
            return player!!
        }

        // Release old player jika ada
        releasePlayer()

        // Buat player baru
        currentVideoUrl = videoUrl
        
        player = ExoPlayer.Builder(app)
            .setTrackSelector(DefaultTrackSelector(app))
            .build()

        mediaItem = videoUrl?.let { MediaItem.fromUri(it) }

        player?.run {
            setMediaItem(mediaItem!!)
            prepare()
            // Scale-to-fit keeps the whole frame visible, letterboxing when the aspect ratios
            // differ.
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            playWhenReady = true
        }

        return player!!
    }

    /**
     * Prepare player untuk start baru
     */
    fun preparePlayer() {
        player?.run {
            // Hanya prepare jika player sedang idle atau ended
            if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                mediaItem?.let {
                    setMediaItem(it)
                    prepare()
                }
            }
        }
    }

    /**
     * Pause playback (tanpa release)
     */
    fun pausePlayer() {
        // Does nothing when no player exists.
        player?.let {
            if (it.playWhenReady) {
                it.pause()
            }
        }
    }

    /**
     * Resume playback
     */
    fun resumePlayer() {
        player?.let {
            if (!it.isPlaying) {
                it.play()
            }
        }
    }

    /**
     * Seek ke posisi tertentu (dalam millisecond)
     */
    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    /**
     * Get current playing state
     */
    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * Get current position dalam millisecond
     */
    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    /**
     * Get total duration dalam millisecond
     */
    fun getDuration(): Long = player?.duration ?: 0L

    /**
     * Set playback speed
     */
    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    /**
     * Get existing player instance tanpa create baru
     */
    fun getExistingPlayer(): ExoPlayer? = player

    /**
     * Release player dan cleanup
     */
    private fun releasePlayer() {
        // This also clears currentVideoUrl, so getPlayer must assign the new URL only after
        // calling it.
        player?.run {
            stop()
            release()
        }
        player = null
        mediaItem = null
        currentVideoUrl = null
    }

    /**
     * Cleanup saat ViewModel di-clear
     */
    override fun onCleared() {
        super.onCleared()
        // Frees the decoder and other player resources when the owning screen is finished for
        // good.
        releasePlayer()
    }
}
