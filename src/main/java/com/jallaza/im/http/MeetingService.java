/*
 * Declares one Retrofit call that books a meeting and returns the created MeetingBean inside a
 * BaseResponse as an RxJava Observable.
 */
package com.jallaza.im.http;

import com.briroza.platform.common.entities.MeetingBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MeetingService {
    /**
     * Every argument goes into the query string rather than a request body, even though the method
     * is POST. userIds travels as a single string.
     */
    @POST("/fm-mms/rest/meeting/orderWithType")
    Observable<BaseResponse<MeetingBean>> createMeeting(@Query("topic") String topic
            , @Query("meetingType") int meetingType
            , @Query("startTime") long startTime
            , @Query("duration") long duration
            , @Query("description") String description
            , @Query("userId") String userId
            , @Query("userIds") String userIds
            , @Query("earlyJoinFlag") int earlyJoinFlag
            , @Query("sharedTotalFlag") int sharedTotalFlag
            , @Query("remindFlag") int remindFlag
    );

}
