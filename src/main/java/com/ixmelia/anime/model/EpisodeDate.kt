package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One schedule entry. day runs from 1 (Saturday) to 7 (Friday) and stays 0 when its key is absent.
 */
data class EpisodeDate(
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("img")
    var img: String? = null,
    @Expose
    @SerializedName("day")
    var day: Int = 0
)
