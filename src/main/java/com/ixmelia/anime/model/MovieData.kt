/*
 * Holds one page of a paginated movie list parsed from JSON by Gson: the movies come from the
 * "data" key, beside the page numbers, item range, totals and page URLs. Every field is nullable
 * and starts as null, so keys missing from the JSON stay null.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * prevPageUrl is typed Any?, so Gson fills it with whatever JSON type arrives: a String, a Double,
 * a map or null.
 */
data class MovieData(

     @Expose @SerializedName("current_page") var currentPage: Int? = null,
     @Expose @SerializedName("data") var movies: List<Movie>? = null,
     @Expose @SerializedName("first_page_url") var firstPageUrl: String? = null,
     @Expose @SerializedName("from") var from: Int? = null,
     @Expose @SerializedName("last_page") var lastPage: Int? = null,
     @Expose @SerializedName("last_page_url") var lastPageUrl: String? = null,
     @Expose @SerializedName("next_page_url") var nextPageUrl: String? = null,
     @Expose @SerializedName("path") var path: String? = null,
     @Expose @SerializedName("per_page") var perPage: Int? = null,
     @Expose @SerializedName("prev_page_url") var prevPageUrl: Any? = null,
     @Expose @SerializedName("to") var to: Int? = null,
     @Expose @SerializedName("total") var total: Int? = null
)
