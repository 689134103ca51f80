/*
 * Declares the HTTP endpoints the app calls, each returning an RxJava Single that emits one parsed
 * answer or one error. ApiClient's Retrofit turns these declarations into requests against its
 * base address. Gson reads the JSON lists and objects, while the scalars converter reads the
 * String answer of createReport. Paged lists send a page parameter, and search calls send the
 * typed text as query.
 */
package com.ixmelia.anime.network

import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Episode
import com.ixmelia.anime.model.EpisodeDate
import com.ixmelia.anime.model.Information
import com.ixmelia.anime.model.Movie
import com.ixmelia.anime.model.Playlist
import com.ixmelia.anime.model.Report
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are relative to the base address from ApiClient. Pages start at 1; a page past the end
 * is an empty list.
 */
interface ApiService {

    @GET("cartoons")
    fun getCartoons(@Query("page") page: Int): Single<List<Cartoon>>

    @GET("cartoons/search")
    fun searchCartoons(@Query("query") query: String): Single<List<Cartoon>>

    /**
     * Sends both page and type as query parameters, so each type is paged separately.
     */
    @GET("cartoons/type")
    fun getCartoonsByType(@Query("page") page: Int, @Query("type") type: Int): Single<List<Cartoon>>

    @GET("cartoons/information")
    fun getCartoonInformation(@Query("cartoon_id") id: Int): Single<Information>

    @GET("playlists")
    fun getPlaylists(@Query("cartoon_id") cartoonId: Int): Single<List<Playlist>>

    /**
     * Episodes are paged within one playlist: playlist_id picks the playlist and page picks the
     * slice of its episodes.
     */
    @GET("episodes")
    fun getEpisodes(@Query("playlist_id") playlistId: Int, @Query("page") page: Int): Single<List<Episode>>

    @GET("episodes/latest")
    fun latestEpisodes(): Single<List<Episode>>

    @GET("episodes/dates")
    fun episodeDates(): Single<List<EpisodeDate>>

    @GET("movies")
    fun getMovies(@Query("page") page: Int): Single<List<Movie>>

    @GET("movies/search")
    fun searchMovies(@Query("query") query: String): Single<List<Movie>>

    /** The server answers plain text, read through the scalars converter. */
    @POST("reports")
    fun createReport(@Body report: Report): Single<String>
}
