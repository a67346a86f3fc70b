/*
 * Exposes the contacts network API through one eagerly created singleton and turns caller
 * arguments into the parameter maps the service expects. Most methods forward straight to
 * ContactsService. A few build query maps with defaults, such as a zero company id when the id is
 * empty or not a number. Results come back as unsubscribed RxJava Single or Observable streams, so
 * no request is sent until the caller subscribes, and scheduling is left to the caller.
 */
package com.peldetor.contacts.common.api;

import android.text.TextUtils;

import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.address.remote.AddressService;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.peldetor.contacts.common.entity.InsiderApplyBean;
import com.peldetor.contacts.common.entity.InviteMemberBean;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.common.entity.TrustCorpInfoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsManager {


  public final static String PULL_ACTION_DEFAULT = "pull_action_default";
  public final static String PULL_ACTION_UP = "pull_action_up";
  public final static String PULL_ACTION_DOWN = "pull_action_down";

  private final static ContactsManager instance = new ContactsManager();

  /**
   * A service instance is obtained from ServiceFactory on every call rather than kept in a field.
   */
  private ContactsService getContactsService() {
    return ServiceFactory.create(ContactsService.class);
  }

  /**
   * Returns the same instance every time; that instance is built when the class loads.
   */
  public static ContactsManager getInstance(){
    return instance;

  }
  private ContactsManager() {
  }


  /**
   * Looks up identity records for a mobile number, which is passed on as given.
   */
  public Single<BaseResponse<List<UserAbstractBean>>> getContactsByPhone(String mobile){
    return getContactsService().getContactsByPhone(mobile);
  }

  public Single<BaseResponse<List<UserAbstractBean>>> searchDataListByMobile(String mobile){
    return getContactsService().searchDataListByMobile(mobile);
  }

  public Single<BaseResponse<ServerOrg>> getCompanyAndBranch(){
    return getContactsService().getCompanyAndBranch();
  }

  public Single<BaseResponse<ServerOrgNode>> getBranchAndStaff(String id) {
    return getContactsService().getBranchAndStaff(id);
  }


  /**
   * Builds the search query. corpId becomes a Long: "42" gives 42L, while empty input or text that
   * fails to parse, such as "abc", gives 0L. A null or empty name is sent as an empty string, type
   * is always 1, and page and rows pass through unchanged.
   */
  public Single<BaseResponse<SearchUserPage>> getUserByKeyword(
          String companyId, String searchName, int page, int rows){
    Map<String,Object> searchMap = new HashMap<>();
    if(TextUtils.isEmpty(companyId)) {
      searchMap.put("corpId",0L);
    }else {
      try {
        searchMap.put("corpId",Long.valueOf(companyId));
      }catch (Exception e){
        searchMap.put("corpId",0L);
      }
    }
    if(TextUtils.isEmpty(searchName)) {
      searchMap.put("searchName","");
    }else {
      searchMap.put("searchName",searchName);
    }
    searchMap.put("type",1);
    searchMap.put("page",page);
    searchMap.put("rows",rows);
    return getContactsService().getUserByKeyword(searchMap);
  }

  /**======================================资源成员申请===========================================================*/
  /**
   * 通过资源成员申请
   */
  public Single<BaseResponse> passInsiderApply(long inviteId,String mobile) {
    // inviteId goes in boxed as a Long next to the mobile number, and both become query parameters
    // of the service call.
    Map<String,Object> paramsMap = new HashMap<>();
    paramsMap.put("inviteId",inviteId);
    paramsMap.put("mobile",mobile);
    return getContactsService().passInsiderApply(paramsMap);
  }


  /**
   * 拒绝资源成员申请
   */
  public Single<BaseResponse> rejectInsiderApply(String inviteMemberId) {
    // A rejection is keyed by an invite-member id string, not by the numeric inviteId that
    // passInsiderApply takes.
    Map<String,Object> paramsMap = new HashMap<>();
    paramsMap.put("inviteMemberId",inviteMemberId);
    return getContactsService().rejectInsiderApply(paramsMap);
  }
  /**
   * 通过外部申请
   */
  public Observable<BaseResponse> passOutsiderApply(String outUserId) {
    // The raw map is sized for its single entry. With an empty or null outUserId it stays empty,
    // and an empty map is sent as the body.
    Map map = new HashMap<>(1);
    if(!TextUtils.isEmpty(outUserId)){
      map.put("outUserId", outUserId);
    }

    return getContactsService().passOutsiderApply(map);
  }


  /**
   * 资源成员申请红点状态
   */
  public Single<BaseResponse<Integer>> getInsiderApplyUnread() {
    return getContactsService().getInsiderApplyUnread();
  }

  /**
   * 清空
   */
  public Single<BaseResponse> clearInsiderApplyUnread() {
    return getContactsService().clearInsiderApplyUnread();
  }

  /**
   * 外部返回未确认个数
   */
  public Single<BaseResponse<Integer>> getOutsiderApplyUnread() {
    return getContactsService().getOutsiderApplyUnread();
  }

  /**
   * 清空某个接口人未读消息数
   * @return Observable<BaseResponse>
   */
  public Observable<BaseResponse> clearOutsiderApplyUnread(){
    return getContactsService().clearOutsiderApplyUnread();
  }

  /**
   * 资源成员申请列表
   */
  public Single<BaseResponse<InsiderApplyBean>> getApplyInsiders(int current, int size) {
    // The current page number is sent under the key page, alongside size.
    Map<String,Object> paramsMap = new HashMap<>();
    paramsMap.put("page",current);
    paramsMap.put("size",size);
    return getContactsService().getApplyInsiders(paramsMap);
  }

  /**
   * 资源申请
   */
  public Single<BaseResponse<InviteMemberBean>> getInviteMembers(String orgIdentifier) {
    return getContactsService().getInviteMembers(orgIdentifier);
  }


  /**
   * 外部申请列表
   */
  public Observable<BaseResponse<OutsiderApplyBean>> getApplyOutsiders(long time,int current, int size) {
    // time is sent as a Long together with page and size, using the same paging keys as
    // getApplyInsiders.
    Map<String,Object> paramsMap = new HashMap<>();
    paramsMap.put("time",time);
    paramsMap.put("page",current);
    paramsMap.put("size",size);
    return getContactsService().getApplyOutsiders(paramsMap);
  }

  /**
   * 获取单个申请-个人详细信息
   */
  public Observable<BaseResponse<OutsiderApplyBean.ListBean>> getApplyOutsider(String id) {
    return getContactsService().getApplyOutsider(id);
  }

  /*==============================================企业相互信任关系============================================*/
  /**
   * 首页红点
   */
  public Observable<BaseResponse<Integer>> getCorpRedPoint(){
    return getContactsService().getCorpRedPoint();
  }


  /**
   * 通讯录 -- 信任企业 -- 1
   */
  public Observable<BaseResponse<List<TrustCorpInfoBean>>> findTrustCorpList(){
    return getContactsService().findTrustCorpList();
  }

  /**
   * 通讯录(信任通讯录) -- 2
   */
  public Observable<BaseResponse<TrustBookInfoBean>> getTrustBookInfo(String toCorpId, String corpId){
    // Argument order is kept exactly: toCorpId, then corpId, each bound to its own query parameter
    // in the service.
    return getContactsService().getTrustBookInfo(toCorpId,corpId);
  }

  /**
   * 组织下子级和成员信息 -- 3
   */
  public Observable<BaseResponse<TrustBookInfoBean>> getOrgChildrenAndStaff(
          String toCorpId, String corpId, String orgIdentifier){
    return getContactsService().getOrgChildrenAndStaff(toCorpId,corpId,orgIdentifier);
  }

  /**
   * Uses the same corp id defaulting as getUserByKeyword, but under the key toCorpId. Unlike
   * there, searchName is put in as given, and the request goes through AddressService instead of
   * ContactsService.
   */
  public Single<BaseResponse<SearchUserPage>> searchCorpTrustStaff(String toCorpId, String searchName,
                                                                   int page, int rows){
    Map<String,Object> searchMap = new HashMap<>();
    if(TextUtils.isEmpty(toCorpId)) {
      searchMap.put("toCorpId",0L);
    }else {
      try {
        searchMap.put("toCorpId",Long.valueOf(toCorpId));
      }catch (Exception e){
        searchMap.put("toCorpId",0L);
      }
    }
    searchMap.put("searchName",searchName);
    searchMap.put("page",page);
    searchMap.put("rows",rows);
    return ServiceFactory.create(AddressService.class).searchCorpTrustStaff(searchMap);
  }

  /*==============================================客户关系通讯录部分============================================*/
  public Single<BaseResponse<ServerOrgNode>> getCustomerBranch(String orgIdentifier) {
    // The node id goes out as orgIdentifier, the same parameter name that the branch-and-staff
    // request uses.
    return getContactsService().getCustomerBranch(orgIdentifier);
  }

  /**
   * 获取客户公司员工列表（第1页，1000条）
   */
  public Single<BaseResponse<ServerOrgNode>> getCustomerCompanyStaff(String id){
    return getContactsService().getCustomerCompanyStaff(id,"1","1000");
  }
}
