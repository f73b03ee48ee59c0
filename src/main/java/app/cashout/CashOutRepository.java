/*
 * Turns the cash-out, config, TorteNix and lottery requests into calls on the shared IUserService,
 * with the encrypted mobile parameter from MobileParamUtil as the first argument. InstanceHolder
 * keeps one instance, which CashOutService reuses and subscribes to.
 */
package app.cashout;

import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.user.IUserService;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;

import rx.Observable;

public class CashOutRepository {
    public IUserService userService;

    public static CashOutRepository getInstance(){
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder{
        public static final CashOutRepository INSTANCE = new CashOutRepository();
        public static CashOutRepository getInstance(){
            return INSTANCE;
        }
    }

    /**
     * The service reference is read once here, and every request below goes through this stored
     * reference.
     */
    public CashOutRepository(){
        userService = UserManager.getmUserService();
    }

    public Observable<ResponseDTO> applyCashOut(CashOutAccount account) {
        // This runs on the caller's thread each time, before any scheduler is attached, and a
        // failed encryption gives an empty string rather than null.
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.apply(encrypt, account);
    }

    public Observable<ResponseDTO> getCashOutConfig(){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.getCashOutConfigObs(encrypt);
    }

    public Observable<ResponseDTO> getTorteNix(){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.torteNix(encrypt);
    }

    public Observable<ResponseDTO> applyLottery(AddressBean address){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.lotteryApply(encrypt, address);
    }
}
