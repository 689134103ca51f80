/*
 * Shows a list of episodes in a RecyclerView, using either a grid row layout or a list row layout
 * for every row, picked by one mode flag. Each holder's bind builds a display title, loads a
 * thumbnail with Glide and reads the episode's seen state from the local SQLite manager. Taps and
 * binding the final row are both reported to the EpisodeClickListener, so the host decides what
 * opening an episode or loading more means. Changing the mode triggers no refresh, so it only
 * shows on rows created or rebound afterwards.
 */
package com.ixmelia.anime.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ItemEpisodesListBinding
import com.ixmelia.anime.databinding.ItemSeriesEpisodesBinding
import com.ixmelia.anime.model.Episode

class EpisodesAdapter(
    private val context: Context,
    private val episodeList: List<Episode>,
    private val thumb: String?,
    private val playlistTitle: String?,
    private val cartoonTitle: String?,
    private val listener: EpisodeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single database manager per adapter; every bind queries it on the calling thread for seen
     * state.
     */
    private val db = SQLiteDatabaseManager(context)

    companion object {
        private const val VIEW_TYPE_GRID = 0
        private const val VIEW_TYPE_LIST = 1
    }

    /**
     * onEpisodeClick receives the position and title captured at bind time. onLoadMore fires every
     * time the last position is bound, so a rebind of that row calls it again.
     */
    interface EpisodeClickListener {
        fun onEpisodeClick(position: Int, episode: Episode, episodeTitle: String)
        fun onLoadMore()
    }

    /**
     * Grid is the default until setGridMode(false) is called.
     */
    private var isGridMode = true

    fun setGridMode(isGrid: Boolean) {
        this.isGridMode = isGrid
    }

    /**
     * Every position gets the same type. With isGridMode false, each row returns 1 and is inflated
     * from ItemEpisodesListBinding.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isGridMode) VIEW_TYPE_GRID else VIEW_TYPE_LIST
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_GRID) {
            val binding = ItemSeriesEpisodesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GridViewHolder(binding)
        } else {
            val binding = ItemEpisodesListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GridViewHolder -> holder.bind(episodeList[position], position)
            is ListViewHolder -> holder.bind(episodeList[position], position)
        }

        // Request more data when the last item is reached
        if (position == episodeList.size - 1) {
            listener.onLoadMore() // Notify the listener to load more when the last item is visible
        }
    }

    override fun getItemCount(): Int = episodeList.size

    inner class GridViewHolder(private val binding: ItemSeriesEpisodesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: Episode, position: Int) {
            // A null or empty title falls back to a 1-based label, so an untitled episode at
            // position 2 is shown with the number 3.
            val episodeTitle = if (!episode.title.isNullOrEmpty()) episode.title else context.getString(R.string.episode_number_format, position + 1)
            binding.episodeTitle.text = episodeTitle

            // A missing per-episode thumbnail falls back to the adapter-wide thumb passed to the
            // constructor.
            val imageUrl = if (!episode.thumb.isNullOrEmpty()) episode.thumb else thumb
            // DiskCacheStrategy.ALL caches both the fetched data and the center-cropped result.
            // The placeholder is shown until the image loads.
            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.episodeImage)

            // Update seen icon based on database check
            val isSeen = db.isEpisodeSeen(episode.id)
            binding.seenIcon.setImageDrawable(ContextCompat.getDrawable(
                context, 
                if (isSeen) R.drawable.ic_seen_icon else R.drawable.ic_not_seen
            ))

            // The lambda captures this bind's position and title, so rows must be rebound to
            // report new positions.
            binding.root.setOnClickListener {
                listener.onEpisodeClick(position, episode, episodeTitle!!)
            }
        }
    }

    /**
     * Same binding steps as the grid holder, plus a text label for watched status.
     */
    inner class ListViewHolder(private val binding: ItemEpisodesListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: Episode, position: Int) {
            // Set episode title
            val episodeTitle = if (!episode.title.isNullOrEmpty()) episode.title else context.getString(R.string.episode_number_format, position + 1)
            binding.episodeTitle.text = episodeTitle

            // Load episode image
            val imageUrl = if (!episode.thumb.isNullOrEmpty()) episode.thumb else thumb
            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.episodeImage)

            // Update seen icon based on database check
            val isSeen = db.isEpisodeSeen(episode.id)
            binding.seenIcon.setImageDrawable(ContextCompat.getDrawable(
                context, 
                if (isSeen) R.drawable.ic_seen_icon else R.drawable.ic_not_seen
            ))

            // Set watched status
                binding.statusText.text = if (db.isEpisodeSeen(episode.id)) {
                                       // The text and the icon above both come from the same
                                       // database lookup, so they always agree.
                                       context.getString(R.string.watched)
                                   } else {
                                       context.getString(R.string.not_watched)
                                   }


            binding.root.setOnClickListener {
                listener.onEpisodeClick(position, episode, episodeTitle!!)
            }
        }
    }
}
