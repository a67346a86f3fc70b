/*
 * Presenter for picking handlers from a group's members. The constructor has ARouter fill
 * mIMService first, so init can load a group's members on an IO thread, map each to a SelectUser
 * and deliver the list to the registered view on the main thread. Selection state lives in the
 * static SelectManager, not in this object. The presenter only adds null checks and a fixed cap.
 * unregister drops the view and cancels pending loads.
 */
package com.jallaza.todo.handler;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorGroupMember;
import com.api.PeldetorIMService;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TodoHandlerPresenterImpl implements TodoHandlerPresenter {

  public static final String TAG = "TodoHandlerPresenterImpl";
  /**
   * Cap returned by getMaxMembers and checked by overLimit.
   */
  private static final int MAX_NUM = 200;

  private TodoHandlerView mView;
  private CompositeDisposable mDisposables;

  @Autowired(name = "/im/PeldetorIMService") PeldetorIMService mIMService;

  TodoHandlerPresenterImpl() {
    // Injection must run before init, which dereferences mIMService.
    ARouter.getInstance().inject(this);
    mDisposables = new CompositeDisposable();
  }

  @Override
  public void register(TodoHandlerView todoView) {
    mView = todoView;
  }

  @Override
  public void unregister(TodoHandlerView view) {
    mView = null;
    // Disposing the pending member load stops its callback from reaching the now-null mView; the
    // container stays usable for a later init.
    mDisposables.clear();
  }

  @Override
  public void init(String groupId) {
    Disposable disposable = mIMService.getGroupMembers(groupId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(peldetorGroupMembers -> {
          XLog.i(TAG, "groupMembers size = " + peldetorGroupMembers.size());
          if (peldetorGroupMembers.isEmpty()) {
            // An empty group still updates the view, with an empty list.
            mView.updateSelectorList(new ArrayList<>());
          } else {
            List<SelectUser> list = new ArrayList<>();
            for (PeldetorGroupMember member : peldetorGroupMembers) {
              SelectUser user = new SelectUser();
              user.setUserId(member.getUserId());
              user.setAdName(member.getName());
              // The avatar is left empty and the numeric sex is turned into a string for gender.
              user.setAvatar("");
              user.setGender(member.getSex() + "");
              user.setMobile(member.getPhone());
              list.add(user);
            }
            mView.updateSelectorList(list);
          }
        }, XLog::e);
    mDisposables.add(disposable);
  }

  @Override
  public boolean isSelect(SelectUser selectElement) {
    return SelectManager.selected(selectElement);
  }

  @Override
  public boolean canSelect(SelectUser user) {
    return SelectManager.canSelect(user);
  }

  @Override
  public boolean overLimit() {
    // True at 200 or more selected users: 199 gives false, 200 gives true.
    return SelectManager.getSelects().size() >= MAX_NUM;
  }

  @Override
  public void select(SelectUser user) {
    // A null user is ignored rather than passed to SelectManager.
    if (user == null) {
      return;
    }
    SelectManager.addSelect(user);
  }

  @Override
  public void removeSelect(SelectUser mUserSelected) {
    if (mUserSelected == null) {
      return;
    }
    SelectManager.removeSelect(mUserSelected);
  }

  @Override
  public int getMaxMembers() {
    return MAX_NUM;
  }
}
