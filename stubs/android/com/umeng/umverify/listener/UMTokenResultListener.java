// Stand-in for the Umeng one-tap login SDK (com.umeng.umverify, not served): receives token results
// as JSON text (see UMTokenRet).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String info);

    void onTokenFailed(String info);
}
