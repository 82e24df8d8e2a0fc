package com.brilavan.extensions.login;

import android.text.TextUtils;

import com.brilavan.core.common.router.listener.CertificationResult;
import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.extensions.login.bean.AccountLevel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Certifies the player by name and ID number and keeps this month's recharge total. The check
 * against an authority's real-name server is not part of this module: the local ID check is what
 * runs.
 */
public class LoginUtils {
    public static final String SP_NAME = "login";
    public static LoginUtils instance = null;
    /**
     * Null until certification succeeds or restore finds a saved one; callers read null as not
     * certified.
     */
    public AccountLevel accountLevel;
    /**
     * This month's recharge total, kept in step with rechargeNum in the preferences.
     */
    public int mRechageNum;
    /**
     * Listeners are never removed; one added twice is called twice.
     */
    public List<CsjAccountInfoCallback> accountInfoListeners = new ArrayList<>();

    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    public void certification(String name, String ID, CertificationResult listener) {
        // An empty name is reported before the ID is checked.
        String message = TextUtils.isEmpty(name) ? "请输入姓名" : IdCardUtil.IdentityCardVerification(ID);
        if (!message.isEmpty()) {
            listener.onResult(false, message);
            return;
        }
        // The ID has passed the check, so these eight characters are a valid yyyyMMdd date.
        int birthday = Integer.parseInt(ID.substring(6, 14));
        // Saved so that restore can certify the player again after a restart without the dialog.
        SPUtil.setString(SP_NAME, "name", name);
        SPUtil.setInt(SP_NAME, "birthday", birthday);
        setAccountLevel(name, birthday);
        listener.onResult(true, "认证成功");
    }

    /**
     * Sets the player's account and level ("adult" from 18, else "minor") from the birth date as
     * yyyyMMdd, and hands them to every account listener.
     */
    public void setAccountLevel(String name, int birthday) {
        accountLevel = new AccountLevel();
        accountLevel.setAccount(name);
        // Subtracting yyyyMMdd numbers and dividing by 10000 gives completed years: on 20261218,
        // birth 20081218 gives 180000 / 10000 = 18 (adult), birth 20081219 gives 179999 / 10000 =
        // 17 (minor).
        accountLevel.setLevel((today() - birthday) / 10000 >= 18 ? "adult" : "minor");
        // Listeners hear every certification, not only the first.
        for (CsjAccountInfoCallback callback : accountInfoListeners) {
            callback.onAccountInfo(accountLevel.getAccount(), accountLevel.getLevel());
        }
    }

    /**
     * Restores the saved certification and this month's recharge total.
     */
    public void restore() {
        int birthday = SPUtil.getInt(SP_NAME, "birthday", 0);
        // 0 is the default when nothing was saved, meaning the player was never certified.
        if (birthday != 0) {
            setAccountLevel(SPUtil.getString(SP_NAME, "name", ""), birthday);
        }
        mRechageNum = monthRecharge();
    }

    /**
     * The recharge total kept for this month, 0 when the kept one is of another month.
     */
    private int monthRecharge() {
        // The kept month is yyyyMM, e.g. 202612 for any day of December 2026; a total kept for
        // another month counts as 0.
        return SPUtil.getInt(SP_NAME, "rechargeMonth", 0) == today() / 100 ? SPUtil.getInt(SP_NAME, "rechargeNum", 0) : 0;
    }

    public void eventFee(int mini, CertificationResult listener) {
        // Builds on this month's kept total, so the first recharge of a new month drops last
        // month's.
        mRechageNum = monthRecharge() + mini;
        // Month and total are written together so a later read never pairs one month's total with
        // another month.
        SPUtil.setInt(SP_NAME, "rechargeMonth", today() / 100);
        SPUtil.setInt(SP_NAME, "rechargeNum", mRechageNum);
        // listener may be null.
        if (listener != null) {
            listener.onResult(true, String.valueOf(mRechageNum));
        }
    }

    public void addAccountInfoListener(CsjAccountInfoCallback callback) {
        accountInfoListeners.add(callback);
        // A listener added after certification hears the current account at once, and still hears
        // later changes.
        if (accountLevel != null) {
            callback.onAccountInfo(accountLevel.getAccount(), accountLevel.getLevel());
        }
    }

    /**
     * Today as yyyyMMdd.
     */
    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; 18 December 2026 gives 20261218.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
