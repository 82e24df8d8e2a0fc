/*
 * Callback that receives a player's account name and age level once they are known.
 */
package com.brilavan.core.common.router.listener.channel;

public interface CsjAccountInfoCallback {

    void onAccountInfo(String account, String level);
}
