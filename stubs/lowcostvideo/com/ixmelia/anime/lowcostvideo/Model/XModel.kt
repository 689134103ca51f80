// Stand-in for the outside video-link resolver library (its Model.XModel), written from the
// app's callers alone: one resolved link and its quality label.
package com.ixmelia.anime.lowcostvideo.Model

/**
 * quality is non-null because EpisodesActivity calls map { it.quality }.toTypedArray<CharSequence>(),
 * which a String? list does not satisfy.
 */
class XModel {
    var quality: String = ""
    var url: String? = null
}
