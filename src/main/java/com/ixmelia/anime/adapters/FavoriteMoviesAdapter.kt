package com.ixmelia.anime.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.activities.FavoriteMoviesActivity
import com.ixmelia.anime.databinding.ItemMovieBinding
import com.ixmelia.anime.model.Movie

/**
 * movieListFiltered is what gets displayed. movieList stays the source for filtering and removal.
 */
class FavoriteMoviesAdapter(
    private val context: Context,
    private val movieList: MutableList<Movie>
) : RecyclerView.Adapter<FavoriteMoviesAdapter.MovieHolder>() {

    /**
     * Starts as the same list object, so every movie shows until filter or updateList runs.
     */
    private var movieListFiltered: List<Movie> = movieList

    inner class MovieHolder(private val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(movie: Movie, position: Int) {
            binding.movieTitle.text = movie.name

            // Load the movie image
            Glide.with(context)
                .load(movie.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.movieImg)

            // Handle the click event for each item in the list
            binding.root.setOnClickListener {
                (context as? FavoriteMoviesActivity)?.movieClicked(movie) // Call the click handler in the activity
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(context), parent, false)
        return MovieHolder(binding)
    }

    override fun onBindViewHolder(holder: MovieHolder, position: Int) {
        holder.bind(movieListFiltered[position], position)
    }

    override fun getItemCount(): Int = movieListFiltered.size

    // Method to update the list with new data
    fun updateList(newList: List<Movie>) {
        // Replaces only the displayed list. A later filter() rebuilds from movieList, so newList
        // is dropped.
        movieListFiltered = newList
        notifyDataSetChanged() // Notify the adapter that data has been changed
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored. The position indexes movieList.
        if (position >= 0 && position < movieList.size) {
            movieList.removeAt(position)
            // After a removal the full list is shown again, so any active filter no longer
            // applies.
            movieListFiltered = movieList
            notifyItemRemoved(position)
            // Rebinding from the removed position on refreshes the positions captured in the
            // shifted rows.
            notifyItemRangeChanged(position, movieList.size)
        }
    }

    fun filter(query: String) {
        movieListFiltered = if (query.isEmpty()) {
            movieList  // Show all rows if query is empty
        } else {
            // Movies with a null name never match a non-empty query.
            movieList.filter { it.name?.contains(query, ignoreCase = true) == true } // Filter names containing the query
        }
        notifyDataSetChanged() // Notify adapter that data has changed
    }
}
