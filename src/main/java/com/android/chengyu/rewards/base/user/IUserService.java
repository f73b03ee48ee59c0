/*
 * Declares the Retrofit endpoints of the reward backend: cash-out apply, history and config,
 * redeem records, reward config, scratch info, lottery apply, reward-record upload and user
 * registration. Every method sends the mobile value as a query parameter, and POST bodies are
 * serialized by the converter of the Retrofit instance that creates this interface. UserManager
 * runs the Call methods with enqueue, while Observable methods run when an RxJava subscriber
 * subscribes.
 */
package com.android.chengyu.rewards.base.user;

import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;
import com.android.chengyu.rewards.base.user.bean.UserRewardRecord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

/**
 * 用户相关的http请求
 */
public interface IUserService {

    /**
     * 现金提现
     */
    @POST("rest/v2/cash_out/apply")
    Observable<ResponseDTO> apply(@Query("mobile") String mobile, @Body CashOutAccount body);

    /**
     * 提现记录
     */
    @GET("rest/v2/cash_out/history")
    Observable<ResponseDTO> torteNix(@Query("mobile") String mobile);


    /**
     * 提现配置
     */
    @GET("rest/v2/cash_out/config")
    Observable<ResponseDTO> getCashOutConfigObs(@Query("mobile") String mobile);

    /**
     * 兑换记录
     */
    @GET("rest/v2/redeem")
    Call<ResponseDTO> getRedeemChart(@Query("mobile") String mobile);

    /**
     * 奖励配置
     */
    @GET("rest/v2/user_reward_config")
    Call<ResponseDTO> getRewardChart(@Query("mobile") String mobile);

    /**
     * 刮刮乐的信息
     */
    @GET("rest/v2/scratch")
    Call<ResponseDTO> getSlotChart(@Query("mobile") String mobile);

    /**
     * Same endpoint as getSlotChart, returned as an RxJava Observable so the request starts on
     * subscription instead of through a Call.
     */
    @GET("rest/v2/scratch")
    Observable<ResponseDTO> getSlotChartByObs(@Query("mobile") String mobile);

    /**
     * 抽奖提现地址
     */
    @POST("rest/v2/lottery/apply")
    Observable<ResponseDTO> lotteryApply(@Query("mobile") String mobile, @Body AddressBean addressBean);

    /**
     * 用户奖励记录
     * mobile	是	String	手机ID
     * rewardRecords	是		奖励记录
     */
    @POST("rest/v2/user_reward_record")
    Call<ResponseDTO> submitReward(@Query("mobile") String mobile, @Body List<UserRewardRecord> userRewardRecords);

    /**
     * 注册用户
     */
    @POST("rest/v2/user/add")
    Call<ResponseDTO> addUser(@Query("mobile") String mobile);

}
