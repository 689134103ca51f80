/*
 * Models one page of a paged cartoon list: data holds the entries, and the rest give page
 * position, counts and neighbouring URLs.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * prevPageUrl is Any?, so Gson keeps whatever JSON value it finds and callers must check its type;
 * unlike Cartoon, this class is not Serializable.
 */
data class CartoonData(
    @Expose
    @SerializedName("current_page")
    var currentPage: Int? = null,
    @Expose
    @SerializedName("data")
    var data: List<Cartoon>? = null,
    @Expose
    @SerializedName("first_page_url")
    var firstPageUrl: String? = null,
    @Expose
    @SerializedName("from")
    var from: Int? = null,
    @Expose
    @SerializedName("last_page")
    var lastPage: Int? = null,
    @Expose
    @SerializedName("last_page_url")
    var lastPageUrl: String? = null,
    @Expose
    @SerializedName("next_page_url")
    var nextPageUrl: String? = null,
    @Expose
    @SerializedName("path")
    var path: String? = null,
    @Expose
    @SerializedName("per_page")
    var perPage: Int? = null,
    @Expose
    @SerializedName("prev_page_url")
    var prevPageUrl: Any? = null,
    @Expose
    @SerializedName("to")
    var to: Int? = null,
    @Expose
    @SerializedName("total")
    var total: Int? = null
)
