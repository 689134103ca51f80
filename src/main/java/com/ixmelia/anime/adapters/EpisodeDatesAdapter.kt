/*
 * Shows EpisodeDate entries, with a name and an image per row. The adapter holds the caller's
 * mutable list, and updateList clears and refills that same instance, so the caller's list changes
 * too. Day names are loaded once from the day_names string array when the adapter is constructed.
 */
package com.ixmelia.anime.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixmelia.anime.R
import com.ixmelia.anime.databinding.ItemEpisodeDateBinding
import com.ixmelia.anime.model.EpisodeDate

class EpisodeDatesAdapter(
    private val context: Context, private val episodeDateList: MutableList<EpisodeDate>
) : RecyclerView.Adapter<EpisodeDatesAdapter.EpisodeDateHolder>() {

    /**
     * getDayName indexes this from 0 to 6, so the array needs at least seven entries.
     */
    private val dayNames: Array<String> = context.resources.getStringArray(R.array.day_names)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): EpisodeDatesAdapter.EpisodeDateHolder {
        val binding =
            ItemEpisodeDateBinding.inflate(LayoutInflater.from(context), parent, false)
        return EpisodeDateHolder(binding)
    }

    override fun onBindViewHolder(holder: EpisodeDatesAdapter.EpisodeDateHolder, position: Int) {
        holder.bind(episodeDateList[position])
    }

    override fun getItemCount(): Int {
        return episodeDateList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<EpisodeDate>) {
        // Refilling in place keeps the reference the caller passed. If newList is that same list,
        // clear empties it first and addAll then adds nothing.
        episodeDateList.clear()
        episodeDateList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * For example, day 0 gives the first entry of day_names and 6 gives the seventh, while -1 or 7
     * gives the unknown_day string.
     */
    private fun getDayName(dayNumber: Int): String {
        return if (dayNumber >= 0 && dayNumber < 7) {
            dayNames[dayNumber]
        } else context.getString(R.string.unknown_day)
    }

    inner class EpisodeDateHolder(binding: ItemEpisodeDateBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private val binding: ItemEpisodeDateBinding

        init {
            this.binding = binding
        }

        fun bind(episodeDate: EpisodeDate) {
            // A null name falls back to the unknown_anime string.
            binding.episodeName.text =
                if (episodeDate.name != null) episodeDate.name else context.getString(R.string.unknown_anime)

            getDayName(episodeDate.day)

            // Disk caching keeps both the fetched and the transformed image, and centerCrop fills
            // the image view.
            Glide.with(context).load(episodeDate.img).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().into(binding.episodeImage)

            itemView.setOnClickListener { v: View? -> } // Clique sem ação

        }
    }
}
