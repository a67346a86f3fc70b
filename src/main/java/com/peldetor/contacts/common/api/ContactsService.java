/*
 * Declares the Retrofit endpoints behind the contacts screens. Each method maps to one GET or POST
 * and binds its arguments with @Query, @QueryMap or @Body. Each returns the reply parsed into a
 * BaseResponse wrapper as an RxJava Single or Observable, which sends nothing until it is
 * subscribed. Paths begin with a slash, so Retrofit resolves them from the host root of the base
 * URL and drops any path the base URL carries. POST methods that take a @QueryMap send their
 * parameters in the URL, and only the outsider approval sends a request body.
 */
package com.peldetor.contacts.common.api;

import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.peldetor.contacts.common.entity.InsiderApplyBean;
import com.peldetor.contacts.common.entity.InviteMemberBean;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.common.entity.TrustCorpInfoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ContactsService {

  /**
   * Both mobile lookups return a plain list of user records with no paging.
   */
  @GET("/smb/rest/user/getIdentityRecordByMobile")
  Single<BaseResponse<List<UserAbstractBean>>> getContactsByPhone(@Query("mobile") String mobile);

  /**
   * Takes the same argument and returns the same reply shape as the lookup above, but at a
   * different endpoint path.
   */
  @GET("/smb/rest/outer/searchDataListByMobile")
  Single<BaseResponse<List<UserAbstractBean>>> searchDataListByMobile(@Query("mobile") String mobile);

  @GET("/smb/rest/book/getCorpAndFastEntry")
  Single<BaseResponse<ServerOrg>> getCompanyAndBranch();

  /**
   * orgIdentifier carries the id of the node being opened; the customer branch endpoint further
   * down uses the same parameter name.
   */
  @GET("/smb/rest/book/getOrgChildrenAndStaff")
  Single<BaseResponse<ServerOrgNode>> getBranchAndStaff(@Query("orgIdentifier") String orgIdentifier);


  /**
   * 请求获取条件搜索到的人员
   */
  @GET("/smb/rest/user/searchEsList")
  Single<BaseResponse<SearchUserPage>> getUserByKeyword(@QueryMap Map<String, Object> body);


  /*==================================资源成员邀请===============================================*/

  /**
   * 应用工作成员邀请红点状态
   */
  @POST("/smb/rest/invite/getApplyUnConfirmNum")
  Single<BaseResponse<Integer>> getInsiderApplyUnread();


  /**
   * 应用工作成员邀请清除
   */
  @POST("/smb/rest/invite/setDefaultApplyUnConfirmNum")
  Single<BaseResponse> clearInsiderApplyUnread();


  /**
   * 获取未确认的外部用户申请信息个数
   */
  @GET("/smb/rest/outer/getUnConfirmNum")
  Single<BaseResponse<Integer>> getOutsiderApplyUnread();


  /**
   * 清空某个接口人未读消息数
   */
  @POST("/smb/rest/outer/defaultUnConfirmNum")
  Observable<BaseResponse> clearOutsiderApplyUnread();

  /***
   * 资源成员申请
   */
  @POST("/smb/rest/invite/getInviteApplyList")
  Single<BaseResponse<InsiderApplyBean>> getApplyInsiders(@QueryMap Map<String, Object> body);

  /**
   * 外部申请分页列表
   */
  @GET("/smb/rest/outer/getOuterApplyList")
  Observable<BaseResponse<OutsiderApplyBean>> getApplyOutsiders(@QueryMap Map<String, Object> body);

  /**
   * 获取单个申请-个人详细信息
   */
  @GET("/smb/rest/outer/getOuterApplyRecordById")
  Observable<BaseResponse<OutsiderApplyBean.ListBean>> getApplyOutsider(@Query("id") String id);


  /**
   * 通过资源成员申请
   */
  @POST("/smb/rest/invite/applyAdopt")
  Single<BaseResponse> passInsiderApply(@QueryMap Map<String, Object> body);


  /**
   * 拒绝资源成员申请
   */
  @POST("/smb/rest/invite/applyRefuse")
  Single<BaseResponse> rejectInsiderApply(@QueryMap Map<String, Object> body);


  /**
   * 通过外部申请
   */
  @POST("/smb/rest/outer/outerApplyAck")
  Observable<BaseResponse> passOutsiderApply(@Body Map body);

  /**
   * 工作组件资源申请
   */
  @POST("/smb/rest/invite/invitedMembers")
  Single<BaseResponse<InviteMemberBean>> getInviteMembers(@Query("orgIdentifier") String orgIdentifier);


  /**======================================企业信任红点=============================================*/
  /**
   * 首页红点
   */
  @POST("/smb/rest/corp/trust/getCorpRedPoint")
  Observable<BaseResponse<Integer>> getCorpRedPoint();

  /**======================================企业信任=============================================*/
  /***
   * 查找信任的企业列表
   */
  @POST("/smb/rest/corp/trust/findTrustCorpList")
  Observable<BaseResponse<List<TrustCorpInfoBean>>> findTrustCorpList();


  /**
   * a公司获取b公司的通讯录信息
   */
  @GET("/smb/rest/corp/trust/getTrustBookInfo")
  Observable<BaseResponse<TrustBookInfoBean>> getTrustBookInfo(
          @Query("toCorpId") String toCorpId,
          @Query("corpId") String corpId);


  /**
   * 获取信任企业员工下级和成员信息
   */
  @GET("/smb/rest/corp/trust/getOrgChildrenAndStaff")
  Observable<BaseResponse<TrustBookInfoBean>> getOrgChildrenAndStaff(
          @Query("toCorpId") String toCorpId,
          @Query("corpId") String corpId,
          @Query("orgIdentifier") String orgIdentifier);


  /*==========================================通讯录-客户关系============================================*/
  /**
   * 获取客户通讯录信息
   */
  @GET("/smb/rest/csr/getChildrenGroupAndCorp")
  Single<BaseResponse<ServerOrgNode>> getCustomerBranch(@Query("orgIdentifier") String orgIdentifier);

  /**
   * 分页获取客户公司员工列表
   */
  @GET("/smb/rest/csr/searchCsrListByPage")
  Single<BaseResponse<ServerOrgNode>> getCustomerCompanyStaff(@Query("corpId") String corpId,
                                                              @Query("page") String page,
                                                              @Query("rows") String rows);

}
