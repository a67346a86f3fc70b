/*
 * Contract between the media-list screen and its presenter: the presenter loads a chat's media by
 * page, and the view shows sections, empty or no-network states, and stops loading.
 */
package com.jallaza.im.preMedia.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.preMedia.MediaSection;

import java.util.List;

public interface PreMediaPresenter extends BasePresenter<PreMediaPresenter.PreMediaView> {

    void getMedias(String chatId, boolean isRefresh);

    interface PreMediaView extends BaseView {
        void updateMedias(List<MediaSection> mediaSections, boolean isRefresh);

        void showEmpty();

        void showNoNet();

        void stopLoading();
    }
}
