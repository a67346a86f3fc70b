/*
 * Presents group member screens: member lists, invitations, removal, role changes, ownership
 * transfer and a contact selection. register creates the use cases and subscribes to the group and
 * member database monitors, whose changes reach the view on the main thread. unregister clears all
 * subscriptions and nulls the use cases and the view, so any method that uses them must wait for
 * the next register. Every server action first checks the IM login through SDKCoreProxy and shows
 * a failure message without sending a request when the user is logged out.
 */
package com.jallaza.im.ui.group.presenter;

import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.data.GroupDataMonitor;
import com.jallaza.im.data.GroupMemberMonitor;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.group.model.Contact;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupSelectorUsercase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ErrorCodeUtil;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberPresenterImpl implements GroupMemberPresenter {

  private final static String TAG = "GroupMemberPresenterImpl";

  private GroupUserCase groupUserCase;
  /**
   * Recreated on each register; every request and monitor subscription is added here so that
   * unregister can cancel it.
   */
  private CompositeDisposable compositeDisposable;
  private GroupMemberView mView;
  private GroupMemberUserCase memberUserCase;

  @Override
  public void register(GroupMemberView memberView) {
    this.mView = memberView;
    groupUserCase = new GroupUserCase();
    memberUserCase = new GroupMemberUserCase();

    compositeDisposable = new CompositeDisposable();

    // Each group change from the database monitor pushes the group in the pair's second element to
    // the view.
    Disposable s = GroupDataMonitor.getInstance().getGroupDBMonitor()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(e -> {

          mView.setGroupInfo(e.second);

        });

    // Member-table changes go through update on the main thread.
    Disposable subscribe = GroupMemberMonitor.getInstance().getGroupMembersDBMonitor()
        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::update);

    compositeDisposable.add(s);
    compositeDisposable.add(subscribe);

  }

  /**
   * Only pair.second is used: the view receives the list carried by the change whatever its change
   * type.
   */
  private void update(Pair<GroupMemberMonitor.GroupMemberChangeType, List<GroupMember>> pair) {
    List<GroupMember> second = pair.second;

    mView.setMemberData(second);

  }

  @Override
  public void unregister(GroupMemberView memberView) {
    compositeDisposable.clear();
    groupUserCase = null;
    memberUserCase = null;
    mView = null;

  }

  @Override
  public void inviteJoinGroup(String groupId, List<String> names, List<String> accounts,
      String message) {
    boolean loginIM = SDKCoreProxy.getInstance().isLoginIM();
    if (loginIM) {
      Disposable disposable = IMGroupProxy.getIntance().inviteGroupMember(groupId, accounts)
          .subscribe(
              result -> {
                if (result.isSussess()) {

                  mView.success(mView.getAppContext().getString(R.string.group_invite_success));

                } else {
                  mView.showError(ErrorCodeUtil.getErrorMsg(mView.getAppContext(), result.getCode()));
                }
              }, throwable -> {
                XLog.e("inviteJoinGroup.throwable=" + throwable.getLocalizedMessage());
              }
          );
      compositeDisposable.add(disposable);
    } else {
      mView.showError(mView.getAppContext().getString(R.string.group_invite_failed));
    }
  }

  @Override
  public void getGroupMember(String groupId) {
    Disposable disposable = memberUserCase.getGroupMemberRx(groupId).subscribe(
        data -> {
          mView.setMemberData(data);

        }
    );
    compositeDisposable.add(disposable);
  }

  @Override
  public void getGroupMembersByIdExceptTarget(String target, String groupId) {
    Disposable disposable = memberUserCase.getGroupMemberAsy(groupId)
        .subscribe(data -> {
          if (!CollectionUtils.listIsEmpty(data)) {
            List<GroupMember> members = new ArrayList<>();
            for (GroupMember member : data) {
              if (!member.getAccount().equals(target)) {
                members.add(member);
              }
            }
            mView.setMemberData(members);
          }
        });

    compositeDisposable.add(disposable);

  }

  @Override
  public void getGroupNormalMembersByIdRx(String id) {
    Disposable disposable = memberUserCase.getGroupNormalMembersByIdRx(id)
        .subscribe(d -> {
          mView.setMemberData(d);
        });
    compositeDisposable.add(disposable);

  }

  @Override
  public void syncGroupMemberRx(String groupId) {

    Disposable disposable = memberUserCase.syncGroupMemberRx(groupId)
        .subscribe(data -> {
          List<GroupMember> items = data.second;

          if (data.first) {
            insertMembers(items);
          }

        }, XLog::e);
    compositeDisposable.add(disposable);

  }

  @Override
  public void insertMembers(List<GroupMember> data) {
    Disposable disposable = memberUserCase.insertGroupMembersFromSdkRx(data).subscribe();
    compositeDisposable.add(disposable);

  }


  @Override
  public void deleteMember(String groupId, String account) {
    boolean loginIM = SDKCoreProxy.getInstance().isLoginIM();
    if (loginIM) {
      Disposable disposable = IMGroupProxy.getIntance().deleteGroupMembers(groupId, account)
          .subscribe(s -> {
            if (s) {
              deleteMemberDao(groupId, account);

            } else {
              mView.showError(mView.getAppContext().getString(R.string.group_member_remove_fail));
            }
          }, throwable -> {
            XLog.e(TAG, throwable);
            mView.showError(mView.getAppContext().getString(R.string.group_member_remove_fail));
          });
      compositeDisposable.add(disposable);
    } else {
      mView.showError(mView.getAppContext().getString(R.string.group_member_remove_fail));
    }
  }

  @Override
  public void deleteMemberDao(String groupId, String account) {
    Disposable disposable = memberUserCase.deleteGroupMemberDaoRx(groupId, account)
        .subscribe(i -> {
          getGroupMember(groupId);

        });
    compositeDisposable.add(disposable);

  }

  @Override
  public void setGroupMemberRole(String groupId, String account, Role role) {
    boolean loginIM = SDKCoreProxy.getInstance().isLoginIM();
    if (loginIM) {

      Disposable disposable = IMGroupProxy.getIntance().modifyMemberRole(groupId, account, role)
          .subscribe(
              s -> {
                if (!s) {
                  if (role == Role.MANAGER) {
                    mView.showError(
                        mView.getAppContext().getString(R.string.group_member_set_manager_fail));
                  } else {
                    mView.showError(
                        mView.getAppContext().getString(R.string.group_member_cancel_manager_fail));
                  }
                } else if (role == Role.MANAGER) {
                  mView.success(
                      mView.getAppContext().getString(R.string.group_member_set_manager_success));
                }
              },
              e -> {
                if (role == Role.MANAGER) {
                  mView.showError(
                      mView.getAppContext().getString(R.string.group_member_set_manager_fail));
                } else {
                  mView.showError(
                      mView.getAppContext().getString(R.string.group_member_cancel_manager_fail));
                }
              }
          );
      compositeDisposable.add(disposable);
    } else {
      if (role == Role.MANAGER) {
        mView.showError(mView.getAppContext().getString(R.string.group_member_set_manager_fail));
      } else {
        mView.showError(
            mView.getAppContext().getString(R.string.group_member_cancel_manager_fail));
      }
    }
  }

  @Override
  public void getUserInfos(List<GroupMember> memberses) {
    List<String> uids = new ArrayList<>();
    for (GroupMember member : memberses) {
      uids.add(member.getAccount());
    }
    Disposable d = UserManager.getInstance().getUsersByImNo(uids)
        .compose(TbRxUtils.singleSchedulers("GMPI-info"))
        .subscribe(data -> {
          Map<String, UserInfo> userInfoMap = new HashMap<>();
          for (UserInfo userInfo : data) {
            userInfoMap.put(userInfo.getImNo(), userInfo);
          }
          mView.setUserInfos(userInfoMap, memberses);
        });
    compositeDisposable.add(d);
  }

  @Override
  public void doTouchEvent(int position) {
    mView.onRcycleViewItemTouch(position);

  }

  @Override
  public void showManagerLimit() {
    mView.showError(mView.getAppContext().getString(R.string.group_member_manager_max));

  }

  @Override
  public int getType() {
    return mView.getType();
  }

  @Override
  public int getLimitSize() {
    return mView.getLimitSize();
  }

  @Override
  public void modifyGroupOwner(String groupId, String account) {
    boolean loginIM = SDKCoreProxy.getInstance().isLoginIM();
    if (loginIM) {

      Disposable disposable = IMGroupProxy.getIntance()
          .modifyGroupOwner(groupId, account)
          .subscribeOn(Schedulers.io("GMPI-owner"))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> {
            if (result.isSuccess()) {
              mView.successTransfer();
            } else {
              mView.showError(result.getDesc());
            }
          }, error -> {
            mView.showError(mView.getAppContext().getString(R.string.group_member_transfer_fail));
            XLog.e(TAG, error);
          });
      compositeDisposable.add(disposable);

    } else {
      XLog.e(TAG, "not login in");
      mView.showError(mView.getAppContext().getString(R.string.group_member_transfer_fail));
    }
  }

  @Override
  public void setMultiGroupMemberRole(String groupId, List<String> accounts, Role role) {
    boolean loginIM = SDKCoreProxy.getInstance().isLoginIM();
    if (loginIM) {
      // Roles are set for all accounts concurrently through flatMap. A request the server
      // refuses emits false; onComplete reports the failure if any did, else success. An error
      // ends the stream in onError, which only logs, so the view gets no success callback. An
      // empty account list completes at once and reports success.
      Observable.fromIterable(accounts)
          .flatMap(acount -> IMGroupProxy.getIntance()
              .modifyMemberRole(groupId, acount, role)
              .toObservable())
          .subscribe(new Observer<Boolean>() {
            // Each subscription gets its own flag; starting from false, it turns true on the first
            // false result and stays true. For example, true, false, true gives failed = true.
            private boolean failed;

            @Override
            public void onSubscribe(Disposable disposable) {
              // Adding the upstream disposable lets unregister cancel role requests that are still
              // running.
              compositeDisposable.add(disposable);
            }

            @Override
            public void onNext(Boolean s) {
              failed |= !s;
            }

            @Override
            public void onError(Throwable e) {
              XLog.e(TAG, e);
            }

            @Override
            public void onComplete() {
              if (failed) {
                mView.showError(mView.getAppContext().getString(R.string.group_member_set_manager_fail));
                return;
              }
              mView.successMultiSetManager();

            }
          });
    } else {
      mView.showError(mView.getAppContext().getString(R.string.group_member_set_manager_fail));
    }
  }

  @Override
  public void getGroup(String groupId) {
    Disposable d = groupUserCase.getGroupByIdRx(groupId)
        .subscribe(g -> {
          mView.syncGroup(g);
        });
    compositeDisposable.add(d);

  }

  @Override
  public boolean isSelect(Contact contact) {
    return GroupSelectorUsercase.getSelectes().contains(contact);

  }

  @Override
  public void select(Contact contact) {
    // Changes the shared selection first, then notifies the view so that counts reflect the new
    // state.
    GroupSelectorUsercase.select(contact);
    mView.onSelectCntChged();
  }

  @Override
  public void remove(Contact contact) {
    GroupSelectorUsercase.remove(contact);
    mView.onSelectCntChged();
  }


}
