/*
 * Holds one playlist entry read from JSON by Gson, tied to its cartoon through cartoonId.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Missing ids stay 0 and missing strings stay null.
 */
data class Playlist(
    @Expose @SerializedName("id") var id: Int = 0,
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("thumb") var thumb: String? = null,
    @Expose @SerializedName("cartoonId") var cartoonId: Int = 0
) : Serializable {
}
