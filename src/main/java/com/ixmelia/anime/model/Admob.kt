/*
 * Carries ad unit settings decoded by Gson, each property bound to its JSON key by
 * @SerializedName.
 */
package com.ixmelia.anime.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults are null except nativeAd, which starts as an empty string, so a missing value shows
 * differently there.
 */
data class Admob(
    @Expose
    @SerializedName("app_id")
    var appId: String? = null,
    @Expose
    @SerializedName("banner")
    var banner: String? = null,
    @Expose
    @SerializedName("interstitial")
    var interstitial: String? = null,
    @Expose
    @SerializedName("interstitial2")
    var interstitial2: String? = null,
    @Expose
    @SerializedName("interstitial3")
    var interstitial3: String? = null,
    @Expose
    @SerializedName("interstitial4")
    var interstitial4: String? = null,
    @Expose
    @SerializedName("rewarded_video")
    var rewardedVideo: String? = null,
    @Expose
    @SerializedName("native_ad")
    var nativeAd: String? = ""
) : Serializable
