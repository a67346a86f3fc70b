/*
 * Loads the contents of one organisation node and pushes them to the registered view.
 * getContactsInfo chooses one of three requests from the node's kind. Each request runs on the IO
 * scheduler and delivers on the main thread. A result either replaces both the child list and the
 * parent path, or, for a customer company, replaces the children and appends one path entry.
 * Requests are tracked in a CompositeDisposable that register creates, so register must run before
 * any load; unregister drops the view and cancels any requests still running.
 */
package com.peldetor.contacts.branch.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.entity.ContactsInfoBean;
import com.peldetor.contacts.common.helper.ContactsDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能描述： 通讯录-子公司、部门、员工
 */
public class ContactsBranchPresenterImpl implements ContactsBranchPresenter {
  public static final String TAG = "ContactsBranchPresenterImpl";
  private final Context mContext;

  private CompositeDisposable mDisposables;
  private ContactsBranchView mView;

  public ContactsBranchPresenterImpl(Context context) {
    this.mContext = context;
  }

  @Override
  public void getContactsInfo(ContactsInfoBean contactsInfoBean) {
    // A null node, or one with no id, is ignored without telling the view.
    if (contactsInfoBean == null || TextUtils.isEmpty(contactsInfoBean.getId())) return;

    int itemType = contactsInfoBean.getItemType();
    if (itemType == 10) {//客户集团
      // Company nodes load their staff by root id; other nodes of type 10 load their child
      // branches.
      if (contactsInfoBean.isCompanyNode()) {//公司节点
        getCompanyStaff(contactsInfoBean);
      } else {//部门节点
        getCustomerBranch(contactsInfoBean);
      }
    } else {//普通
      commonBranch(contactsInfoBean);
    }
  }

  private void commonBranch(ContactsInfoBean contactsInfoBean) {
    String id = contactsInfoBean.getId();
    int itemType = contactsInfoBean.getItemType();
    Disposable disposable = ContactsManager.getInstance().getBranchAndStaff(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> {
              // A successful reply with null data changes nothing on screen. A failed reply shows
              // its message, and a transport error is logged and shows the no-network state.
              if (baseResponse.isSussess()) {
                ServerOrgNode serverOrgNode = baseResponse.getData();
                if (serverOrgNode != null) {
                  List<ContactsInfoBean> branchAndStaffList =
                          ContactsDataHelper.getContactsList(serverOrgNode,itemType);
                  mView.updateChildData(branchAndStaffList);
                  //更新父类信息
                  contactsInfoBean.setParentPath(ContactsDataHelper.getContactsPath(serverOrgNode));
                  // The path was set on the caller's own bean just above, so the view receives
                  // that same object back with its path replaced.
                  mView.updateParentData(contactsInfoBean);
                }
              } else {
                mView.showError(baseResponse.getMessage());
              }
            }, throwable -> {
              XLog.e(throwable);
              mView.showNoNet();
            });
    // Adding to mDisposables is what lets unregister cancel the request. It relies on register
    // having run, because mDisposables is null before register and after unregister.
    mDisposables.add(disposable);
  }

  /**
   * Same flow as commonBranch, but it calls the customer-relationship branch request for the node
   * id.
   */
  private void getCustomerBranch(ContactsInfoBean contactsInfoBean) {
    String id = contactsInfoBean.getId();
    int itemType = contactsInfoBean.getItemType();
    Disposable disposable = ContactsManager.getInstance().getCustomerBranch(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> {
              if (baseResponse.isSussess()) {
                ServerOrgNode serverOrgNode = baseResponse.getData();
                if (serverOrgNode != null) {
                  List<ContactsInfoBean> branchAndStaffList =
                          ContactsDataHelper.getContactsList(serverOrgNode,itemType);
                  mView.updateChildData(branchAndStaffList);
                  //更新父类信息
                  contactsInfoBean.setParentPath(ContactsDataHelper.getContactsPath(serverOrgNode));
                  mView.updateParentData(contactsInfoBean);
                }
              } else {
                mView.showError(baseResponse.getMessage());
              }
            }, throwable -> {
              XLog.e(throwable);
              mView.showNoNet();
            });
    mDisposables.add(disposable);
  }


  private void getCompanyStaff(ContactsInfoBean contactsInfoBean) {
    // The root id, not the node's own id, is sent as the company id for the staff query. It also
    // becomes the id of the path entry appended below.
    String id = contactsInfoBean.getRootId();
    Disposable disposable = ContactsManager.getInstance().getCustomerCompanyStaff(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> {
              if (baseResponse.isSussess()) {
                ServerOrgNode serverOrgNode = baseResponse.getData();
                if (serverOrgNode != null) {
                  // Staff are built only from the reply's list, and no item type is passed along
                  // with it.
                  List<ContactsInfoBean> branchAndStaffList =
                          ContactsDataHelper.getContactsByStaffList(serverOrgNode.getList());
                  mView.updateChildData(branchAndStaffList);
                  //更新父类信息
                  ContactsInfoBean.Path path = new ContactsInfoBean.Path();
                  path.setId(id);
                  path.setName(contactsInfoBean.getName());
                  // One entry built from the requested node is appended, instead of the whole path
                  // being replaced.
                  mView.addParentData(path);
                }
              } else {
                mView.showError(baseResponse.getMessage());
              }
            }, throwable -> {
              XLog.e(throwable);
              mView.showNoNet();
            });
    mDisposables.add(disposable);
  }

  @Override
  public void register(ContactsBranchView view) {
    this.mView = view;
    mDisposables = new CompositeDisposable();
  }

  @Override
  public void unregister(ContactsBranchView view) {
    this.mView = null;
    // clear disposes every pending request, so no callback reaches the view after it has been set
    // to null.
    this.mDisposables.clear();
    this.mDisposables = null;
  }
}
