/*
 * Defines the contract for a group event create/edit screen. The presenter uploads event files and
 * pictures one by one, loads an existing event and submits an update with its time range and
 * attachments. The view shows or hides a loading dialog, refreshes each uploaded item, renders the
 * loaded event and receives creation or modification success.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;

import java.util.List;

public interface GroupEventCreatePresenter extends BasePresenter<GroupEventCreatePresenter.View> {

    void uploadFile(EventFile file);

    void uploadPic(EventPic eventPic);

    void update(String groupEventId, String groupId, int startTime, int endTime, List<EventFile> files, List<EventPic> pics);

    void getEvent(String groupEventId);

    interface View extends BaseView {

        void showLoadingDialog();

        void hideLoadingDialog();

        void updateFileView(EventFile file);

        void updatePicView(EventPic pic);

        void updateEvent(GroupEvent groupEvent);

        void eventGroupSuccess(String groupId);

        void eventModifySuccess(String groupId, String eventId);
    }
}
