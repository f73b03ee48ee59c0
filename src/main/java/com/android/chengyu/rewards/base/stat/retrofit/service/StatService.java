/*
 * Retrofit endpoints for statistics, feedback, email, configuration and purchase-channel
 * attribution. Each method returns a Call<ResponseDTO> that is not yet executed, and the caller
 * runs it with execute or enqueue. Paths are relative and resolve against the base URL of the
 * Retrofit instance. Every method sends the mobile query parameter.
 */
package com.android.chengyu.rewards.base.stat.retrofit.service;

import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelEventBean;
import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelIdentityBean;
import com.android.chengyu.rewards.base.stat.bean.ContentBean;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.bean.Stat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatService {
  @POST("rest/v1/stat/collect")
  Call<ResponseDTO> statistic(@Query("mobile") String mobile, @Body Stat stat);

  @POST("rest/v1/feedback")
  Call<ResponseDTO> feedback(@Query("mobile") String mobile, @Body ContentBean contentBean);

  /**
   * The five answers go as boolean query parameters on a POST with no body, for example
   * dont_want_pay=true&price_expensive=false.
   */
  @POST("rest/v1/unlike_feedback")
  Call<ResponseDTO> feedbackFromRate(@Query("mobile") String mobile, @Query("dont_want_pay") boolean dontWantPay, @Query("price_expensive") boolean priceExpensive, @Query("result_not_good") boolean resultNotGood, @Query("feature_boring") boolean featureBoring, @Query("other") boolean other);

  @POST("rest/v1/email")
  Call<ResponseDTO> email(@Query("mobile") String mobile, @Query("email") String email);

  @GET("rest/v1/shot")
  Call<ResponseDTO> shot(@Query("mobile") String mobile);

  @GET("rest/v1/shot/ad")
  Call<ResponseDTO> adConfig(@Query("mobile") String mobile);

  @POST("rest/v1/attribution")
  Call<ResponseDTO> userBuyChannel(@Query("mobile") String mobile, @Body BuyChannelIdentityBean bean);

  @POST("rest/v1/medium_event")
  Call<ResponseDTO> confirmBuyChannel(@Query("mobile") String mobile, @Body BuyChannelEventBean eventBean);
}
