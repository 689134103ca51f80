/*
 * Holds one cartoon entry decoded from JSON, Serializable so it can travel as one object.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only type is non-null, defaulting to 0.
 */
data class Cartoon(
    @Expose
    @SerializedName("id")
    var id: Int? = 0,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("thumb")
    var thumb: String? = null,
    @Expose
    @SerializedName("type")
    var type: Int = 0,
    @Expose
    @SerializedName("visibility")
    var visibility: Boolean? = null
) : Serializable
