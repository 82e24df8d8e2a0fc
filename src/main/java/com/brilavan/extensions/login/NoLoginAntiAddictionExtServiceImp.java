/*
 * Implements NoLoginAntiAddictionExtService by forwarding each call to the NoLoginAntiAddictionExt
 * or LoginUtils singleton, or to IdCardUtil for ID number checks. init, certification,
 * adjustRealNameDialogShow, setForceClose and gameHolidays skip the call when getInstance returns
 * null. certification, setForceClose and gameHolidays also catch any Throwable and only log it.
 * eventFee, getAccountLevel and getMonPrice call LoginUtils.getInstance() directly.
 */
package com.brilavan.extensions.login;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.brilavan.core.common.router.listener.CertificationResult;
import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;
import com.brilavan.core.common.router.service.NoLoginAntiAddictionExtService;
import com.brilavan.core.common.utils.LogUtil;

@ServiceImpl
public class NoLoginAntiAddictionExtServiceImp implements NoLoginAntiAddictionExtService {
    public static final String TAG = "ext-login";

    /**
     * Nothing is caught here, so exceptions from the extension's init, including the declared
     * InterruptedException, reach the caller.
     */
    @Override
    public void init(Context context) throws InterruptedException {
        NoLoginAntiAddictionExt instance = NoLoginAntiAddictionExt.getInstance();
        if(instance != null) {
            instance.init(context);
        }
        LogUtil.d(TAG, "NoLoginAntiAddictionExtServiceImp init");
    }

    @Override
    public void certification(String name, String ID, CertificationResult listener) {
        // Throwable is caught, not just Exception, so errors such as a class that can't be loaded
        // are only logged and the caller sees no failure.
        try {
            LoginUtils instance = LoginUtils.getInstance();
            if(instance != null) {
                instance.certification(name, ID, listener);
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, "=====没有login模块=======");
        }
    }

    @Override
    public String identityCardVerification(String idNum)
    {
        return IdCardUtil.IdentityCardVerification(idNum);
    }



    @Override
    public void adjustRealNameDialogShow() {
        NoLoginAntiAddictionExt instance = NoLoginAntiAddictionExt.getInstance();
        if(instance == null) {
            return;
        }
        instance.adjustRealNameDialogShow();
    }

    @Override
    public void setForceClose(boolean isForce) {
        try {
            NoLoginAntiAddictionExt instance = NoLoginAntiAddictionExt.getInstance();
            if(instance != null) {
                instance.setForceClose(isForce);
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, "=====没有login模块=======");
        }
    }

    @Override
    public void eventFee(int mini) {
        LoginUtils.getInstance().eventFee(mini, null);
    }

    @Override
    public void gameHolidays() {
        try {
            NoLoginAntiAddictionExt instance = NoLoginAntiAddictionExt.getInstance();
            if(instance != null) {
                instance.gameHolidays();
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, "=====没有login模块=======");
        }
    }

    @Override
    public void getAccountLevel(CsjAccountInfoCallback callback) {
        // A null callback returns without registering anything with LoginUtils.
        if(callback == null) {
            return;
        }
        LoginUtils.getInstance().addAccountInfoListener(callback);
    }

    @Override
    public int getMonPrice() {
        return LoginUtils.getInstance().mRechageNum;
    }
}
