package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Server N pairs videoN-1 with xGetterN-1 (server 1 uses video and xGetter). cartoon and playlist
 * are only filled by the latest-episodes call.
 */
data class Episode(
    @Expose
    @SerializedName("id")
    var id: Int = 0,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("thumb")
    var thumb: String? = null,
    @Expose
    @SerializedName("video")
    var video: String? = null,
    @Expose
    @SerializedName("video1")
    var video1: String? = null,
    @Expose
    @SerializedName("video2")
    var video2: String? = null,
    @Expose
    @SerializedName("video3")
    var video3: String? = null,
    @Expose
    @SerializedName("video4")
    var video4: String? = null,
    @Expose
    @SerializedName("video5")
    var video5: String? = null,
    @Expose
    @SerializedName("xgetter")
    var xGetter: Int? = 0,
    @Expose
    @SerializedName("xgetter1")
    var xGetter1: Int? = 0,
    @Expose
    @SerializedName("xgetter2")
    var xGetter2: Int? = 0,
    @Expose
    @SerializedName("xgetter3")
    var xGetter3: Int? = 0,
    @Expose
    @SerializedName("xgetter4")
    var xGetter4: Int? = 0,
    @Expose
    @SerializedName("xgetter5")
    var xGetter5: Int? = 0,
    @Expose
    @SerializedName("cartoon")
    var cartoon: Cartoon? = null,
    @Expose
    @SerializedName("playlist")
    var playlist: Playlist? = null
) : Serializable
