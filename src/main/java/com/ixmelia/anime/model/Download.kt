package com.ixmelia.anime.model

/**
 * A download recorded in the database. path is the file name relative to the public Downloads
 * directory.
 */
data class Download(
    var id: Int = 0,
    var title: String? = null,
    var path: String? = null
)
