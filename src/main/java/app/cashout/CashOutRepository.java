package app.cashout;

import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.user.IUserService;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;

import h.c_2;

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

    public CashOutRepository(){
        userService = UserManager.getmUserService();
    }

    public c_2<ResponseDTO> applyCashOut(CashOutAccount account) {
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.apply(encrypt, account);
    }

    public c_2<ResponseDTO> getCashOutConfig(){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.getCashOutConfigObs(encrypt);
    }

    public c_2<ResponseDTO> getTorteNix(){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.torteNix(encrypt);
    }

    public c_2<ResponseDTO> applyLottery(AddressBean address){
        String encrypt = MobileParamUtil.encryptMobile();
        return userService.lotteryApply(encrypt, address);
    }
}
