package com.peldetor.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;
import com.peldetor.home.bean.BannerInfo;
import com.peldetor.home.bean.NewsGroup;
import com.peldetor.home.bean.TodoCount;
import com.peldetor.home.bean.UserInfo;
import com.peldetor.home.bean.WorkflowCount;
import com.peldetor.home.service.HomeUserCase;
import com.peldetor.home.utils.HomeThemeManager;

import java.util.List;

/**
 * @ClassName: HomeViewModel
 * @Description: 首页
 */
public class HomeViewModel extends ScopeViewModel {

    /**
     * Each field is posted from network callbacks with postValue, so observers get the latest
     * value on the main thread.
     */
    public MutableLiveData<List<BenchInfo>> mAppCard = new MutableLiveData<>();
    public MutableLiveData<WorkflowCount> mWorkflowCount = new MutableLiveData<>();
    public MutableLiveData<Integer> mEmailCount = new MutableLiveData<>();
    public MutableLiveData<UserInfo> mUserInfo = new MutableLiveData<>();
    public MutableLiveData<List<NewsGroup>> mNotificationNews = new MutableLiveData<>();
    public MutableLiveData<List<BannerInfo>> mBanners = new MutableLiveData<>();
    public MutableLiveData<TodoCount> mTodoCount = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 首页应用小方块
     */
    public void getAppCard() {
        // RxLife.as(this) ties the request to this ViewModel's scope, so it is disposed when the
        // ViewModel is cleared.
        HomeUserCase.getInstance().getMyApp()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {
                            if (httpResponse.getData() != null
                                    && httpResponse.getData().getMyAppList() != null
                                    && httpResponse.getData().getMyAppList().getDefaultList() != null
                                    && httpResponse.getData().getMyAppList().getDefaultList().size() > 0) {
                                List<BenchInfo> benchInfoList = httpResponse.getData().getMyAppList().getDefaultList();
                                // Shows at most seven apps, e.g. ten in the list gives the first
                                // seven; subList is a view over the response list, not a copy.
                                if (benchInfoList.size() > 7) {
                                    mAppCard.postValue(benchInfoList.subList(0, 7));
                                } else {
                                    mAppCard.postValue(benchInfoList);
                                }
                            } else {
                                // Null for an empty list or a failed request, so observers can
                                // tell that there is nothing to show.
                                mAppCard.postValue(null);
                            }
                        }, err -> {
                            mAppCard.postValue(null);
                        }
                );
    }

    /**
     * 待办信息
     */
    public void getWorkflowCount() {
        HomeUserCase.getInstance().getWorkflowCount()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {
                        mWorkflowCount.postValue(httpResponse.data);
                    }, err ->{
                        mWorkflowCount.postValue(null);
                    });
    }

    /**
     * 邮件，获取未读邮件数
     */
    public void getUnreadEmailCount() {
        HomeUserCase.getInstance().getEmailCount()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {

                    // The count arrives as a string; an empty or non-numeric value posts nothing
                    // and leaves the previous count in place.
                    try{
                        if(!TextUtils.isEmpty(httpResponse.getData())){
                            mEmailCount.postValue(Integer.valueOf(httpResponse.getData()));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }, err -> {
                    XLog.e(err.getMessage());
                });
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        HomeUserCase.getInstance().getUserInfo()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {
                    mUserInfo.postValue(httpResponse.getData());
                }, err -> {
                    XLog.e(err.getMessage());
                });
    }

    /**
     * 首页通知
     */
    public void getNotificationNews() {
        HomeUserCase.getInstance().getNotificationNews()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {
                    List<NewsGroup> newsGroupList = httpResponse.data;
                    if (newsGroupList != null && newsGroupList.size() > 0) {
                        //过滤为空的分组
                        for (int i = newsGroupList.size() - 1; i >= 0; i--) {
                            if (newsGroupList.get(i).news == null ||
                                    newsGroupList.get(i).news.size() == 0) {
                                newsGroupList.remove(i);
                            }
                        }
                        // The cache is written even if filtering has just left the list empty; a
                        // null or empty response skips the cache but is still posted.
                        MFSPHelper.setObjectList("zhizhen_home_notice_cache", newsGroupList);
                    }
                    mNotificationNews.postValue(newsGroupList);
                }, err -> {
                    XLog.e(err.getMessage());
                });
    }

    /**
     * 首页Banner 广告/通知
     */
    public void getBannerList() {
        HomeUserCase.getInstance().getBannerList()
                .as(RxLife.as(this))
                .subscribe(httpResponse -> {
                    mBanners.postValue(httpResponse.data);
                });
    }

    /**
     * HomeTitleBar reads this theme only while it is being built, so it affects only title bars
     * created after the theme is stored.
     */
    public void getHomeTheme() {
        HomeUserCase.getInstance().getHomeTheme()
                .as(RxLife.as(this))
                .subscribe(homeThemeResponse -> {
                    HomeThemeManager.getInstance().setHomeTheme(homeThemeResponse.getData());
                });
    }

}
