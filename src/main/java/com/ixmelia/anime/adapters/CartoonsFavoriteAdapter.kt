/*
 * Displays a fixed list of Cartoon items in the list item layout and opens InformationActivity on
 * tap, passing the tapped item under the "cartoon" extra. Rows are read straight from the
 * constructor list by position, with no filtering, view-type switching or paging. The adapter has
 * no method to replace that list.
 */
package com.ixmelia.anime.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.databinding.ItemCartoonsBinding
import com.ixmelia.anime.model.Cartoon

class CartoonsFavoriteAdapter(
    private val context: Context, private val cartoonList: List<Cartoon>
) : RecyclerView.Adapter<CartoonsFavoriteAdapter.CartoonHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CartoonsFavoriteAdapter.CartoonHolder {
        val binding = ItemCartoonsBinding.inflate(LayoutInflater.from(context), parent, false)
        return CartoonHolder(binding)
    }

    override fun onBindViewHolder(holder: CartoonsFavoriteAdapter.CartoonHolder, position: Int) {
        val cartoon: Cartoon = cartoonList[position]
        holder.bind(cartoon)
        // Set on every bind, so a recycled row opens the cartoon now at its position.
        holder.itemView.setOnClickListener {
            val informationIntent: Intent =
                Intent(context, InformationActivity::class.java)
            informationIntent.putExtra("cartoon", cartoon)
            context.startActivity(informationIntent)
        }
    }

    override fun getItemCount(): Int {
        return cartoonList.size
    }

    inner class CartoonHolder(binding: ItemCartoonsBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private val binding: ItemCartoonsBinding

        init {
            this.binding = binding
        }

        fun bind(cartoon: Cartoon) {
            binding.cartoonTitle.setText(cartoon.title)
            // Unlike CartoonsAdapter, this uses no placeholder and no centerCrop, so the image
            // keeps the scale type set on the view.
            Glide.with(context).load(cartoon.thumb).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.cartoonImg)
        }
    }
}
