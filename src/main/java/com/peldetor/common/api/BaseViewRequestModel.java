/*
 * Base lifecycle-scoped ViewModel that runs one network request, unwraps its BaseResponse and
 * publishes the outcome as state-tagged wrappers on two LiveData fields: normalLiveDate for data
 * and mErrorBean for error messages. Each request goes through TbRxUtils.singleSchedulers and is
 * bound to this ViewModel's scope with RxLife, so it is disposed with the ViewModel. The
 * two-argument request routes results through loadDate and error, which map the caller's NetState
 * to an end or error state. Subclasses override getHasMoreDate and isLoadEnd to decide when paging
 * ends.
 */
package com.peldetor.common.api;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

import io.reactivex.Single;

public abstract class BaseViewRequestModel<T> extends ScopeViewModel {
    public static final String TAG = "BaseViewRequestModel";
    //刷新和加载更多同一个数据，页面用这个监听
    public final MutableLiveData<LiveDateWrap<T>> normalLiveDate = new MutableLiveData<>();
    //异常
    public final MutableLiveData<LiveDateWrap<String>> mErrorBean = new MutableLiveData<>();

    public BaseViewRequestModel(Application application) {
        super(application);
    }

    /**
     * Paged variant: a successful response goes to loadDate, while a failed response or a thrown
     * error goes to error, each keyed by the netState passed in.
     */
    public void request(Single<BaseResponse<T>> single, NetState netState) {
        single.compose(TbRxUtils.singleSchedulers(TAG))
                .as(RxLife.as(this))
                .subscribe((baseResponse) -> {
                    if (baseResponse.isSussess()) {
                        loadDate(netState, baseResponse.getData());
                    } else {
                        error(netState, baseResponse.getMessage());
                    }
                }, (e) -> {
                    XLog.e(TAG, e);
                    error(netState, e.getMessage());
                });
    }

    /**
     * Single-shot variant that skips the paging logic: success is tagged init, a failed response
     * refreshError and a thrown error error, whatever the page state.
     */
    public void request(Single<BaseResponse<T>> single) {
        single.compose(TbRxUtils.singleSchedulers(TAG))
                .as(RxLife.as(this))
                .subscribe((baseResponse) -> {
                    if (baseResponse.isSussess()) {
                        LiveDateWrap<T> liveDateWrap = new LiveDateWrap<>(NetState.init, baseResponse.getData());
                        normalLiveDate.postValue(liveDateWrap);
                    } else {
                        LiveDateWrap<String> normalErrorBeanWrap = new LiveDateWrap<>(NetState.refreshError, baseResponse.getMessage());
                        mErrorBean.postValue(normalErrorBeanWrap);
                    }
                }, (e) -> {
                    XLog.e(TAG, e);
                    LiveDateWrap<String> normalErrorBeanWrap = new LiveDateWrap<>(NetState.error, e.getMessage());
                    mErrorBean.postValue(normalErrorBeanWrap);
                });
    }

    /**
     * Any state other than init or refresh counts as load more. Example with the defaults: a
     * loadMore call yields loadMoreEnd because isLoadEnd returns true, and an init call yields
     * refreshEnd because getHasMoreDate returns false.
     */
    public void loadDate(NetState netState, T date) {
        LiveDateWrap<T> liveDateWrap;
        if (netState != NetState.init && netState != NetState.refresh) {//加载更多
            if (isLoadEnd(date)) {
                //加载结束
                liveDateWrap = new LiveDateWrap<>(NetState.loadMoreEnd, date);

            } else {
                liveDateWrap = new LiveDateWrap<>(netState, date);
            }

        } else {//第一次加载或者刷新
            if (getHasMoreDate(date)) {
                liveDateWrap = new LiveDateWrap<>(netState, date);
            } else {//没有更多数据了
                liveDateWrap = new LiveDateWrap<>(NetState.refreshEnd, date);
            }
        }
        normalLiveDate.postValue(liveDateWrap);
    }

    /**
     * The default reports no more data, so first loads and refreshes end in refreshEnd unless a
     * subclass overrides this.
     */
    public boolean getHasMoreDate(T date) {
        return false;
    }

    public boolean isLoadEnd(T date) {
        return true;
    }

    /**
     * Maps the request state to its error counterpart: loadMore becomes loadMoreError, init
     * becomes error, and every other state, including refresh, becomes refreshError.
     */
    public void error(NetState netState, String message) {
        NetState loadState;
        if (netState == NetState.loadMore) {//加载更多
            loadState = NetState.loadMoreError;

        } else if (netState == NetState.init) {//第一次加载
            loadState = NetState.error;
        } else {
            loadState = NetState.refreshError;
        }
        mErrorBean.postValue(new LiveDateWrap<>(loadState, message));
    }
}
