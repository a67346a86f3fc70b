package com.jallaza.todo.main;

import android.content.Context;

import com.jallaza.todo.R;
import com.jallaza.todo.data.TodoDataUtil;
import com.jallaza.todo.data.TodoUserCase;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.bean.TodoSimpleItem;
import com.jallaza.todo.data.monitor.TodoMonitor;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TodoPresenterImpl implements TodoPresenter {

  private CompositeDisposable mDisposables;
  private TodoView mView;
  private Context mContext;

  TodoPresenterImpl(Context context) {
    mContext = context;
    mDisposables = new CompositeDisposable();
    // Subscribed at construction, before register, so the subscription lives until unregister
    // clears it.
    initMonitor();
  }

  @Override
  public void register(TodoView todoView) {
    mView = todoView;
  }

  @Override
  public void unregister(TodoView view) {
    // This also disposes the monitor subscription, which is only made in the constructor, so a
    // later register on the same instance gets no refresh events.
    mDisposables.clear();
    mView = null;
  }

  private void initMonitor() {
    Disposable disposable = TodoMonitor.getInstance()
        .getTodoMonitor()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(dealType -> mView.refreshList(), XLog::e);

    mDisposables.add(disposable);
  }

  @Override
  public void getTodoList(TodoType todoType) {
    // PUBLISH takes the grouped published list, while UN_FINISHED and FINISHED go to the user's
    // own list.
    if (todoType == TodoType.PUBLISH) {
      getPublishTodoList();
    } else {
      getMyTodoList(todoType);
    }
  }

  private void getPublishTodoList() {
    Disposable disposable = TodoUserCase.getInstance()
        .getPublishTodoList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          List<TodoDetailResult> items = new ArrayList<>();
          List<TodoDetailItem> todoItems = response.getData();
          // A failed response, null data and empty data all give the view an empty list; only a
          // thrown error shows the network message.
          if (!response.isSussess() || todoItems == null || todoItems.isEmpty()) {
            mView.updatePublish(items);
            return;
          }
          List<TodoDetailItem> finishItems = new ArrayList<>();
          List<TodoDetailItem> unFinishItems = new ArrayList<>();
          List<TodoDetailItem> deletedItems = new ArrayList<>();
          Iterator<TodoDetailItem> iterator = todoItems.iterator();
          while (iterator.hasNext()) {
            TodoDetailItem item = iterator.next();
            // Items with status 1 go to the deleted section without their members being checked.
            if (item.getStatus() == 1) {
              deletedItems.add(item);
              continue;
            }
            int status = 1;
            Iterator<TodoMember> iterator1 = item.getMembers().iterator();
            while (iterator1.hasNext()) {
              TodoMember member = iterator1.next();
              if (!TodoDataUtil.isFinish(member.getProcess())) {
                status = 0;
                break;
              }
            }
            // The derived status is written back into the item, and the same status then picks its
            // bucket.
            item.setProcess(status);
            if (TodoDataUtil.isFinish(status)) {
              finishItems.add(item);
            } else {
              unFinishItems.add(item);
            }
          }
          // Unfinished items are sorted by creation time, finished and deleted ones by update
          // time, newest first in each.
          Collections.sort(unFinishItems, (p1, p2) -> Long.compare(p2.getCreateTime(), p1.getCreateTime()));
          Collections.sort(finishItems, (p1, p2) -> Long.compare(p2.getUpdateTime(), p1.getUpdateTime()));
          Collections.sort(deletedItems, (p1, p2) -> Long.compare(p2.getUpdateTime(), p1.getUpdateTime()));

          // result types: 0 = spacer, 1 = section title, 2 = todo item
          if (!unFinishItems.isEmpty()) {
            // Unfinished rows come first, with no spacer or title.
            for (TodoDetailItem unFinishItem : unFinishItems) {
              TodoDetailResult result = new TodoDetailResult(2);
              result.setTodoDetailItem(unFinishItem);
              items.add(result);
            }
          }
          if (!finishItems.isEmpty()) {
            // Each later section is a spacer, a title row, then its items. For example, 2
            // unfinished, 1 finished and 0 deleted give types 2, 2, 0, 1, 2.
            items.add(new TodoDetailResult(0));
            TodoDetailResult title = new TodoDetailResult(1);
            title.setTitle(mContext.getResources().getString(R.string.todo_finished));
            items.add(title);
            for (TodoDetailItem finishItem : finishItems) {
              TodoDetailResult result = new TodoDetailResult(2);
              result.setTodoDetailItem(finishItem);
              items.add(result);
            }
          }
          if (!deletedItems.isEmpty()) {
            items.add(new TodoDetailResult(0));
            TodoDetailResult title = new TodoDetailResult(1);
            title.setTitle(mContext.getResources().getString(R.string.deleted));
            items.add(title);
            for (TodoDetailItem finishItem : deletedItems) {
              TodoDetailResult result = new TodoDetailResult(2);
              result.setTodoDetailItem(finishItem);
              // Only rows in the deleted section are flagged deleted.
              result.setDeleted(true);
              items.add(result);
            }
          }
          mView.updatePublish(items);
        }, e -> {
          XLog.e(e);
          // Only the published list reports load errors to the view; getMyTodoList just logs them.
          mView.showError(mContext.getResources().getString(R.string.net_work_exception));
        });

    mDisposables.add(disposable);
  }

  private void getMyTodoList(TodoType todoType) {
    Disposable disposable = TodoUserCase.getInstance()
        .getMyTodoList(todoType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          List<TodoSimpleItem> items = new ArrayList<>();
          List<TodoSimpleItem> todoItems = response.getData();
          if (!response.isSussess() || todoItems == null || todoItems.isEmpty()) {
            mView.updateMyTodo(items);
            return;
          }
          // The response's own list is sorted in place, newest first. Unfinished items sort by
          // creation time and finished ones by finish time.
          if (todoType == TodoType.UN_FINISHED) {
            // 待办排序
            Collections.sort(todoItems, (p1, p2) -> Long.compare(p2.getCreateTime(), p1.getCreateTime()));
          }
          if (todoType == TodoType.FINISHED) {
            // 已办排序
            Collections.sort(todoItems, (p1, p2) -> Long.compare(p2.getFinishTime(), p1.getFinishTime()));
          }
          // The items are copied into a fresh list before being handed to the view.
          items.addAll(todoItems);
          mView.updateMyTodo(items);
        }, XLog::e);
    mDisposables.add(disposable);
  }

  @Override
  public void dealTodo(String todoId, TodoDealType dealType, TodoDealListener listener) {
    Disposable disposable = TodoUserCase.getInstance()
        .dealTodo(todoId, dealType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // Without a listener the response is dropped, including the list refresh below.
          if (listener == null) {
            return;
          }
          if (response.isSussess()) {
            listener.onSuccess();
          } else {
            listener.onError(response.getMessage());
            int code = response.getCode();
            // For these two codes the list is also reloaded after the error is reported; other
            // failure codes only report.
            if (code == 400004 || code == 400002) {
              mView.refreshList();
            }
          }
        }, e -> {
          XLog.e(e);
          if (listener != null) {
            // A thrown error gives the listener a generic deal-failure string rather than a server
            // message.
            listener.onError(mContext.getResources().getString(R.string.todo_deal_fail));
          }
        });

    mDisposables.add(disposable);
  }

  @Override
  public void deleteTodo(String todoId, TodoDeleteListener listener) {
    Disposable disposable = TodoUserCase.getInstance()
        .deleteTodo(todoId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (listener == null) {
            return;
          }
          if (response.isSussess()) {
            listener.onSuccess();
          } else {
            listener.onError(response.getMessage());
          }
        }, e -> {
          XLog.e(e);
          if (listener != null) {
            // Delete errors report the network-exception string instead of the deal-failure one.
            listener.onError(mContext.getResources().getString(R.string.net_work_exception));
          }
        });
    mDisposables.add(disposable);
  }
}
