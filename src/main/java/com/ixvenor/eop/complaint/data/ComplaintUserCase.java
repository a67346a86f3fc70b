/*
 * Wraps ComplaintService behind a single shared instance. Each call builds the service through
 * ServiceFactory and returns the Rx Single without subscribing, so the caller chooses threads and
 * subscribes. submitComplain works out the session type from the session id before it sends the
 * request.
 */
package com.ixvenor.eop.complaint.data;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.List;

public class ComplaintUserCase {

    /**
     * Holding the instance in an enum constant makes the JVM create it once, thread-safely, when
     * Singleton is first touched.
     */
    private enum Singleton {
        INSTANCE;

        private ComplaintUserCase sInstance = new ComplaintUserCase();
        public ComplaintUserCase getInstance() {
            return sInstance;
        }
    }

    public static ComplaintUserCase getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private ComplaintUserCase() {
    }


    public Single<BaseResponse<List<ComplaintBean>>> getComplainItems() {
        return ServiceFactory.create(ComplaintService.class).getComplainItems();
    }

    public Single<BaseResponse> submitComplain(String sessionId, int complaintType) {
        // A null or empty id is sent as an empty string rather than null, and the group check
        // below then runs on that empty string.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        // The session type is 1 when IMUtil.isGroup reports a group session and 0 otherwise.
        return ServiceFactory.create(ComplaintService.class)
                .submitComplain(sessionId,
                        IMUtil.isGroup(sessionId) ? 1 : 0,
                        complaintType);
    }
}
