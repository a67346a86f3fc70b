/*
 * Decides where the splash screen goes after a one-second delay. login starts a timer, and when
 * the timer fires on the main thread, LoginUseCase.checkInfo chooses the main screen if it returns
 * true and the login screen otherwise. A timer error also leads to the login screen. register must
 * run first to create the use case and the disposable set, and unregister clears that set so a
 * pending timer does not fire.
 */
package com.ixvenor.eop.login;

import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Splash2PresenterImpl implements Splash2Presenter{
    private static final String TAG = "Splash2PresenterImpl";
    /**
     * Delay in seconds before the decision; with 1, the screen switches one second after login is
     * called.
     */
    private static final int TIME = 1;
    private View mView;
    private LoginUseCase mLoginUseCase;
    private CompositeDisposable mCompositeDisposable;
    private boolean mLoginSuccess = false;

    @Override
    public void register(View mView) {
        mLoginUseCase = new LoginUseCase();
        mCompositeDisposable = new CompositeDisposable();
        this.mView = mView;
    }

    @Override
    public void unregister(View mView) {
        mCompositeDisposable.clear();

    }


    private void timerStart(){
        Disposable disposable = Observable.timer(TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        l -> {
                            // While this flag is true, the timer's tick does nothing.
                            if (!mLoginSuccess){
                                if(mLoginUseCase.checkInfo()) {
                                    mView.toMain();
                                }else{
                                    mView.toLoginUI();
                                }
                            }
                        },
                        e ->{
                            XLog.e(TAG, e);
                            mView.toLoginUI();
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void login() {
        timerStart();
    }
}
