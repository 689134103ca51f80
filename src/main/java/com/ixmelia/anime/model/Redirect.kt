/*
 * Holds one redirect record read from JSON by Gson: app name, message, redirect type, target
 * package, URL, website and an active flag.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isActive stays a raw string rather than a Boolean; Serializable lets the whole object travel
 * through Java serialization.
 */
data class Redirect(
    @Expose @SerializedName("id") var id: Int = 0,
    @Expose @SerializedName("app_name") var appName: String? = null,
    @Expose @SerializedName("message") var message: String? = null,
    @Expose @SerializedName("redirect_type") var redirectType: String? = null,
    @Expose @SerializedName("package_name") var packageName: String? = null,
    @Expose @SerializedName("url") var url: String? = null,
    @Expose @SerializedName("is_active") var isActive: String? = null,
    @Expose @SerializedName("website") var website: String? = null
) : Serializable
