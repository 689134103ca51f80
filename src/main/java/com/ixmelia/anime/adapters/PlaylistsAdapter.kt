/*
 * Shows playlists in a RecyclerView in grid or list form and hands taps back to the hosting
 * PlayListsActivity. One adapter-wide view mode decides the layout of every row. setViewMode
 * changes the mode and rebinds all rows, and getViewMode lets a caller read the current mode, for
 * example to toggle it.
 */
package com.ixmelia.anime.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.activities.PlayListsActivity
import com.ixmelia.anime.databinding.ItemPlaylistBinding
import com.ixmelia.anime.databinding.ItemPlaylistListBinding
import com.ixmelia.anime.model.Playlist

class PlaylistsAdapter(private val context: Context, private val playlistList: List<Playlist>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
        /**
         * These constants are public so callers can pass them to setViewMode; here grid is 0 and
         * list is 1, the opposite order from the private constants in the other two adapters.
         */
        const val VIEW_TYPE_GRID = 0
        const val VIEW_TYPE_LIST = 1
    }

    /**
     * Defaults to grid; any value other than VIEW_TYPE_GRID yields the list layout.
     */
    private var viewMode: Int = VIEW_TYPE_GRID

    fun setViewMode(mode: Int) {
        viewMode = mode
        // Every row's view type changes together, so the whole data set is refreshed.
        notifyDataSetChanged()
    }

    fun getViewMode(): Int {
        return viewMode
    }

    override fun getItemViewType(position: Int): Int {
        return viewMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_GRID) {
            val binding = ItemPlaylistBinding.inflate(LayoutInflater.from(context), parent, false)
            GridViewHolder(binding)
        } else {
            val binding = ItemPlaylistListBinding.inflate(LayoutInflater.from(context), parent, false)
            ListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes the constructor list directly; this adapter has no way to replace
        // it.
        val playlist = playlistList[position]
        if (holder is GridViewHolder) {
            holder.bind(playlist)
        } else if (holder is ListViewHolder) {
            holder.bind(playlist)
        }
    }

    override fun getItemCount() = playlistList.size

    inner class GridViewHolder(private val binding: ItemPlaylistBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(playlist: Playlist) {
            binding.playlistTitle.text = playlist.title
            Glide.with(context)
                .load(playlist.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.playlistImg)

            // A tap has an effect only when the adapter was created with a PlayListsActivity
            // context; with any other context the as? cast yields null and the tap is ignored.
            binding.root.setOnClickListener {
                (context as? PlayListsActivity)?.openEpisodesActivity(playlist)
            }
        }
    }

    /**
     * Same binding as GridViewHolder, applied to the list layout's views.
     */
    inner class ListViewHolder(private val binding: ItemPlaylistListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(playlist: Playlist) {
            binding.playlistTitle.text = playlist.title
            Glide.with(context)
                .load(playlist.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.playlistImg)

            binding.root.setOnClickListener {
                (context as? PlayListsActivity)?.openEpisodesActivity(playlist)
            }
        }
    }
}
