/*
 * Shows movies in a RecyclerView as list or grid rows, opens MovieInformationActivity on tap, and
 * asks MainActivity for more movies when the last row is bound. Rows come from movieListFiltered,
 * which starts as the constructor list and is replaced wholesale by updateList. getItemViewType,
 * onBindViewHolder and getItemCount all read that list. The view mode is adapter-wide and switched
 * with setViewMode, which rebinds every row.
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
import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.activities.MovieInformationActivity
import com.ixmelia.anime.databinding.ItemMovieBinding
import com.ixmelia.anime.databinding.ItemMovieGridBinding
import com.ixmelia.anime.model.Movie

class MoviesAdapter(private val context: Context, private val movieList: List<Movie>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list actually displayed; every position indexes into this one, not into movieList.
     */
    private var movieListFiltered: List<Movie> = movieList

    companion object {
        private const val VIEW_TYPE_LIST = 0
        private const val VIEW_TYPE_GRID = 1
        /**
         * Returned by getItemViewType for items whose id is 0.
         */
        private const val VIEW_TYPE_AD = 999
    }

    private var viewMode: Int = VIEW_TYPE_LIST

    fun setViewMode(mode: Int) {
        viewMode = mode
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Check if the current item is the ad placeholder
        if (position < movieListFiltered.size && movieListFiltered[position].id == 0) {
            return VIEW_TYPE_AD
        }
        return viewMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than grid, including the ad type, inflates the list layout.
        return if (viewType == VIEW_TYPE_GRID) {
            val binding = ItemMovieGridBinding.inflate(LayoutInflater.from(context), parent, false)
            GridViewHolder(binding)
        } else {
            val binding = ItemMovieBinding.inflate(LayoutInflater.from(context), parent, false)
            ListViewHolder(binding)
        }
    }

    /**
     * Binding the last position asks MainActivity for the next page unless a search is active.
     * This happens each time that row is bound, for example on scrolling back to it, and does
     * nothing if the context is not a MainActivity.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movie = movieListFiltered[position]
        if (holder is ListViewHolder) {
            holder.bind(movie)
            // The listener is reset on each bind so a recycled holder opens the movie it now
            // shows.
            holder.itemView.setOnClickListener {
                openMovieInformation(movie)
            }
        } else if (holder is GridViewHolder) {
            holder.bind(movie)
            holder.itemView.setOnClickListener {
                openMovieInformation(movie)
            }
        }

        // Handle pagination - load more when the last item is bound and not in search case
        if (position == movieListFiltered.size - 1 && !MainActivity.searchCase) {
            (context as? MainActivity)?.getNewMoviesMoviesFragment()
        }
    }

    override fun getItemCount() = movieListFiltered.size

    /**
     * The new list is stored by reference and everything is redrawn; later pagination checks use
     * the new list's size.
     */
    fun updateList(newList: List<Movie>) {
        movieListFiltered = newList
        notifyDataSetChanged()
    }

    private fun openMovieInformation(movie: Movie) {
        val intent = Intent(context, MovieInformationActivity::class.java)
        // The whole Movie object is sent under the key "movie".
        intent.putExtra("movie", movie)
        context.startActivity(intent)
    }

    /**
     * Both holders fill the same two views; only the inflated layout differs.
     */
    inner class ListViewHolder(private val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(movie: Movie) {
            binding.movieTitle.text = movie.name
            Glide.with(context)
                .load(movie.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.movieImg)
        }
    }

    inner class GridViewHolder(private val binding: ItemMovieGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(movie: Movie) {
            binding.movieTitle.text = movie.name
            Glide.with(context)
                .load(movie.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.movieImg)
        }
    }
}
