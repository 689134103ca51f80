/*
 * Lists saved favorites with a title, a subtitle and an image. Tapping a row starts
 * ExoplayerActivity directly, using an Episode that carries only the stored video URL plus display
 * extras. The delete button passes the favorite and its bound position to an optional callback,
 * which is expected to call removeItem. The list belongs to the caller and removeItem changes it
 * in place.
 */
package com.ixmelia.anime.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.activities.ExoplayerActivity
import com.ixmelia.anime.databinding.ItemFavoriteBinding
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.Favorite

/**
 * When onDeleteClick is null, the delete button does nothing.
 */
class FavoritesAdapter(
    private val context: Context,
    private val favoriteList: MutableList<Favorite>,
    private val onDeleteClick: ((Favorite, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteHolder>() {

    inner class FavoriteHolder(private val binding: ItemFavoriteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(favorite: Favorite, position: Int) {
            binding.favoriteTitle.text = favorite.title
            // The subtitle prefers the playlist title and falls back to the cartoon title.
            binding.favoriteSubtitle.text = favorite.playlistTitle ?: favorite.cartoonTitle

            // Load the favorite image
            Glide.with(context)
                .load(favorite.imgUrl)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.favoriteImg)

            binding.root.setOnClickListener {
                val intent = Intent(context, ExoplayerActivity::class.java)
                // Only the video field is filled, so the player gets no other episode data from
                // this path.
                intent.putExtra("episode", Episode().apply { video = favorite.videoUrl })
                intent.putExtra("title", favorite.title)
                intent.putExtra("thumb", favorite.imgUrl)
                intent.putExtra("playlistTitle", favorite.playlistTitle)
                intent.putExtra("cartoonTitle", favorite.cartoonTitle)
                context.startActivity(intent)
            }

            // Set up the delete functionality
            binding.deleteButton.setOnClickListener {
                // The position is the one captured at bind time, which stays valid because
                // removeItem rebinds the rows after it.
                onDeleteClick?.invoke(favorite, position) // Pass both favorite and position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteHolder {
        val binding = ItemFavoriteBinding.inflate(LayoutInflater.from(context), parent, false)
        return FavoriteHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoriteHolder, position: Int) {
        holder.bind(favoriteList[position], position)
    }

    override fun getItemCount(): Int = favoriteList.size

    // Method to remove an item from the list and update the RecyclerView
    fun removeItem(position: Int) {
        // Out-of-range positions such as -1, or one equal to the size, are ignored.
        if (position >= 0 && position < favoriteList.size) {
            favoriteList.removeAt(position) // Remove the item from the list
            notifyItemRemoved(position) // Notify RecyclerView that an item has been removed
            // Rows from the removed position onward are rebound, so their click and delete lambdas
            // capture their shifted positions.
            notifyItemRangeChanged(position, favoriteList.size) // Notify range change
        }
    }
}
