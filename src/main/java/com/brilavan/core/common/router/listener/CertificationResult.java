/*
 * Callback that receives whether a certification or recharge succeeded, with a message.
 */
package com.brilavan.core.common.router.listener;

public interface CertificationResult {

    void onResult(boolean success, String message);
}
