/*
 * Runs the four requests of CashOutRepository and publishes each outcome into a LiveData that the
 * caller supplies. Every method follows the same path. The repository observable is subscribed on
 * the io scheduler, and a map step uses ResponseUtil to turn the ResponseDTO into a bean, a
 * Boolean or a record list. A dedicated Subscriber then posts the value to the UI thread through
 * its paired UiTask. Observers never receive an error; each subscriber passes null or false
 * instead.
 */
package app.cashout.callback;

import androidx.lifecycle.MutableLiveData;

import app.tortenix.bean.CashRecord;
import app.cashout.CashOutRepository;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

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

    /**
     * Building this singleton also builds the repository singleton, which reads the user service
     * at that moment.
     */
    public CashOutService(){
        repository = CashOutRepository.getInstance();
    }

    public void getCashOutConfig(MutableLiveData<CashOutConfigBean> callback) {
        // subscribeOn affects only the subscription, so the repository call on this line,
        // including the parameter encryption, runs on the calling thread.
        Observable<CashOutConfigBean> responseObservable = repository.getCashOutConfig()
            .subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, CashOutConfigBean>() {
                    @Override
                    public CashOutConfigBean call(ResponseDTO response) {
                        // The stat event records whether the response held a config, and a null
                        // bean is still passed on, so the UI gets null both for an empty response
                        // and for a failed request.
                        CashOutConfigBean bean = ResponseUtil.getCashConfigBean(response);
                        if (bean != null) {
                            StatisticsManager.setStatWithInfo("cash_out_page_net_succ", "not null");
                        } else {
                            StatisticsManager.setStatWithInfo("cash_out_page_net_succ", "null");
                        }
                        return bean;
                    }
                });

        responseObservable.subscribe(new CashOutConfigCallback(this, callback));
    }

    public void submitCashOut(CashOutAccount account, MutableLiveData<Boolean> callback) {
        Observable<Boolean> responseObservable = repository.applyCashOut(account)
            .subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, Boolean>() {
                @Override
                public Boolean call(ResponseDTO response) {
                    // The Boolean comes from ResponseUtil.isResponseSucc, and an exception thrown
                    // by the request or by this step becomes false in CashOutSubmitCallback.
                    return ResponseUtil.isResponseSucc(response);
                }
            });

        responseObservable.subscribe(new CashOutSubmitCallback(this, callback));
    }

    public void getTorteNix(MutableLiveData<List<CashRecord>> callback) {
        Observable<List<CashRecord>> historyObservable = repository.getTorteNix()
            .subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, List<CashRecord>>() {
                @Override
                public List<CashRecord> call(ResponseDTO response) {
                    return ResponseUtil.getTorteNix(response);
                }
            });

        historyObservable.subscribe(new TorteNixCallback(this, callback));
    }

    public void applyLottery(AddressBean bean, MutableLiveData<Boolean> callback) {
        Observable<Boolean> lotteryObservable = repository.applyLottery(bean)
            .subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, Boolean>() {
                @Override
                public Boolean call(ResponseDTO response) {
                    return ResponseUtil.isResponseSucc(response);
                }
            });
        lotteryObservable.subscribe(new LotteryApplyCallback(this, callback));
    }
}
