/*
 * Binds Cartoon items to a RecyclerView in either a list or a grid item layout and opens
 * InformationActivity on tap. The visible rows come from cartoonListFiltered, which starts as the
 * constructor list and is swapped wholesale by updateList. getItemViewType picks a type per row,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it by holder class.
 * When the last row is bound inside MainActivity outside search, onBindViewHolder also asks
 * MainActivity for more items.
 */
package com.ixmelia.anime.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.activities.InformationActivity
import com.ixmelia.anime.activities.MainActivity
import com.ixmelia.anime.databinding.ItemCartoonsBinding
import com.ixmelia.anime.databinding.ItemCartoonsGridBinding
import com.ixmelia.anime.model.Cartoon

class CartoonsAdapter(
    private val context: Context, private val cartoonList: List<Cartoon>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list instance as cartoonList until updateList assigns another. getItemCount
     * and onBindViewHolder read only this field.
     */
    private var cartoonListFiltered: List<Cartoon> = cartoonList

    /**
     * Returned as the view type for every row whose id is not 0, so onCreateViewHolder inflates
     * the grid layout only when this is VIEW_TYPE_GRID.
     */
    private var viewMode: Int = VIEW_TYPE_LIST

    companion object {
        private const val VIEW_TYPE_LIST = 0
        private const val VIEW_TYPE_GRID = 1
        private const val VIEW_TYPE_AD = 999
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind every row. Because getItemViewType now
     * returns the new mode, the rows get holders of the other layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setViewMode(mode: Int) {
        viewMode = mode
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (position < cartoonListFiltered.size) {
            // Any item whose id is 0 is reported as VIEW_TYPE_AD instead of the current mode.
            if (cartoonListFiltered[position].id == 0) return VIEW_TYPE_AD
        }
        return viewMode // Retorna o modo padrão (List ou Grid)
    }

   override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Every type other than VIEW_TYPE_GRID, VIEW_TYPE_AD included, falls through to the list
        // layout, so an id 0 row gets a ListViewHolder.
        if (viewType == VIEW_TYPE_GRID) {
            // Infla o layout específico para o modo Grid
            val gridBinding = ItemCartoonsGridBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            return GridViewHolder(gridBinding)
        }

        val listBinding = ItemCartoonsBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ListViewHolder(listBinding)
    }

    /**
     * The click listener is set again on each bind, so a recycled view opens the item now at its
     * position. For example, with 30 rows inside MainActivity and MainActivity.searchCase false,
     * binding position 29 calls getNewCartoonsCartoonFragment. Under any other context the safe
     * cast skips that call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cartoon = cartoonListFiltered[position]

        if (holder is ListViewHolder) {
            holder.bind(cartoon)
            holder.itemView.setOnClickListener { openInformationActivity(cartoon) }
        } else if (holder is GridViewHolder) {
            holder.bind(cartoon)
            holder.itemView.setOnClickListener { openInformationActivity(cartoon) }
        } else if (holder is AdViewHolder) {
            holder.bind()
        }

        // Ao chegar na última posição, pede mais itens (infinite scroll)
        if (position == cartoonListFiltered.size - 1 && !MainActivity.searchCase) {
            (context as? MainActivity)?.getNewCartoonsCartoonFragment()
        }
    }

    override fun getItemCount(): Int {
        return cartoonListFiltered.size
    }

  @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<Cartoon>) {
        // The new list is assigned by reference, not copied. Later changes the caller makes to it
        // appear only after another notify.
        cartoonListFiltered = newList
        notifyDataSetChanged()
    }

    // ==========================================
    // HOLDER PARA MODO LISTA
    // ==========================================

    inner class ListViewHolder(private val binding: ItemCartoonsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cartoon: Cartoon) {
            binding.cartoonTitle.text = cartoon.title
            // The placeholder shows until the thumbnail loads. DiskCacheStrategy.ALL caches both
            // the fetched and the transformed image, so rows scrolled back into view reuse the
            // disk copy.
            Glide.with(context).load(cartoon.thumb).placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(binding.cartoonImg)
        }
    }

// ==========================================
    // HOLDER PARA MODO GRADE
    // ==========================================
    inner class GridViewHolder(private val binding: ItemCartoonsGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cartoon: Cartoon) {
            binding.cartoonTitle.text = cartoon.title

            Glide.with(context).load(cartoon.thumb).placeholder(R.drawable.placeholder_anime)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(binding.cartoonImg)
        }
    }

    // Holder para anúncios
    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
        }
    }

    private fun openInformationActivity(cartoon: Cartoon) {
        // putExtra accepts the Cartoon directly, so Cartoon must be Parcelable or Serializable.
        val informationIntent: Intent = Intent(context, InformationActivity::class.java)
        // InformationActivity receives the item under the key "cartoon".
        informationIntent.putExtra("cartoon", cartoon)
        context.startActivity(informationIntent)
    }
}
