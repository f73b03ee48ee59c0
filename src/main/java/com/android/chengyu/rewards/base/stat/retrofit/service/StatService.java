package com.android.chengyu.rewards.base.stat.retrofit.service;

import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelEventBean;
import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelIdentityBean;
import com.android.chengyu.rewards.base.stat.bean.ContentBean;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.bean.Stat;

import g.b_2;
import g.q.a_2;
import g.q.e_2;
import g.q.l;
import g.q.q;

public interface StatService {
  @l("rest/v1/stat/collect")
  b_2<ResponseDTO> statistic(@q("mobile") String str, @a_2 Stat stat);

  @l("rest/v1/feedback")
  b_2<ResponseDTO> feedback(@q("mobile") String str, @a_2 ContentBean contentBean);

  @l("rest/v1/unlike_feedback")
  b_2<ResponseDTO> feedbackFromRate(@q("mobile") String str, @q("dont_want_pay") boolean dontWantPay, @q("price_expensive") boolean priceExpensive, @q("result_not_good") boolean resultNotGood, @q("feature_boring") boolean featureBoring, @q("other") boolean other);

  @l("rest/v1/email")
  b_2<ResponseDTO> email(@q("mobile") String str, @q("email") String email);

  @e_2("rest/v1/shot")
  b_2<ResponseDTO> shot(@q("mobile") String str);

  @e_2("rest/v1/shot/ad")
  b_2<ResponseDTO> adConfig(@q("mobile") String str);

  @l("rest/v1/attribution")
  b_2<ResponseDTO> userBuyChannel(@q("mobile") String mobile, @a_2 BuyChannelIdentityBean bean);

  @l("rest/v1/medium_event")
  b_2<ResponseDTO> confirmBuyChannel(@q("mobile") String mobile, @a_2 BuyChannelEventBean eventBean);
}
