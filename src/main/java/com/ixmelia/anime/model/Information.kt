/*
 * Holds one record decoded from JSON by Gson, where each SerializedName gives the JSON key, and
 * implements Serializable so Java object serialization can write it.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so any key absent from the JSON stays null.
 */
data class Information(

    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("story")
    @Expose
    var story: String? = null,
    @SerializedName("category")
    @Expose
    var category: String? = null,
    @SerializedName("world_rate")
    @Expose
    var worldRate: String? = null,
    @SerializedName("view_date")
    @Expose
    var viewDate: String? = null,
    @SerializedName("age_rate")
    @Expose
    var ageRate: Int? = null,
    @SerializedName("status")
    @Expose
    var status: Int? = null,
    @SerializedName("cartoon_id")
    @Expose
    var cartoonId: String? = null
):Serializable
