package app.cashout.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.tortenix.bean.CashRecord;
import app.cashout.callback.CashOutService;

import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;

import java.util.List;

/**
 * Holds one LiveData per request. Each load or submit call passes the matching LiveData to
 * CashOutService as the result target, so callers observe the getters rather than reading return
 * values.
 */
public class CashOutViewModel extends ViewModel {
    
    public MutableLiveData<CashOutConfigBean> cashOutConfig = new MutableLiveData<>();
    public MutableLiveData<Boolean> cashOutResult = new MutableLiveData<>();
    public MutableLiveData<List<CashRecord>> torteNix = new MutableLiveData<>();
    public MutableLiveData<Boolean> addressResult = new MutableLiveData<>();



    public void submitCashOut(CashOutAccount account) {
        CashOutService.getInstance().submitCashOut(account, cashOutResult);
    }

    public void loadTorteNix() {
        CashOutService.getInstance().getTorteNix(torteNix);
    }

    public MutableLiveData<List<CashRecord>> getTorteNix() {
        return torteNix;
    }

    public MutableLiveData<CashOutConfigBean> getCashOutConfig() {
        return cashOutConfig;
    }

    public MutableLiveData<Boolean> getCashOutResult() {
        return cashOutResult;
    }

    public MutableLiveData<Boolean> getAddressResult() {
        return addressResult;
    }


    public void loadCashOutConfig() {
        CashOutService.getInstance().getCashOutConfig(cashOutConfig);
    }

    /**
     * Address updates go through applyLottery, and the outcome is delivered to a new addressResult,
     * so each submit observes its own request's answer.
     */
    public void updateAddress(AddressBean addressBean) {
        addressResult = new MutableLiveData<>();
        CashOutService.getInstance().applyLottery(addressBean, addressResult);
    }

    /**
     * Called once by CashAccountActivity on the activity's one ViewModel. Results reach the
     * screen through the LiveData above, so there is no work to repeat and nothing is scheduled.
     */
    public void initScheduledLoop() {
    }

}
