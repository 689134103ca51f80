/*
 * Binds a fixed list of episodes into a RecyclerView and draws every row with either a list or a
 * grid layout, chosen by one adapter-wide mode. Each holder fills in the show title and an episode
 * title with a numbered fallback. It also loads a thumbnail through Glide and shows a watched
 * marker read from the local SQLite manager. Tapping a row starts InformationActivity with the
 * episode's cartoon and playlist. setViewMode is the only way to switch layouts, and it forces a
 * full rebind.
 */
package com.ixmelia.anime.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ItemEpisodesBinding
import com.ixmelia.anime.databinding.ItemEpisodesGridBinding
import com.ixmelia.anime.model.Episode

class LatestEpisodesAdapter(
    private val context: Context,
    private val episodeList: List<Episode>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_LIST = 0
        private const val VIEW_TYPE_GRID = 1
    }

    /**
     * One database manager is created with the adapter and shared by both holder types for
     * seen-status lookups.
     */
    private val sqLiteDatabaseManager = SQLiteDatabaseManager(context)

    /**
     * Holds the raw mode value passed by callers; only 1 selects the grid layout, and any other
     * value falls through to the list layout in onCreateViewHolder.
     */
    private var viewMode: Int = VIEW_TYPE_LIST

    fun setViewMode(mode: Int) {
        viewMode = mode
        // A full refresh is needed because the view type of every row changes at once, so
        // RecyclerView must drop holders of the old type and create new ones.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored, so all rows share one view type at any time.
        return viewMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_GRID) {
            val binding = ItemEpisodesGridBinding.inflate(LayoutInflater.from(context), parent, false)
            GridViewHolder(binding)
        } else {
            val binding = ItemEpisodesBinding.inflate(LayoutInflater.from(context), parent, false)
            ListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episode = episodeList[position]
        if (holder is ListViewHolder) {
            holder.bind(episode, position)
        } else if (holder is GridViewHolder) {
            holder.bind(episode, position)
        }
    }

    override fun getItemCount() = episodeList.size

    inner class ListViewHolder(private val binding: ItemEpisodesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: Episode, position: Int) {
            binding.cartoonName.text = episode.cartoon?.title ?: context.getString(R.string.unknown_anime)

            // Set episode title with fallback if not available
            val episodeTitle = episode.title?.takeIf { it.isNotEmpty() } ?:
                    context.getString(R.string.episode_number_format, position + 1)
            // A null or empty title is replaced by the formatted string built from position + 1,
            // so the row at index 2 shows the number 3; the number follows the row, not any field
            // of the episode.
            binding.episodeTitle.text = episodeTitle

            // An empty episode thumbnail is treated like a missing one, so the cartoon's thumbnail
            // is used in both cases.
            val imageUrl = episode.thumb?.takeIf { it.isNotEmpty() } ?: episode.cartoon?.thumb

            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.episodeImage)

            // The seen flag is queried on every bind, so a row shows the database state as of its
            // latest rebind.
            updateSeenStatus(episode.id, binding.seenIcon, binding.seenStatus)

            // Open episode activity when clicked
            binding.root.setOnClickListener {
                // The listener is set again on each bind and replaces the one from the holder's
                // previous item, so a recycled row opens the episode it now shows.
                openInformationActivity(episode)
            }
        }
    }

    inner class GridViewHolder(private val binding: ItemEpisodesGridBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Same steps as ListViewHolder, written into the grid layout's views.
         */
        fun bind(episode: Episode, position: Int) {
            binding.cartoonName.text = episode.cartoon?.title ?: context.getString(R.string.unknown_anime)

            // Set episode title with fallback if not available
            val episodeTitle = episode.title?.takeIf { it.isNotEmpty() } ?:
            context.getString(R.string.episode_number_format, position + 1)
            binding.episodeTitle.text = episodeTitle

            val imageUrl = episode.thumb?.takeIf { it.isNotEmpty() } ?: episode.cartoon?.thumb

            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.episodeImage)

            updateSeenStatus(episode.id, binding.seenIcon, binding.seenStatus)

            // Open episode activity when clicked
            binding.root.setOnClickListener {
                openInformationActivity(episode)
            }
        }
    }

    private fun updateSeenStatus(episodeId: Int, seenIcon: ImageView, seenStatus: TextView) {
        // Icon and label both come from this single lookup, so they always agree.
        val isSeen = sqLiteDatabaseManager.isEpisodeSeen(episodeId)
        seenIcon.setImageDrawable(ContextCompat.getDrawable(
            context,
            if (isSeen) R.drawable.ic_seen_icon else R.drawable.ic_not_seen
        ))
        seenStatus.text = if (isSeen) context.getString(R.string.watched) else context.getString(R.string.not_watched)
    }

    private fun openInformationActivity(episode: Episode) {
        // The cartoon and playlist are sent under the keys "cartoon" and "playlist"; the episode
        // itself and its id are not put in the intent.
        val intent = Intent(context, InformationActivity::class.java)
        intent.putExtra("cartoon",episode.cartoon)
        intent.putExtra("playlist",episode.playlist)
        context.startActivity(intent)
    }
}
