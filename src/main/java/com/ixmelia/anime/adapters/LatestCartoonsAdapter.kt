/*
 * Shows cartoons with a title and image and opens InformationActivity with the tapped cartoon. The
 * displayed list can be swapped or filtered by title, while cartoonList stays the base for
 * filtering. Binding the last row outside search mode asks MainActivity to fetch more cartoons.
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
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.databinding.ItemCartoonsBinding
import com.ixmelia.anime.model.Cartoon

class LatestCartoonsAdapter(
    private val context: Context, 
    private val cartoonList: List<Cartoon>

) : RecyclerView.Adapter<LatestCartoonsAdapter.CartoonHolder>() {

    /**
     * Starts as the same list reference as cartoonList, so unfiltered rows show the full list.
     */
    private var cartoonListFiltered: List<Cartoon> = cartoonList

    inner class CartoonHolder(private val binding: ItemCartoonsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cartoon: Cartoon) {
            binding.cartoonTitle.text = cartoon.title

            // Load the cartoon image
            Glide.with(context)
                .load(cartoon.thumb)
                .placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.cartoonImg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonHolder {
        val binding = ItemCartoonsBinding.inflate(LayoutInflater.from(context), parent, false)
        return CartoonHolder(binding)
    }

    override fun onBindViewHolder(holder: CartoonHolder, position: Int) {
        val cartoon = cartoonListFiltered[position]
        holder.bind(cartoon)

        // The listener is set on each bind and captures that position's cartoon.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, InformationActivity::class.java).apply {
                putExtra("cartoon", cartoon)
            }
            context.startActivity(intent)
        }

        // Compared against the full list size, not the filtered one. Nothing is called if the host
        // is not MainActivity.
        if (position == cartoonList.size - 1 && !MainActivity.searchCase) {
            (context as? MainActivity)?.getNewCartoonsLatestCartoons()
        }
    }

    override fun getItemCount(): Int = cartoonListFiltered.size

    /**
     * Only the displayed list changes, so a later filter still works from cartoonList.
     */
    fun updateList(newList: List<Cartoon>) {
        cartoonListFiltered = newList
        notifyDataSetChanged()
    }

    /**
     * An empty query restores the full list. Otherwise, titles are matched case-insensitively as
     * substrings, so "nar" matches "Naruto", and a null title never matches.
     */
    fun filter(query: String) {
        cartoonListFiltered = if (query.isEmpty()) {
            cartoonList
        } else {
            cartoonList.filter { it.title?.contains(query, ignoreCase = true) == true }
        }
        notifyDataSetChanged()
    }
}
