package br.com.velrerix.data.network.service

import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.Book
import retrofit2.Response
import retrofit2.http.GET

/** The Bible text: its books with their chapters and verses, all in one list. */
interface BibleService {
    @GET("api/v1/bible_book/?limit=100")
    suspend fun getBooks(): Response<BaseListResponse<Book>>
}
