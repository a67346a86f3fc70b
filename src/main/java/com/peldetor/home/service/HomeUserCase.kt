/*
 * Wraps each HomeService call with the base URL it needs and the threads it runs on, for callers
 * that then subscribe. Every method builds its service through ServiceFactory, subscribes on the
 * IO scheduler and delivers the result on the Android main thread, so subscribers may update views
 * directly.
 */
package com.peldetor.home.service

import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.DeviceUtil
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.HomeResponse
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.home.bean.BannerInfo
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean
import com.ixvenor.eop.module.workbench.bean.GetWorkbenchListRequest
import com.peldetor.home.bean.HomeTheme
import com.peldetor.home.bean.NewsGroup
import com.peldetor.home.bean.TodoCount
import com.peldetor.home.bean.UserInfo
import com.peldetor.home.bean.WorkflowCount

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeUserCase {


    /**
     * Each home request calls this again, building the service for the home base URL that
     * ServerConfig returns at call time.
     */
    fun getHomeService(): HomeService = ServiceFactory.createHome(HomeService::class.java, "home", ServerConfig.getZhizhenHomeUrl())

    /**
     * The request is made only on subscribe, and each new subscription makes it again.
     */
    fun getWorkflowCount(): Single<HomeResponse<WorkflowCount>> = getHomeService()
        .getWorkflowCount()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getTodoCount(): Single<HomeResponse<TodoCount>> = getHomeService()
        .getTodoCount()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Goes to the mail base URL instead of the home one, and always asks with isRefresh set to
     * true.
     */
    fun getEmailCount():Single<MailResponse<String>> = ServiceFactory.create(HomeService::class.java, "mail", ServerConfig.getMailUrl(), false).unReadEmailCount(true)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getNotificationNews(): Single<HomeResponse<List<NewsGroup>>> = getHomeService()
        .getNewsGroup()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The operaSystem query value is fixed at "2" here.
     */
    fun getBannerList():Single<HomeResponse<List<BannerInfo>>> = getHomeService()
        .getBannerList("2")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Uses the factory's default base URL. The request is built from the corp id, user id and app
     * version as they are when this method is called.
     */
    fun getMyApp(): Single<BaseResponse<GetUserAllOrPartAppListBean>> = ServiceFactory.create(HomeService::class.java)
        .getWorkbenchList(
            GetWorkbenchListRequest(0, CommonHelper.getCropId(), CommonHelper.getUserId(), DeviceUtil.getAppVersionName(), "android")
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getUserInfo(): Single<HomeResponse<UserInfo>> = getHomeService()
        .getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getHomeTheme(): Single<HomeResponse<HomeTheme>> = getHomeService()
        .getHomeTheme()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    companion object {
        @JvmStatic
        val instance: HomeUserCase = HomeUserCase()
    }
}
