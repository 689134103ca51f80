package com.ixmelia.anime.network

import android.content.Context
import com.ixmelia.anime.utils.Config
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    private var builtFor: String? = null

    /**
     * The base address is the system property "anime.api.url" when set, else Config.BASE_URL. One
     * Retrofit is kept and rebuilt only when that address changes. Scalars comes before Gson so a
     * String response is read as plain text.
     */
    @Synchronized
    fun getClient(context: Context): Retrofit {
        val baseUrl = System.getProperty("anime.api.url", Config.BASE_URL)
        if (retrofit == null || builtFor != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClient.Builder().build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            builtFor = baseUrl
        }
        return retrofit!!
    }
}
