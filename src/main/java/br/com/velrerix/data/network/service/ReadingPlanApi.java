package br.com.velrerix.data.network.service;

import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.ReadingPlan;
import br.com.velrerix.models.ReadingPlanDaily;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The reading plans for the Java-era reading screens: the plans page by page, one plan, its days, a day read or not. */
public interface ReadingPlanApi {
    @GET("api/v1/reading_plan/")
    Call<BaseListResponse<ReadingPlan>> getReadingPlans(@Query("offset") long offset);

    @GET("api/v1/reading_plan/{id}/")
    Call<ReadingPlan> getReadingPlan(@Path("id") long id);

    @GET("api/v1/reading_plan_day/")
    Call<BaseListResponse<ReadingPlanDaily>> getReadingPlanDays(@Query("plan") long planId, @Query("offset") long offset);

    @PATCH("api/v1/reading_plan_day/{id}/")
    Call<ReadingPlanDaily> updateReadingPlanDay(@Path("id") long id, @Body ReadingPlanDaily day);
}
