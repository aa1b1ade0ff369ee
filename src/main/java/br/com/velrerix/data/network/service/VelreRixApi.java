/*
 * Uses Retrofit Call objects, which the caller must execute or enqueue. The list pages by offset,
 * one notification is patched by sending its whole model, and read-all posts with no body. Both
 * update calls read their answer as a String.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Notification;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The notification calls of the Java screens. */
public interface VelreRixApi {
    @retrofit2.http.GET("api/v1/notification/")
    Call<BaseListResponse<Notification>> getNotifications(@Query("offset") long offset);

    @PATCH("api/v1/notification/{id}/")
    Call<String> updateReadNotification(@Path("id") long id, @Body Notification notification);

    @POST("api/v1/notification/read-all/")
    Call<String> readAllNotifications();
}
