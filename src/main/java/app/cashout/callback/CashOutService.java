package app.cashout.callback;

import a.k.o;

import app.tortenix.bean.CashRecord;
import app.cashout.CashOutRepository;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;

import h.c_2;
import h.l.d_2;
import h.p.a_2;

import java.util.List;

public class CashOutService {
    public CashOutRepository repository;

    public static CashOutService getInstance(){
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder{
        public static final CashOutService INSTANCE = new CashOutService();
        public static CashOutService getInstance(){
            return INSTANCE;
        }
    }

    public CashOutService(){
        repository = CashOutRepository.getInstance();
    }

    public void getCashOutConfig(o<CashOutConfigBean> callback) {
        c_2<CashOutConfigBean> responseObservable = repository.getCashOutConfig()
            .a(a_2.c()).a(new d_2<ResponseDTO, CashOutConfigBean>() {
                    @Override
                    public CashOutConfigBean a(ResponseDTO o) {
                        CashOutConfigBean bean = ResponseUtil.getCashConfigBean(o);
                        if (bean != null) {
                            StatisticsManager.setStatWithInfo("cash_out_page_net_succ", "not null");
                        } else {
                            StatisticsManager.setStatWithInfo("cash_out_page_net_succ", "null");
                        }
                        return bean;
                    }
                });

        responseObservable.a(new CashOutConfigCallback(this, callback));
    }

    public void submitCashOut(CashOutAccount account, o<Boolean> callback) {
        c_2<Boolean> responseObservable = repository.applyCashOut(account)
            .a(a_2.c()).a(new d_2<ResponseDTO, Boolean>() {
                @Override
                public Boolean a(ResponseDTO o) {
                    return ResponseUtil.isResponseSucc(o);
                }
            });

        responseObservable.a(new CashOutSubmitCallback(this, callback));
    }

    public void getTorteNix(o<List<CashRecord>> callback) {
        c_2<List<CashRecord>> historyObservable = repository.getTorteNix()
            .a(a_2.c()).a(new d_2<ResponseDTO, List<CashRecord>>() {
                @Override
                public List<CashRecord> a(ResponseDTO o) {
                    return ResponseUtil.getTorteNix(o);
                }
            });

        historyObservable.a(new TorteNixCallback(this, callback));
    }

    public void applyLottery(AddressBean bean, o<Boolean> callback) {
        c_2<Boolean> lotteryObservable = repository.applyLottery(bean)
            .a(a_2.c()).a(new d_2<ResponseDTO, Boolean>() {
                @Override
                public Boolean a(ResponseDTO o) {
                    return ResponseUtil.isResponseSucc(o);
                }
            });
        lotteryObservable.a(new LotteryApplyCallback(this, callback));
    }
}
