/*
 * Runs a meeting's signalling over one WebSocket as a chain of JSON requests. When the socket
 * opens, it creates a session, attaches an audio plugin handle and asks whether the room exists.
 * It then creates the room if needed and joins it. Requests that await a reply register a callback
 * pair in `transactions` under a random 12-character id; "success" and "error" replies look that
 * id up, run the matching callback and drop it. Server events are routed by their "sender" handle
 * id through `handles`, whose entry holds the callbacks for that handle's current stage, and
 * become calls on `delegate`. A 30-second keepalive loop runs from session creation until leave,
 * release or destroyRoom.
 */
package com.peldetor.fmeeting;

import android.os.Handler;
import android.text.TextUtils;

import com.briroza.platform.framework.utils.XLog;
import com.peldetor.fmeeting.app.meeting.MeetingEvent;
import com.peldetor.fmeeting.app.setting.SettingManager;
import com.peldetor.fmeeting.app.user.UserManger;

import java.math.BigInteger;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Singleton holding all signalling state for one meeting. setDelegate must be called before server
 * events arrive, because every event branch calls `delegate` directly.
 */
public class WebSocketChannel {

    private static final String TAG = "WebSocketChannel";
    private static WebSocketChannel sWebSocketChannel;
    private WebSocket mWebSocket;

    /**
     * Maps a transaction id to its success and error callbacks. Entries are removed when a
     * matching "success" or "error" reply arrives. Requests such as join, configure, trickle and
     * keepalive never add an entry, so replies to them find nothing here.
     */
    private ConcurrentHashMap<String,FMeetingTransaction> transactions = new ConcurrentHashMap<String, FMeetingTransaction>();

    /**
     * Maps a server plugin handle id to the callbacks for that handle's current stage. The same id
     * is put again by exist, createRoom and join, so each put replaces the previous callbacks. The
     * routing code removes the entry before the next stage puts a new one.
     */
    private ConcurrentHashMap<BigInteger,FMeetingHandle> handles = new ConcurrentHashMap<BigInteger, FMeetingHandle>();
    /**
     * Subscriber handles keyed by the remote publisher's feed id. Filled in subscriberJoinRoom and
     * cleared when that subscriber's disconnect request succeeds.
     */
    private ConcurrentHashMap<BigInteger,FMeetingHandle> feeds = new ConcurrentHashMap<BigInteger, FMeetingHandle>();
    /**
     * Set by the first "joined" event, so the joined, host and mute-all-init callbacks fire only
     * once. Later "joined" events only add members.
     */
    private boolean mJoined = false;

    /**
     * Sends one keepalive, then reposts itself 30000 ms later, so one post starts an endless
     * 30-second loop. It is first posted when the session is created, and removeCallbacks in
     * leave, release or destroyRoom stops it.
     */
    private Runnable fireKeepAlive = new Runnable() {
        @Override
        public void run() {
            keepAlive();
            mHandler.postDelayed(fireKeepAlive, 30000L);
        }
    };
    /**
     * Null until the create-session reply arrives. org.json's putOpt skips null values, so any
     * request built before then carries no "sessionId" key at all.
     */
    private BigInteger mSessionId;
    private Handler mHandler;

    /**
     * 推流(audiobridge)的handleId，用于发送房间信令
     */
    private BigInteger mPushHandleId;
    /**
     * Non-null once a screen-share subscription exists. A "screened" event uses it to choose
     * between opening a new subscription and switching the existing one. A screen hangup and
     * release clear it.
     */
    private BigInteger mScreenRoomId;
    /**
     * Handle of the screen-share subscription, set in subscriberConnect when the subscribed room
     * differs from the meeting room. Hangup matching and switchScreen use it.
     */
    private BigInteger mScreenHandleId;


    private WebSocketChannel() {
        // Handler() binds to the Looper of the constructing thread. The first getInstance call
        // must therefore come from a thread that has a Looper, and the keepalive and delayed
        // closes run on that thread.
        mHandler = new Handler();
    }

    /**
     * Lazily builds the instance and opens the socket in the same call, so connecting starts on
     * first access. release clears the static field, so the next call builds a fresh channel with
     * a new connection.
     */
    public static synchronized WebSocketChannel getInstance() {
        if (sWebSocketChannel == null) {
            sWebSocketChannel = new WebSocketChannel();
            sWebSocketChannel.initConnection(Config.getWebSocketUrl());
        }
        return sWebSocketChannel;
    }

