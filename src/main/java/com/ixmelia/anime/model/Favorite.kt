package com.ixmelia.anime.model

import java.io.Serializable

/**
 * A favorite episode kept in the database. id is 0 until the row is stored.
 */
data class Favorite(
    var id: Int = 0,
    var title: String? = null,
    var playlistTitle: String? = null,
    var cartoonTitle: String? = null,
    var imgUrl: String? = null,
    var videoUrl: String? = null
) : Serializable
