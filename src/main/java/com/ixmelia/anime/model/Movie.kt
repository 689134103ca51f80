/*
 * Holds one movie record as decoded from JSON by Gson, with each property bound to its JSON key
 * through its serialized name, for example world_rate to worldRate. The class is Serializable, so
 * an instance can be written and read with Java object serialization.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep their defaults: 0 for id and the six xgetter fields, null for
 * the rest. As a data class, equals and hashCode compare all 24 properties.
 */
data class Movie(
    @Expose
    @SerializedName("id")
    var id: Int? = 0,
    @Expose
    @SerializedName("name")
    var name: String? = null,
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
    @SerializedName("visibility")
    var visibility: String? = null,
    @Expose
    @SerializedName("story")
    var story: String? = null,
    @Expose
    @SerializedName("category")
    var category: String? = null,

    @Expose
    @SerializedName("world_rate")
    var worldRate: String? = null,
    @Expose
    @SerializedName("view_date")
    var viewDate: String? = null,
    @Expose
    @SerializedName("age_rate")
    var ageRate: Int? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null,
    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null,
    @Expose
    @SerializedName("updated_at")
    var updatedAt: String? = null,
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
    var xGetter5: Int? = 0
) : Serializable