    private void initConnection(String uri) {
        Request request = new Request.Builder().url(uri).build();
        // OkHttp delivers these listener callbacks on its own reader thread. Message parsing,
        // transaction callbacks and delegate calls therefore all run off the Handler's thread.
        mWebSocket = OkHttpClientFactory.create().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Creating the session from onOpen starts the whole create, connect, exists and
                // join chain only once the socket can carry frames.
                super.onOpen(webSocket, response);
                XLog.e(TAG, "onOpen");
                //连接成功后 创建会话
                createSession();
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are only passed to the base class; signalling is read only from
                // text frames.
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                XLog.e(TAG, "onMessage");
                // Hands the raw text to the outer parser, which does all dispatching.
                WebSocketChannel.this.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                XLog.e(TAG, "onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                XLog.e(TAG, "code:" + code + "reason:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                XLog.e(TAG, "onFailure" + t.toString());
                XLog.e(TAG,t);
            }
        });
    }

    /**
     * Dispatches on the "fmeeting" field. "success" and "error" resolve transactions, "ack" is
     * ignored, and "hangup" may end screen sharing. Every other type is routed to the handle named
     * by "sender". A JSONException anywhere ends processing of that message only.
     */
    private void onMessage(String message) {
        XLog.e(TAG, "onMessage" + message);
        try {
            JSONObject messageJson = new JSONObject(message);
            // A success reply can belong to a registered transaction, or it can answer an
            // unregistered plugin message and carry "pluginInfo"; both cases are handled below.
            if (messageJson.optString("fmeeting").equals("success")) {
                //sessionId创建成功 或 连接audiobridge成功
                String transactionId = messageJson.optString("transaction");
                FMeetingTransaction transaction = transactions.get(transactionId);
                if (transaction != null && transaction.success != null) {//交给对应请求的成功回调处理
                    transaction.success.success(messageJson);
                }
                // exist and createRoom send their messages without registering a transaction, so
                // their replies have no transaction entry. They are resolved here through the
                // sender handle instead.
                if(transaction == null && messageJson.optJSONObject("pluginInfo") != null){
                    //1.首先检测房间是否存在
                    JSONObject data = messageJson.optJSONObject("pluginInfo").optJSONObject("info");
                    FMeetingHandle handle = handles.get(new BigInteger(messageJson.optString("sender")));
                    // Example: the exists reply for handle 77 has exists=true, so entry 77 is
                    // removed and its onJoined, set by exist, calls join(77). With exists=false,
                    // createRoom(77) re-registers 77 and sends the create request.
                    if(data.opt("exists") != null && handle != null){
                        if(data.optBoolean("exists")){//存在就直接加入
                            handles.remove(handle.handleId);
                            //发一个join 到服务器
                            handle.onJoined.onJoined(handle);
                        }else{//如果不存在就 创建房间
                            handles.remove(handle.handleId);
                            createRoom(handle.handleId);
                        }
                    }
                    // The create reply reports "created". Dropping the createRoom entry and
                    // calling join replaces it with the publisher callbacks before the join is
                    // sent.
                    if(TextUtils.equals(data.optString("audiobridge"),"created") && handle != null){
                        handles.remove(handle.handleId);
                        join(handle.handleId);
                    }
                }

                // Runs even when no transaction was found; removing an absent key does nothing.
                transactions.remove(transactionId);
            } else if (messageJson.optString("fmeeting").equals("error")) {
                //请求失败
                String transactionId = messageJson.optString("transaction");
                FMeetingTransaction transaction = transactions.get(transactionId);
                if (transaction != null && transaction.error != null)
                    transaction.error.error(messageJson);
                transactions.remove(transactionId);

            } else if (messageJson.optString("fmeeting").equals("ack")) {
                //只是个ack 不做处理
                XLog.i(TAG, "Just an ack");
            } else if(messageJson.optString("fmeeting").equals("hangup")){
                XLog.i(TAG, "hangup");
                String reason = messageJson.optString("reason");
                // Only a "Close PC" hangup whose sender matches the screen subscription handle
                // ends sharing. The ids are compared as strings because "sender" is read as text.
                if("Close PC".equals(reason)){
                    XLog.i(TAG, "handA:" + messageJson.optString("sender") + "handB:" + mScreenHandleId);
                    // Hangups from any other handle are only logged.
                    String sender = messageJson.optString("sender");
                    if(mScreenHandleId != null && TextUtils.equals(sender,mScreenHandleId.toString())){
                        delegate.onScreenEnd();
                        mScreenHandleId = null;
                        mScreenRoomId = null;
                    }
                }
            } else {
                //publisher or subsriber 消息接收
                FMeetingHandle handle = null;
                // With an empty sender the handle stays null, and the message is logged and
                // dropped below.
                String sender = messageJson.optString("sender");
                XLog.i(TAG,"sender：" + sender);
                if(!TextUtils.isEmpty(sender)) {
                    handle = this.handles.get(new BigInteger(sender));
                }
                if (handle == null) {
                    // Events for handles with no entry, such as those already removed, are
                    // discarded here.
                    XLog.e(TAG, "missing handle");
                } else if (messageJson.optString("fmeeting").equals("event")) {
                    //服务器向客户端推送事件

                    JSONObject data = messageJson.optJSONObject("pluginInfo").optJSONObject("info");
                    //1.首先检测房间是否存在
                    if(data.opt("exists") != null){
                        // Same exists handling as in the success branch, for when the answer
                        // arrives as a pushed event instead of a reply.
                        if(data.optBoolean("exists")){//存在就直接加入
                            handles.remove(handle.handleId);
                            //发一个join 到服务器
                            handle.onJoined.onJoined(handle);
                        }else{//如果不存在就 创建房间
                            handles.remove(handle.handleId);
                            createRoom(handle.handleId);
                        }
                    }

                    //房间已经创建 joined 到服务器
                    if(TextUtils.equals(data.optString("audiobridge"),"created")){
                        // Same as the success branch: the create stage's entry is replaced by the
                        // publisher entry that join registers.
                        handles.remove(handle.handleId);
                        join(handle.handleId);
                    }

                    //加入房间成功，回调给客户端
                    if(data.optString("audiobridge").equals("joined")){
                        //joined 成功 回调给外层
                        if(!mJoined) {
                            // The gate makes the first join report to the app once. It then passes
                            // the initial host id and mute-all flag from the same event; optInt
                            // and optBoolean give 0 and false when these are missing.
                            mJoined = true;
                            handle.onJoined.onJoined(handle);
                            //获取当前主持人
                            delegate.onGetHost(data.optInt("host"));
                            delegate.onMuteAllInit(data.optBoolean("mute"));

                        }
                        // The joined event also carries the participants already in the room.
                        dealAddMembers(data);
                    }

                    //房间销毁
                    if(data.optString("audiobridge").equals("destroyed")){
                        // Room destruction is reported whatever handle sent it.
                        delegate.onDestroy();
                    }

                    //成员音视频状态变化
                    if(data.optString("audiobridge").equals("media_event")){
                        XLog.i(TAG, "media_event");
                        // Builds a member state from "id", "audio_active" and "video_active". A
                        // missing flag reads as false.
                        State state = new State();
                        state.setUserId(new BigInteger(data.optString("id")));
                        state.setAudioOpen(data.optBoolean("audio_active"));
                        state.setVideoOpen(data.optBoolean("video_active"));
                        delegate.onStateChange(state);

                    }

                    if(data.optString("audiobridge").equals("screened")){
                        XLog.i(TAG, "screened");
                        // Reads the new share's feed, its screen room and the sharing user's id.
                        // The sharer is stored on the manager before any subscription work.
                        BigInteger feedId = new BigInteger(data.optString("feed"));
                        BigInteger roomId = new BigInteger(data.optString("screen"));
                        BigInteger host = new BigInteger(data.optString("id"));
                        FMeetingManager.getInstance().setScreenShareHostId(host.longValue());
                        // First share: subscribe with video only. When a screen subscription
                        // already exists, the host change is reported and the existing handle is
                        // switched to the new feed.
                        if(mScreenRoomId == null) {
                            subscriberConnect(feedId, "屏幕共享", roomId.intValue(), false, true);
                        }else{
                            delegate.onScreenHostChange(host.longValue());
                            switchScreen(feedId);
                        }
                        // Assigned after switchScreen on purpose, so the switch request still
                        // carries the previous screen room id. Example: old room 2001 and new room
                        // 2002 give a switch to room 2001, then the field becomes 2002.
                        mScreenRoomId = roomId;
                    }

                    //有人加入房间
                    if(!data.optString("audiobridge").equals("joined")) {
                        // Any event other than "joined" also scans "participants". "joined" is
                        // excluded because it already called dealAddMembers, so members are not
                        // reported twice.
                        dealAddMembers(data);
                    }

                    //主持人all mute
                    if(data.optString("audiobridge").equals("allmuted")){
                        // The branches are independent ifs, not else-ifs, so one event can trigger
                        // several of them. Each of these only forwards to the delegate.
                        delegate.onMuteAll();
                    }

                    //主持人all Unmute
                    if(data.optString("audiobridge").equals("allunmuted")){
                        delegate.onUnMuteAll();
                    }

                    //单个Mute
                    if(data.optString("audiobridge").equals("muted")){
                        //自己mute
                        delegate.onMute();
                    }

                    //单个 unmute
                    if(data.optString("audiobridge").equals("unmuted")){

                        delegate.onUnMute();

                    }

                    //kick info
                    if(data.optString("audiobridge").equals("kicked")){
                        // The kick notice is passed to the delegate without any local cleanup.
                        delegate.onKicked();

                    }

                    //hosted
                    if(data.optString("audiobridge").equals("hosted")){
                        // optInt gives 0 when "manipulator" is missing.
                        int manipulator = data.optInt("manipulator");
                        // With reason "hosted", the current user's own id is passed as the second
                        // argument; otherwise the event's "id" is passed.
                        if(TextUtils.equals(data.optString("reason"),"hosted")){
                            //自己从主持人变成参与者
                            delegate.onChangeHost(manipulator, UserManger.getInstance().getId());
                        }else{
                            //允许其他人当主持人
                            int id = data.optInt("id");
                            delegate.onChangeHost(manipulator, id);
                        }

                    }

                    if(data.optString("audiobridge").equals("error")){
                        // optString turns a numeric error_code into text, so the comparison
                        // matches whether the server sends it as a number or a string.
                        if(TextUtils.equals(data.optString("error_code"),"436")){
                            //开启了等候室
                            MeetingEvent event = new MeetingEvent(4);
                            // Posted on the default EventBus; the code 4 is taken by subscribers
                            // outside this class.
                            EventBus.getDefault().post(event);
                        }
                    }


                    //已经打开的屏幕共享
                    JSONArray screens =  data.optJSONArray("screens");
                    // Screens already open in the room. Only the first entry is read, and unlike
                    // the "screened" branch it never switches an existing subscription, it only
                    // subscribes when none exists.
                    if(screens != null && screens.length() >0){
                        JSONObject screen = screens.optJSONObject(0);
                        if(screen != null){
                            BigInteger feedId = new BigInteger(screen.optString("feed"));
                            BigInteger roomId = new BigInteger(screen.optString("screen"));
                            BigInteger host = new BigInteger(screen.optString("id"));
                            FMeetingManager.getInstance().setScreenShareHostId(host.longValue());
                            if(mScreenRoomId == null){
                                subscriberConnect(feedId, "屏幕共享", roomId.intValue(), false, true);
                            }
                            mScreenRoomId = roomId;
                        }

                    }


                    //主动离开消息
                    String leaving = data.optString("leaving");
                    // "ok" answers this client's own leave and is not a member id. Any other
                    // non-empty value is parsed as the leaving member's id.
                    if(!TextUtils.isEmpty(leaving) && !"ok".equals(leaving)){
                        delegate.onLeaving(new BigInteger(leaving));
                    }

                    //sdp answer
                    JSONObject jsep = messageJson.optJSONObject("jsep");
                    // A publisher handle registered by join forwards the jsep as the publisher's
                    // remote description. A subscriber handle forwards it with its feed, display
                    // and screen flag.
                    if (jsep != null) {
                        handle.onRemoteJsep.onRemoteJsep(handle, jsep);
                    }

                }
                //以下是针对subscriber的处理
                else if (messageJson.optString("fmeeting").equals("disconnected")) {
                    //用户主动离开
                    handle.onLeaving.onJoined(handle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports each participant whose "setup" is true, with audio on exactly when "muted" is false
     * and video always false. Example: {"id":"42","display":"A","muted":true,"setup":true} gives
     * onJoined(42, "A", false, false). A participant without setup is skipped.
     */
    private void dealAddMembers(JSONObject data) throws JSONException {

        JSONArray participants =  data.optJSONArray("participants");
        if(participants != null && participants.length() >0){
            for(int i =0 ; i < participants.length() ; i++){
                // getJSONObject throws if an element is not an object. The exception propagates to
                // onMessage's catch and ends processing of the rest of that message.
                JSONObject participant = participants.getJSONObject(i);
                BigInteger userId = new BigInteger(participant.optString("id"));
                String nick = participant.optString("display");
                boolean audio = !participant.optBoolean("muted");

                boolean setup = participant.optBoolean("setup");
                if(setup){
                    //创建成功
                    delegate.onJoined(userId, nick,audio,false);
                }
            }
        }


    }

    /**
     * 创建session，成功后连接audiobridge
     */
    private void createSession() {
        //需要创建一个sessionID
        XLog.i(TAG, "createSession");
        // Twelve random characters serve as the id that the reply echoes back for matching.
        String transactionId = randomString(12);
        FMeetingTransaction transaction = new FMeetingTransaction();
        transaction.tid = transactionId;
        transaction.success = new TransactionCallbackSuccess() {
            @Override
            public void success(JSONObject data) {
                //成功直接attach audiobridge
                JSONObject info = data.optJSONObject("info");
                // The session id comes from info.id of the reply. It must be stored before
                // publishConnect, whose request and all later ones carry it.
                mSessionId = new BigInteger(info.optString("id"));
                // Posting rather than calling keepAlive runs the loop on the Handler thread, while
                // this callback itself runs on OkHttp's thread.
                mHandler.post(fireKeepAlive);
                publishConnect();
            }
        };
        transaction.error = new TransactionCallbackError() {
            @Override
            public void error(JSONObject data) {
                XLog.e(TAG, "创建session失败");
            }
        };
        // The entry is stored before the frame is sent, so a fast reply always finds its callback.
        transactions.put(transactionId, transaction);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "create");
            json.putOpt("transaction", transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 推流连接 pluginId
     */
    private void publishConnect() {
        XLog.i(TAG, "publishConnect");
        String transactionId = randomString(12);
        FMeetingTransaction transaction = new FMeetingTransaction();
        transaction.tid = transactionId;
        transaction.success = new TransactionCallbackSuccess() {
            @Override
            public void success(JSONObject data) {
                JSONObject info = data.optJSONObject("info");
                // The new audio plugin handle id arrives as a string and goes straight to the
                // existence check.
                String handleId = info.optString("id");
                //check 房间是否存在
                exist(handleId);
            }
        };

        transaction.error = new TransactionCallbackError() {
            @Override
            public void error(JSONObject data) {
                // A failed attach is only logged; the join chain stops here.
                XLog.i(TAG, "publishConnect");
            }
        };
        transactions.put(transactionId, transaction);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "connect");
            json.putOpt("plugin", "peldetor.plugin.audiobridge");
            json.putOpt("transaction", transactionId);
            json.putOpt("sessionId", this.mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    private void exist(String pluginHandleId) {
        //检测RoomID对应的房间是否存在
        String transactionId = randomString(12);
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();

        // This handle becomes the one used for room management: destroyRoom, mute, kick and host
        // changes all send on it.
        mPushHandleId = new BigInteger(pluginHandleId);

        try {
            body.putOpt("request", "exists");
            body.putOpt("room", FMeetingManager.getInstance().getRoomId());
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("handleId", new BigInteger(pluginHandleId));
            json.putOpt("transaction", transactionId);
            json.putOpt("sessionId", this.mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No transaction is registered for this message. The reply is matched by sender id against
        // this entry, whose onJoined leads to join.
        FMeetingHandle handle = new FMeetingHandle();
        handle.handleId = new BigInteger(pluginHandleId);
        handle.onJoined = new OnJoined() {
            @Override
            public void onJoined(FMeetingHandle handle) {
                join(handle.handleId);
            }
        };

        XLog.i(TAG, json.toString());
        // Registered before the send, so an immediate reply finds the handle.
        handles.put(handle.handleId, handle);
        mWebSocket.send(json.toString());
    }

    private void createScreen(BigInteger handleId) {
        XLog.i(TAG, "createScreen");
        long desktopId = UserManger.getInstance().getSharedDesktopId();
        // A shared desktop id of 0 means there is nothing to create, and nothing is sent.
        if(desktopId == 0){
            return;
        }
        String transactionId = randomString(12);
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();

        try {
            body.putOpt("request", "create");
            body.putOpt("room", desktopId);
            body.putOpt("permanent", false);
            body.putOpt("description", desktopId + "");
            body.putOpt("is_private", false);
            body.putOpt("host", UserManger.getInstance().getId());
            // Requests a screen room with a 256000 bitrate, room for two publishers, and the
            // current user as host. No transaction or handle entry is registered for the reply.
            body.putOpt("bitrate", 256000);
            body.putOpt("publishers",2);
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("transaction", transactionId);
            json.putOpt("handleId", handleId);
            json.putOpt("sessionId", this.mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * Creates the meeting room as non-permanent and public, at a 16000 sampling rate, with the
     * current user as host. The room id doubles as its description.
     */
    private void createRoom(BigInteger handleId) {
        //需要创建audiobridge
        String transactionId = randomString(12);
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();

        try {
            body.putOpt("request", "create");
            body.putOpt("room", FMeetingManager.getInstance().getRoomId());
            body.putOpt("permanent", false);
            body.putOpt("description", FMeetingManager.getInstance().getRoomId()+"");
            body.putOpt("is_private", false);
            body.putOpt("sampling_rate", 16000);
            body.putOpt("host", UserManger.getInstance().getId());
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("handleId", handleId);
            json.putOpt("transaction", transactionId);
            json.putOpt("sessionId", this.mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FMeetingHandle handle = new FMeetingHandle();
        handle.handleId = handleId;
        handle.onJoined = new OnJoined() {
            @Override
            public void onJoined(FMeetingHandle handle) {
                join(handle.handleId);
            }
        };

        XLog.i(TAG, json.toString());
        // Re-registers the handle that the exists branch removed, so the "created" reply is routed
        // by sender to join.
        handles.put(handle.handleId, handle);
        mWebSocket.send(json.toString());
    }

    /**
     * Replaces the handle's entry with publisher callbacks before sending the join. The "joined"
     * event and the later jsep then reach the publisher-side delegate methods.
     */
    private void join(BigInteger handleId) {
        XLog.i(TAG, "join");
        FMeetingHandle handle = new FMeetingHandle();
        handle.handleId = handleId;
        handle.onJoined = new OnJoined() {
            @Override
            public void onJoined(FMeetingHandle handle) {
                delegate.onPublisherJoined(handle.handleId);
            }
        };

        handle.onRemoteJsep = new OnRemoteJsep() {
            @Override
            public void onRemoteJsep(FMeetingHandle handle, JSONObject data) {
                delegate.onPublisherRemoteJsep(handle.handleId, data);
            }
        };

        handles.put(handle.handleId, handle);
        publisherJoinRoom(handle);
    }

    /**
     * 通过pluginid 发送join请求到服务器 加入房间
     */
    private void publisherJoinRoom(FMeetingHandle handle) {
        XLog.i(TAG, "publisherJoinRoom");
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.putOpt("request", "join");
            body.putOpt("room", FMeetingManager.getInstance().getRoomId());
            body.putOpt("display", FMeetingManager.getInstance().getDisplay());
            // The initial mute state mirrors the local audio setting: muted when audio is off.
            body.putOpt("muted",!SettingManager.getInstance().isAudioOpen());
            long userId = UserManger.getInstance().getId();
            // An id of -1 means no user id is known, and the "id" field is left out.
            if(userId != -1){
                body.putOpt("id",userId);
            }
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            // No transaction is registered; the server's answer comes back as an event routed by
            // handle.
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handle.handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * Sends only the mute flag, taken from the current audio setting, for an already joined
     * handle.
     */
    public void configAV(BigInteger handleId){
        XLog.i(TAG, "config");
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.putOpt("request", "configure");
            body.putOpt("muted", !SettingManager.getInstance().isAudioOpen());
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 发送推流的offer sdp 到服务器
     *
     * @param handleId
     * @param sdp
     */
    public void publisherSendOffer(BigInteger handleId, SessionDescription sdp) {
        XLog.i(TAG, "publisherSendOffer");
        JSONObject body = new JSONObject();
        JSONObject jsep = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            body.putOpt("request", "configure");
            // The offer is published as audio only.
            body.putOpt("audio", true);
            body.putOpt("video", false);
            jsep.putOpt("type", sdp.type);
            jsep.putOpt("sdp", sdp.description);
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            json.putOpt("jsep", jsep);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 发送订阅的answer sdp 到服务器
     * @param handleId
     * @param sdp
     */
    public void subscriberSendAnswer(BigInteger handleId, SessionDescription sdp) {
        XLog.i(TAG, "subscriberSendAnswer");
        JSONObject body = new JSONObject();
        JSONObject jsep = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // "start" with the answer SDP completes a subscription whose offer arrived through the
            // handle's jsep callback.
            body.putOpt("request", "start");
            body.putOpt("room",FMeetingManager.getInstance().getRoomId());
            jsep.putOpt("type", sdp.type);
            jsep.putOpt("sdp", sdp.description);
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            json.putOpt("jsep", jsep);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
            XLog.e(TAG, "-------------" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 通用的sdp candidate信息
     * @param handleId
     * @param candidate
     */
    public void trickleCandidate(BigInteger handleId, IceCandidate candidate) {
        XLog.i(TAG, "trickleCandidate");
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // Each gathered ICE candidate is sent on its own, tagged with its media id and line
            // index, for the handle it belongs to.
            jsonObject.putOpt("candidate", candidate.sdp);
            jsonObject.putOpt("sdpMid", candidate.sdpMid);
            jsonObject.putOpt("sdpMLineIndex", candidate.sdpMLineIndex);
            json.putOpt("fmeeting", "trickle");
            json.putOpt("candidate", jsonObject);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     *  candidate搜集成功后调用
     * @param handleId
     */
    public void trickleCandidateComplete(BigInteger handleId) {
        XLog.i(TAG, "trickleCandidateComplete");
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // A candidate object holding only "completed": true marks the end of gathering for
            // this handle.
            jsonObject.putOpt("completed", true);
            json.putOpt("fmeeting", "trickle");
            json.putOpt("candidate", jsonObject);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebSocket.send(json.toString());
    }

    /**
     * Stops the keepalive first so no keepalive follows the destroy. The close runs 2500 ms later
     * on the Handler thread. The singleton field is not cleared here.
     */
    public void leave(){
        //主动离开房间 退出房间前 关闭持续握手
        mHandler.removeCallbacks(fireKeepAlive);
        XLog.i(TAG, "destory");
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "destroy");
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        // Asks the server to destroy the whole session, not just one handle.
        mWebSocket.send(json.toString());
        //延迟2.5秒 再断开连接
        if(mHandler != null) {
            mHandler.postDelayed(() -> {
                mWebSocket.close(4978,"主动关闭");
            }, 2500);
        }
    }

    /**
     * Clears the singleton first, so a getInstance call during the 2500 ms delay already builds a
     * new channel while this socket is still closing. No destroy message is sent here.
     */
    public void release(){
        sWebSocketChannel = null;
        mScreenRoomId = null;
        //主动离开房间 退出房间前 关闭持续握手
        mHandler.removeCallbacks(fireKeepAlive);
        //延迟2.5秒 再断开连接
        if(mHandler != null) {
            mHandler.postDelayed(() -> {
                mWebSocket.close(4978,"主动关闭");
            }, 2500);
        }
    }

    //离开并且销毁房间
    public void destroyRoom(){
        //主动离开房间 退出房间前 关闭持续握手
        mHandler.removeCallbacks(fireKeepAlive);
        XLog.i(TAG, "destroyRoom");
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.putOpt("request", "destroy");
            body.putOpt("room",FMeetingManager.getInstance().getRoomId());
            body.putOpt("permanent", false);
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",mSessionId);
            // Room destruction must go through the audio handle stored by exist; the meeting room
            // id comes from the manager.
            json.putOpt("handleId",mPushHandleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
        // Also tears down this user's screen room if one exists.
        dealDestroyScreen(mSessionId);
        //延迟2.5秒 再断开连接
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebSocket.close(4978,"主动关闭");

            }
        }, 2500);
    }

    /**
     * Only a user with a shared desktop id above 0 owns a screen room. If the screen subscription
     * handle is known it is reused; otherwise a fresh videoroom handle is attached and the destroy
     * is sent from its success callback.
     */
    private void dealDestroyScreen(BigInteger mSessionId) {
        XLog.i(TAG, "dealDestroyScreen");
        long screenId = UserManger.getInstance().getSharedDesktopId();
        XLog.i(TAG, "dealDestroyScreen screenId:" + screenId + "screenHandleId:" + mScreenHandleId);
        if(screenId <= 0){
            //不是共享主持人
            return;
        }

        if(mScreenHandleId != null){
            destroyScreen(screenId,mScreenHandleId,mSessionId);
        }else {
            String transactionId = randomString(12);
            FMeetingTransaction transaction = new FMeetingTransaction();
            transaction.tid = transactionId;
            transaction.success = new TransactionCallbackSuccess() {
                @Override
                public void success(JSONObject data) {
                    JSONObject info = data.optJSONObject("info");
                    String handleId = info.optString("id");
                    // Uses the parameter session id captured at call time, which is the same value
                    // destroyRoom passed.
                    destroyScreen(screenId, new BigInteger(handleId), mSessionId);

                }
            };

            transaction.error = new TransactionCallbackError() {
                @Override
                public void error(JSONObject data) {
                    XLog.e(TAG, "dealDestroyScreen 订阅失败");
                }
            };
            transactions.put(transactionId, transaction);
            JSONObject json = new JSONObject();
            try {
                json.putOpt("fmeeting", "connect");
                json.putOpt("plugin", "peldetor.plugin.videoroom");
                json.putOpt("transaction", transactionId);
                json.putOpt("sessionId", mSessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XLog.i(TAG, json.toString());
            mWebSocket.send(json.toString());
        }
    }



    /**
     * Destroys the screen room, whose room id is the shared desktop id, on the given videoroom
     * handle.
     */
    private void destroyScreen(long screenId, BigInteger screenHandleId, BigInteger mSessionId) {
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.putOpt("request", "destroy");
            body.putOpt("room",screenId);
            body.putOpt("permanent", false);
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",mSessionId);
            json.putOpt("handleId",screenHandleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    public void muteOne(long userId) {
        XLog.i(TAG, "muteOne");
        // Muting another member goes on the audio handle with the meeting room and the target id.
        String data =  muteInfo(userId,true);
        XLog.i(TAG, data);
        mWebSocket.send(data);
    }
    public void unMuteOne(long userId) {
        XLog.i(TAG, "unMuteONe");
        String data = muteInfo(userId,false);
        XLog.i(TAG, data);
        mWebSocket.send(data);
    }

    /**
     * The boolean selects "mute" or "unmute"; all other fields are the same for both.
     */
    private String muteInfo(long userId,boolean mute){
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        String request = "";
        if(mute){//mute
            request = "mute";
        }else{
            //unmute
            request = "unmute";
        }
        try {
            body.putOpt("request", request);
            body.putOpt("room", FMeetingManager.getInstance().getRoomId());
            body.putOpt("id",userId);
            json.putOpt("body", body);
            json.putOpt("fmeeting", "message");
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",this.mSessionId);
            json.putOpt("handleId",mPushHandleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public void muteAll() {
        XLog.i(TAG, "muteAll");
        String all = muteAllInfo(true);
        XLog.i(TAG, all);
        mWebSocket.send(all);
    }

    public void unMuteAll(){
        XLog.i(TAG, "unMuteAll");
        String all = muteAllInfo(false);
        XLog.i(TAG, all);
        mWebSocket.send(all);
    }

    private String muteAllInfo(boolean mute){
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        // Defaults to the mute-all request and switches to the unmute form when mute is false.
        String req = "muteparticipants";
        if(!mute){
            req = "unmuteparticipants";
        }
        try {
            body.putOpt("request", req);
            body.putOpt("room",FMeetingManager.getInstance().getRoomId());
            // The id sent is the current user's, not a target's, so the request names who muted
            // everyone.
            body.putOpt("id", UserManger.getInstance().getId());
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",this.mSessionId);
            json.putOpt("handleId",mPushHandleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Sent on the audio handle with the target's id. The delegate is told about kicks only through
     * a later "kicked" event.
     */
    public void kick(long userId) {
        XLog.i(TAG, "kick:" + userId);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "message");
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId",this.mSessionId);
            json.putOpt("handleId",mPushHandleId);


            JSONObject body = new JSONObject();
            body.putOpt("request","kick");
            body.putOpt("room",FMeetingManager.getInstance().getRoomId());
            body.putOpt("id",userId);
            json.putOpt("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    public void changeHostTo(long userId) {
        XLog.i(TAG, "changeHostTo" + userId);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "message");
            json.putOpt("sessionId",this.mSessionId);
            json.putOpt("transaction", randomString(12));
            json.putOpt("handleId",mPushHandleId);


            JSONObject body = new JSONObject();
            body.putOpt("request","switchhost");
            body.putOpt("room",FMeetingManager.getInstance().getRoomId());
            // The target becomes host, and "manipulator" carries the current user as the one
            // making the change.
            body.putOpt("id",userId);//被设置为主持人
            body.putOpt("manipulator", UserManger.getInstance().getId());//主动人 

            json.putOpt("body",body);
        } catch (JSONException e) {
            XLog.e(TAG,e);
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * Retargets the existing screen subscription handle to a new feed, video only, instead of
     * attaching a new handle.
     */
    private void switchScreen(BigInteger feedId) {
        XLog.i(TAG, "switchScreen");
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "message");
            json.putOpt("sessionId",this.mSessionId);
            json.putOpt("transaction", randomString(12));
            json.putOpt("handleId",this.mScreenHandleId);

            JSONObject body = new JSONObject();
            body.putOpt("request","switch");
            body.putOpt("room",mScreenRoomId);
            body.putOpt("feed",feedId);
            body.putOpt("audio",false);
            body.putOpt("video",true);
            json.putOpt("body",body);
        } catch (JSONException e) {
            XLog.e(TAG,e);
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    private void subscriberConnect(BigInteger feedId,String display,int roomId,boolean isAudio,boolean isVideo) {
        XLog.i(TAG, "subscriberConnect");
        String transactionId = randomString(12);
        FMeetingTransaction transaction = new FMeetingTransaction();
        transaction.tid = transactionId;
        transaction.success = new TransactionCallbackSuccess() {
            @Override
            public void success(JSONObject data) {
                JSONObject info = data.optJSONObject("info");
                BigInteger handleId = new BigInteger(info.optString("id"));
                // A subscription outside the meeting room is a screen share. Example: meeting room
                // 1000 and screen room 2001 store the new handle as mScreenHandleId, so hangups
                // and switches can find it.
                if(roomId != FMeetingManager.getInstance().getRoomId()){
                    mScreenHandleId = handleId;
                }
                // The join request is sent only after the new videoroom handle id is known.
                subscriberJoinRoom(handleId, feedId,display,roomId,isAudio,isVideo);
            }
        };

        transaction.error = new TransactionCallbackError() {
            @Override
            public void error(JSONObject data) {
                XLog.e(TAG, "订阅失败");
            }
        };
        transactions.put(transactionId, transaction);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "connect");
            json.putOpt("plugin", "peldetor.plugin.videoroom");
            json.putOpt("transaction", transactionId);
            json.putOpt("sessionId", mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 订阅
     * @param feedId
     * @param handleId 订阅的pluginid
     */
    private void subscriberJoinRoom(BigInteger handleId, BigInteger feedId,String display,int roomId,boolean isAudio,boolean isVideo) {
        XLog.i(TAG, "subscriberJoinRoom");
        FMeetingHandle handle = new FMeetingHandle();
        handle.handleId = handleId;
        handle.feedId = feedId;
        handle.display = display;

        handle.onRemoteJsep = new OnRemoteJsep() {
            @Override
            public void onRemoteJsep(FMeetingHandle handle, JSONObject data) {
                // Recomputes whether this is a screen subscription by comparing rooms, the same
                // test subscriberConnect and the join body use.
                boolean isScreen = FMeetingManager.getInstance().getRoomId() != roomId;
                delegate.subscriberHandleRemoteJsep(handle.handleId,feedId,display, data,isScreen,isAudio,isVideo);
            }
        };

        // The onJoined interface is reused as the leaving callback; it runs when a "disconnected"
        // message names this handle.
        handle.onLeaving = new OnJoined() {
            @Override
            public void onJoined(FMeetingHandle handle) {
                subscriberOnLeaving(handle.handleId,handle.feedId);
            }
        };
        // Registered under both the handle and the feed before the join is sent, so its events can
        // be routed at once.
        handles.put(handle.handleId, handle);
        feeds.put(handle.feedId, handle);
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.putOpt("request","join");
            body.putOpt("room",roomId);
            body.putOpt("ptype","subscriber");
            body.putOpt("feed", handle.feedId);
            boolean isScreen = FMeetingManager.getInstance().getRoomId() != roomId;
            // For a normal member subscription video is turned off in the request and the offer. A
            // screen subscription leaves video as the server's default.
            if(!isScreen){
                body.putOpt("video", false);
                body.putOpt("offer_video", false);
            }
            json.putOpt("fmeeting", "message");
            json.putOpt("body", body);
            json.putOpt("transaction", randomString(12));
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handle.handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 订阅者主动离开房间
     * @param handleId
     * @param feedId
     */
    private void subscriberOnLeaving(BigInteger handleId,BigInteger feedId) {
        XLog.i(TAG, "subscriberOnLeaving");
        String transactionId = randomString(12);
        FMeetingTransaction transaction = new FMeetingTransaction();
        transaction.tid = transactionId;
        transaction.success = new TransactionCallbackSuccess() {
            @Override
            public void success(JSONObject data) {
                delegate.onLeaving(feedId);
                handles.remove(handleId);
                feeds.remove(feedId);
            }
        };

        transaction.error = new TransactionCallbackError() {
            @Override
            public void error(JSONObject data) {

            }
        };
        transactions.put(transactionId, transaction);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "disconnect");
            json.putOpt("transaction", transactionId);
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("handleId", handleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * 发送 保活握手
     */
    private void keepAlive(){
        XLog.i(TAG, "keepAlive");
        // The keepalive's transaction is not registered, so its reply is only logged.
        String transaction = randomString(12);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("fmeeting", "keepalive");
            json.putOpt("sessionId", this.mSessionId);
            json.putOpt("transaction", transaction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XLog.i(TAG, json.toString());
        mWebSocket.send(json.toString());
    }

    /**
     * Receiver of every event this channel reports; set through setDelegate.
     */
    private FMeetingRTCInterface delegate;

    public void setDelegate(FMeetingRTCInterface delegate){
        this.delegate = delegate;
    }

    /**
     * Builds the id from a 62-character alphabet using a new Random on each call. Example: len 12
     * gives a string such as twelve characters of digits and letters. An id equal to a pending one
     * would replace that entry in transactions.
     */
    private String randomString(Integer len){
        Random random = new Random();
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder randomString = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            randomString.append(chars.charAt(random.nextInt(chars.length())));
        }
        return randomString.toString();
    }
}
