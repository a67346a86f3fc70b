/*
 * Contract between the complaint screen and its presenter: the view asks for reasons and submits
 * one, and the presenter answers with the reason list or a success callback.
 */
package com.ixvenor.eop.complaint;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.ixvenor.eop.complaint.data.ComplaintBean;

import java.util.List;

public interface ComplaintPresenter extends BasePresenter<ComplaintPresenter.ComplaintView> {
    void getComplainItems();

    void submitComplain(String sessionId, int complainId);

    interface ComplaintView extends BaseView {
        void updateComplaints(List<ComplaintBean> complaints);

        void submitSuccess();
    }

}
