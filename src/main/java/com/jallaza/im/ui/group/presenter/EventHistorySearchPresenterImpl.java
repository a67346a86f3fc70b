/*
 * Turns search calls into a stream. register builds an Observable and captures its emitter in a
 * field, and search pushes (groupId, key) pairs into it. The stream throttles those pairs, queries
 * GroupEventDao off the main thread and wraps each hit as a SearchEvent carrying the key. It then
 * delivers the list to the view on the main thread. unregister clears the subscription and the
 * view.
 */
package com.jallaza.im.ui.group.presenter;

import android.util.Pair;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupEventDao;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.ui.group.event.history.SearchViewBinder;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventHistorySearchPresenterImpl implements EventHistorySearchPresenter {

    public static final String TAG = "EventHistorySearchPresenterImpl";

    private GroupEventDao mGroupEventDao = IMDatabase.getInstance(BaseApplication.getInstance()).groupEventDao();

    private View mView;

    private Observable<Pair<String, String>> mObservable;

    /**
     * Assigned only when the subscription made in register actually runs on the main thread; a
     * search before that finds it null.
     */
    private Emitter<Pair<String, String>> mEmitter;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void search(String groupId, String key) {
        // Precondition: register has been called and its subscription has run. Otherwise mEmitter
        // is null and this call throws a NullPointerException.
        mEmitter.onNext(new Pair<>(groupId, key));
    }

    @Override
    public void register(View mView) {
        this.mView = mView;
        // Each register builds a new Observable, so each one gets a new emitter.
        this.mObservable = Observable.create(emitter -> mEmitter = emitter);
        // throttleLast keeps only the newest pair in each 100 ms window. For example, "a", "ab"
        // and "abc" sent within 100 ms run one query, for "abc".
        mCompositeDisposable.add(this.mObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io("EHSP-rgstr"))
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .map(pair -> {
                    List<GroupEvent> list = mGroupEventDao.search(pair.first, pair.second);
                    List<SearchViewBinder.SearchEvent> searchEventList = new ArrayList<>(list.size());
                    for (GroupEvent event : list) {
                        SearchViewBinder.SearchEvent searchEvent = new SearchViewBinder.SearchEvent();
                        // Each item carries the key that produced it, together with the event's
                        // text, id and group id.
                        searchEvent.setKey(pair.second);
                        searchEvent.setContent(event.getText());
                        searchEvent.setEventId(event.getEventId());
                        searchEvent.setGroupId(event.getGroupId());

                        searchEventList.add(searchEvent);
                    }

                    return searchEventList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> this.mView.update(list)));

    }


    @Override
    public void unregister(EventHistorySearchPresenter.View view) {
        // clear disposes the stream but leaves the composite usable, so a later register can add a
        // fresh stream.
        mCompositeDisposable.clear();
        this.mView = null;
    }
}
