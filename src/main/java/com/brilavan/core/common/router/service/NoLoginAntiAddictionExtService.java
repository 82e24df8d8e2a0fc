/*
 * Interface for the anti-addiction feature, which ManagerService loads through ServiceLoader. The
 * startup Application calls its init after preferences, Activity tracking and service loading are
 * set up.
 */
package com.brilavan.core.common.router.service;

import android.content.Context;

import com.brilavan.core.common.router.listener.CertificationResult;
import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;

/**
 * The anti-addiction service for games without a login.
 */
public interface NoLoginAntiAddictionExtService {

    void init(Context context) throws InterruptedException;

    void certification(String name, String ID, CertificationResult listener);

    /**
     * The tests expect an empty string for a valid number, else the reason it is invalid.
     */
    String identityCardVerification(String idNum);

    void adjustRealNameDialogShow();

    void setForceClose(boolean isForce);

    void eventFee(int mini);

    void gameHolidays();

    void getAccountLevel(CsjAccountInfoCallback callback);

    int getMonPrice();
}
