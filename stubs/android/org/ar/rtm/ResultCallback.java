// Stand-in for the anyRTC RTM SDK (org.ar.rtm, not served): the outcome of an RTM call.
package org.ar.rtm;

public interface ResultCallback<T> {
    void onSuccess(T response);

    void onFailure(ErrorInfo errorInfo);
}
