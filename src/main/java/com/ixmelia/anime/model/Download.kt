package com.ixmelia.anime.model

/**
 * A download recorded in the database. path is the file name inside the public folder chosen
 * as download folder in the settings.
 */
data class Download(
    var id: Int = 0,
    var title: String? = null,
    var path: String? = null
)
