/*
 * Wraps the IM SDK's group manager and an HTTP group service so UI code can create, query and
 * change groups, their members, mute lists, notices and event explanations. Most SDK calls are
 * bridged into RxJava Single or Observable by forwarding SDK callbacks to the emitter; the others
 * report through the nested CallBack and GroupCallBack interfaces. Many calls pass a group type
 * that getGroupType reads from the local group store, which getGroupDetailInfo fills, so those
 * calls send a null type for a group that was never stored. A single-thread executor runs some SDK
 * requests and the local writes one after another. Failures are mostly folded into ImResult.fail
 * or false; the mute-list methods and the search surface them as Rx errors instead.
 */
package com.jallaza.im.data.remote.sdkproxy;

import android.util.Log;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.persistence.SearchGroupResult;
import com.jallaza.im.http.IMService;
import com.jallaza.im.ui.chatting.model.GroupDeclare;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.imsdk.client.bean.group.GroupType;
import com.jallaza.imsdk.client.bean.group.SIMGetGroupParam;
import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.bean.group.SIMGroupMember;
import com.jallaza.imsdk.client.bean.group.SIMSearchGroupInfo;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.group.send.SIMGroupManager;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.RxUtils;
import com.google.gson.Gson;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class IMGroupProxy {
	private static final String TAG = "IMGroupProxy";
	
	/**
	 * Shared instance, created lazily by getIntance; the volatile field and the synchronized
	 * getter keep two threads from each building one.
	 */
	private static volatile IMGroupProxy mIMGroupProxy;

	/**
	 * Local group store; getGroupType reads the stored type from it and getGroupDetailInfo writes
	 * fetched groups into it.
	 */
	private GroupUserCase mGroupUserCase = new GroupUserCase();
	/**
	 * Local member store; getGroupDetailInfo replaces a group's members through it after each
	 * successful detail fetch.
	 */
	private GroupMemberUserCase mGroupMemberUserCase = new GroupMemberUserCase();

	/**
	 * One worker thread, so tasks submitted here run one at a time in submission order; the SDK
	 * requests and the database writes queued here never overlap each other.
	 */
	private ExecutorService mExecutors;

	private IMGroupProxy() {
        mExecutors = Executors.newSingleThreadExecutor("IMGP-pool");
    }

    /**
     * Synchronized as a whole, so concurrent first calls still produce a single instance.
     */
    public static synchronized IMGroupProxy getIntance() {
		if (null == mIMGroupProxy) {
			mIMGroupProxy = new IMGroupProxy();
		}

		return mIMGroupProxy;
	}

	/**
	 * Creates a group through the HTTP service rather than the SDK. The member list is sent as a
	 * JSON string under "userIds", so ["a","b"] becomes the text ["a","b"]. A server-side failure
	 * forwards the server's code and message. A thrown exception, whether from building the
	 * request or from the request itself, is reported as code 202 with the exception message.
	 */
	public void createGroup(List<String> users, int groupType, String groupName, final GroupCallBack callBack) {
        try {
            Map<String, Object> param = new HashMap<>();
            // Reads the logged-in user's id; if this chain throws, the catch below turns it into a
            // 202 error.
            param.put("userId", CommonHelper.getLoginConfig().getmUserInfo().getId());
            param.put("groupType", groupType);
            param.put("groupName", groupName);
            param.put("userIds", new Gson().toJson(users));

            // Subscribed right here with the disposable discarded, so the caller only learns the
            // outcome through the callback and cannot cancel the request.
            ServiceFactory.create(IMService.class).createGroup(param)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    // 202 is the local code for a failed request; setGroupEventExplain maps the
                    // same code to a network-error message.
                    callBack.onError(202, throwable.getMessage());
                });
        } catch (Exception e) {
            XLog.e(TAG, e);
            callBack.onError(202, e.getMessage());
        }
    }

    /**
     * Saves an event explanation for a group and emits the new event id. The app-side GroupEvent
     * is copied into the SDK type with its two flags turned into 1 or 0. A null explain still
     * sends an empty SDK object. SDK failures are emitted as ImResult.fail through onSuccess, so
     * subscribers check the result instead of handling an Rx error.
     */
    public Single<ImResult<String>> setGroupEventExplain(String groupId, GroupEvent explain) {
        return Single.create(emitter -> {
            SIMGroupInfo.EventExplain sim = new SIMGroupInfo.EventExplain();
            if(null != explain) {
                sim.setText(explain.getText());
                sim.setImageInfo(explain.getImageInfo());
                sim.setFileInfo(explain.getFileInfo());
                // The SDK expects integer flags: true becomes 1 and false becomes 0.
                sim.setIsTop(explain.getIsTop() ? 1 : 0);
                sim.setIsHandle(explain.getIsHandle() ? 1 : 0);
            }
            // The group type comes from the local store at subscription time and may be null.
            SIMGroupManager.Factory.create().setGroupEventExplain(groupId, getGroupType(groupId),
                sim, new SIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Code 202 is replaced by the localized network-error string; any other
                        // code keeps the SDK's own description.
                        if (202 == code) {
                            desc = BaseApplication.getInstance().getString(R.string.config_network_error);
                        }
                        emitter.onSuccess(ImResult.fail(code, desc));
                    }

                    @Override
                    public void onSuccess(String eventId) {
                        emitter.onSuccess(ImResult.success(eventId));
                    }
                });
        });
    }

	/**
	 * Fetches a group's event explanation by group id and converts it with IMUtil.convert. Both an
	 * SDK error and a null payload arrive as a failed ImResult; the null case uses code 202 and
	 * "event is null".
	 */
	public Single<ImResult<GroupEvent>> getGroupEventExplainByGroupId(String groupId) {
        return Single.create((SingleOnSubscribe<ImResult<GroupEvent>>) emitter -> SIMGroupManager.Factory.create().getGroupEventExplainByGroupId(groupId, getGroupType(groupId), new SIMValueCallBack<SIMGroupInfo.EventExplain>() {
            @Override
            public void onError(int code, String desc) {
                emitter.onSuccess(ImResult.fail(code, desc));
            }

            @Override
            public void onSuccess(SIMGroupInfo.EventExplain eventExplain) {
                if(null != eventExplain) {
                    emitter.onSuccess(ImResult.success(IMUtil.convert(eventExplain)));
                } else {
                    emitter.onSuccess(ImResult.fail(202, "event is null"));
                }
            }
        }));
    }

    /**
     * Fetches one page of a group's mute list. Unlike the event methods, a failure reaches
     * subscribers as an Rx error whose message is the SDK description; the numeric code is
     * dropped. No group type is sent.
     */
    public Single<Group> getSilenceList(String groupId, int page) {
		return Single.create(new SingleOnSubscribe<Group>() {
			@Override
			public void subscribe(SingleEmitter<Group> emitter) throws Exception {
				SIMGroupManager.Factory.create().getSilenceList(groupId, page, new SIMValueCallBack<SIMGroupInfo>() {
					@Override
					public void onError(int code, String desc) {
						emitter.onError(new Throwable(desc));
					}

					@Override
					public void onSuccess(SIMGroupInfo group) {
						emitter.onSuccess(IMUtil.createGroup(group));
					}
				});
			}
		});
    }

	/**
	 * Like getGroupEventExplainByGroupId but addressed by event id within a group; a null payload
	 * becomes a 202 failure with "result is null".
	 */
	public Single<ImResult<GroupEvent>> getGroupEventExplainById(String id, String groupId) {
		return Single.create((SingleOnSubscribe<ImResult<GroupEvent>>) emitter -> SIMGroupManager.Factory.create().getGroupEventExplainById(id, groupId,
                getGroupType(groupId), new SIMValueCallBack<SIMGroupInfo.EventExplain>() {
					@Override
					public void onError(int code, String desc) {
						emitter.onSuccess(ImResult.fail(code, desc));
					}

					@Override
					public void onSuccess(SIMGroupInfo.EventExplain eventExplain) {
						if(null != eventExplain) {
							emitter.onSuccess(ImResult.success(IMUtil.convert(eventExplain)));
						} else {
							emitter.onSuccess(ImResult.fail(202, "result is null"));
						}
					}
				}));
    }

	/**
	 * Confirms an event; type and eventId go to the SDK unchanged. The success payload is ignored
	 * and replaced by an empty successful ImResult.
	 */
	public Single<ImResult> setEventConfirm(String groupId, int type, String eventId) {
		return Single.create((SingleOnSubscribe<ImResult>) emitter -> SIMGroupManager.Factory.create().setEventConfirm(groupId, type, eventId, new SIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                emitter.onSuccess(ImResult.fail(code, desc));
            }

            @Override
            public void onSuccess(Object object) {
                emitter.onSuccess(ImResult.success());
            }
        }));
    }

    /**
     * Fetches a group's muted members as a Group built by IMUtil.createGroup; failures are Rx
     * errors that carry only the description.
     */
    public Single<Group> getGroupSilenceMember(String groupId) {
        return Single.create(new SingleOnSubscribe<Group>() {
            @Override
            public void subscribe(SingleEmitter<Group> emitter) throws Exception {
                SIMGroupManager.Factory.create().getGroupSilenceMember(groupId, new SIMValueCallBack<SIMGroupInfo>() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new Throwable(desc));
                    }

                    @Override
                    public void onSuccess(SIMGroupInfo group) {
                        emitter.onSuccess(IMUtil.createGroup(group));
                    }
                });
            }
        });
    }

    /**
     * Mutes the given users; type and deadline are forwarded as given. This Single emits only
     * true: any SDK failure becomes an Rx error instead of false.
     */
    public Single<Boolean> postAddSilenceMember(String groupId, List<String> ids, int type, long deadline) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SIMGroupManager.Factory.create().postAddSilenceMember(groupId, ids, type, deadline, new SIMValueCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new Throwable(desc));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        emitter.onSuccess(true);
                    }
                });
            }
        });
    }

    /**
     * Switches mute-all for the group using the caller's status value; success emits true, failure
     * is an Rx error.
     */
    public Single<Boolean> postAllToggle(String groupId, int status) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SIMGroupManager.Factory.create().postAllToggle(groupId, status, new SIMValueCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new Throwable(desc));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        emitter.onSuccess(true);
                    }
                });
            }
        });
    }

	/**
	 * Unmutes one user with the given type; same true-or-error contract as postAddSilenceMember.
	 */
	public Single<Boolean> removeSilenceMember(String groupId, String userId, int type) {
		return Single.create(emitter -> SIMGroupManager.Factory.create().removeSilenceMember(groupId, userId, type, new SIMValueCallBack() {
			@Override
			public void onError(int code, String desc) {
				emitter.onError(new Throwable(desc));
			}

			@Override
			public void onSuccess(Object object) {
				emitter.onSuccess(true);
			}
		}));
    }

	/**
	 * Loads a group's event history as an Observable that emits exactly one ImResult and then
	 * completes, whether the SDK succeeds or fails. Each SDK entry is copied field by field into a
	 * GroupEvent, and the ids are turned into strings with String.valueOf, so an id of 42 becomes
	 * "42". A null list from the SDK is emitted as a success with an empty list.
	 */
	public Observable<ImResult<List<GroupEvent>>> getGroupEventHistory(String groupId) {
		return Observable.create(emitter -> SIMGroupManager.Factory.create().getGroupEventHistory(groupId, getGroupType(groupId), new SIMValueCallBack<List<SIMGroupInfo.EventExplain>>() {
            @Override
            public void onError(int code, String desc) {
                emitter.onNext(ImResult.fail(code, desc));
                emitter.onComplete();
            }

            @Override
            public void onSuccess(List<SIMGroupInfo.EventExplain> eventExplains) {
                List<GroupEvent> explains = new ArrayList<>();
                if(null != eventExplains) {
                    for(SIMGroupInfo.EventExplain eventExplain : eventExplains) {
                        GroupEvent explain = new GroupEvent();
                        explain.setText(eventExplain.getText());
                        explain.setFileInfo(eventExplain.getFileInfo());
                        explain.setImageInfo(eventExplain.getImageInfo());
                        explain.setCreateBy(eventExplain.getCreateBy());
                        explain.setCreateName(eventExplain.getCreateName());
                        explain.setCreateTime(eventExplain.getCreateTime());
                        explain.setEventId(String.valueOf(eventExplain.getId()));
                        explain.setGroupId(String.valueOf(eventExplain.getGroupId()));
                        explains.add(explain);
                    }
                }
                emitter.onNext(ImResult.success(explains));
                emitter.onComplete();
            }
        }));
    }

	/**
	 * Fetches a group's details and stores them locally; nothing is returned and failures are only
	 * logged. Results feed the local store that getGroupType and other screens read.
	 */
	public void getGroupDetailInfo(String groupId) {
        // 拉取单聊或群聊信息时，判断id是否为群聊id，非群聊id，则不进行拉取处理
        if (!IMUtil.isGroup(groupId)) {
            return;
        }
		final SIMValueCallBack back = new SIMValueCallBack<SIMGroupInfo>() {
			@Override
			public void onError(int errCode, String desc) {
				XLog.e(TAG, "err: code:" + errCode + " desc:" + desc);
			}

			@Override
			public void onSuccess(final SIMGroupInfo result) {
				// Without braces, this check guards only the log statement below; the null check
				// inside the task guards the writes.
				if (result != null)
				XLog.d(TAG, "groupId: " + result.getId() + " group name: " + result.getName() 
						+ " group owner: " + result.getOwnerId() + " group create time: " + result.getCreateTime());
				// The writes are queued on the same single-thread executor, so writes from
				// successive detail fetches are applied one at a time in the order their results
				// arrive.
				mExecutors.execute(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							// 先插入group再插入group member
							mGroupUserCase.insertGroup(IMUtil.createGroup(result));
							List<GroupMember> members = new ArrayList<>();
							if (result.getGroupMembers() != null) {
								for (SIMGroupMember sm : result.getGroupMembers()) {
									GroupMember member = IMUtil.createGroupMember(groupId, sm);
									members.add(member);
								}
							}
							// Called even when the SDK result has no member list, in which case an
							// empty list is passed.
							mGroupMemberUserCase.updateMembers(groupId, members);
						}
					}
				});
			}
		};
        // The SDK request is also queued on the executor, so the getGroupType lookup runs on that
        // thread rather than the caller's.
        mExecutors.execute(() -> SIMGroupManager.Factory.create().getGroupInfo(groupId, getGroupType(groupId), back));
	}
	
	/**
	 * Loads every group of the current user with an unfiltered parameter object, converts each
	 * with IMUtil.createGroup, and passes the list to the callback in SDK order. The callback runs
	 * from the SDK's callback, not from this class's executor.
	 */
	public void getGroupList(final GroupCallBack<List<Group>> callBack) {
		SIMValueCallBack back = new SIMValueCallBack<List<SIMGroupInfo>>() {
			@Override
			public void onError(int errCode, String desc) {
				XLog.d(TAG, "get gruop list failed: " + errCode + " desc:" + desc);
				callBack.onError(errCode, desc);
			}

			@Override
			public void onSuccess(List<SIMGroupInfo> result) {
				XLog.d(TAG, "get gruop list succ " + result.size());
				List<Group> groups = new ArrayList<>(result.size());
				Group group;
				for (SIMGroupInfo g : result) {
					XLog.d(TAG, "group id: " + g.getId() + " group name: " + g.getName() + " group type: "
							+ g.getGroupType() + " count :" + g.getNum());
					group = IMUtil.createGroup(g);
					groups.add(group);
				}
				callBack.onSuccess(groups);
			}
		};
        // Left without types; getEventGroups adds GroupType.EVENT to narrow the same call.
        SIMGetGroupParam param = new SIMGetGroupParam();
		SIMGroupManager.Factory.create().getAllUserGroup(param, back);
	}

	/**
	 * Searches groups and emits one list, possibly empty, then completes. A query that
	 * StringUtils.isPhone accepts is searched as a mobile number; any other text, such as a group
	 * name, as a name. The page number is forwarded to either call. An SDK failure reaches
	 * subscribers as an Rx error carrying the description.
	 */
	public Observable<List<SearchGroupResult>> searchGroupByName(String docName, int page) {
		return Observable.create(emitter -> {
			SIMValueCallBack<List<SIMSearchGroupInfo>> back = new SIMValueCallBack<List<SIMSearchGroupInfo>>() {
				@Override
				public void onError(int errCode, String desc) {
					XLog.e(TAG, "search group list failed: " + errCode + " desc:" + desc);
					emitter.onError(new Throwable(desc));
					emitter.onComplete();
				}

				@Override
				public void onSuccess(List<SIMSearchGroupInfo> result) {
					XLog.d(TAG, "search group list succ");
					List<SearchGroupResult> groups = new ArrayList<>();
					// A null or empty SDK result is emitted as an empty list rather than as an
					// error.
					if(null != result && !result.isEmpty()) {
						SearchGroupResult group;
						for (SIMSearchGroupInfo g : result) {
							group = IMUtil.createSearchGroup(g);
							groups.add(group);
						}
					}
					emitter.onNext(groups);
					emitter.onComplete();
				}
			};

			if (StringUtils.isPhone(docName)) {
				SIMGroupManager.Factory.create().searchGroupByMobile(docName, page, back);
			} else {
				SIMGroupManager.Factory.create().searchGroupByName(docName, page, back);
			}
		});
    }

	/**
	 * Loads only the user's event-type groups. A failure is logged and emitted as an empty list,
	 * so subscribers cannot tell an error from having no such groups.
	 */
	public Observable<List<Group>> getEventGroups() {
		return Observable.create(emitter -> {
			SIMValueCallBack<List<SIMGroupInfo>> back = new SIMValueCallBack<List<SIMGroupInfo>>() {
				@Override
				public void onError(int errCode, String desc) {
					XLog.e(TAG, "get gruop list failed: " + errCode + " desc:" + desc);
					emitter.onNext(Collections.emptyList());
					emitter.onComplete();
				}

				@Override
				public void onSuccess(List<SIMGroupInfo> result) {
					XLog.d(TAG, "get gruop list succ");
					List<Group> groups = new ArrayList<>(result.size());
					Group group;
					for (SIMGroupInfo g : result) {
						XLog.d(TAG, "group id: " + g.getId() + " group name: " + g.getName() + " group type: "
								+ g.getGroupType());
						group = IMUtil.createGroup(g);
						groups.add(group);
					}
					emitter.onNext(groups);
					emitter.onComplete();
				}
			};
            SIMGetGroupParam param = new SIMGetGroupParam();
            param.addType(GroupType.EVENT);
			SIMGroupManager.Factory.create().getAllUserGroup(param, back);
		});

    }

	/**
	 * Fetches a group's members on the executor, sorts them by SDK id so that larger ids come
	 * later (ids 7, 3, 5 end up as 3, 5, 7), converts each with IMUtil.createGroupMember, and
	 * passes the list to the callback.
	 */
	public void getGroupMembers(String groupId, final GroupCallBack<List<GroupMember>> callBack) {
		SIMValueCallBack back = new SIMValueCallBack<List<SIMGroupMember>>() {
			@Override
			public void onError(int errCode, String desc) {
				XLog.e(TAG, "code:" + errCode + "desc:" + desc);
				callBack.onError(errCode, desc);
			}

			@Override
			public void onSuccess(List<SIMGroupMember> result) {
				List<GroupMember> members = new ArrayList<>();
				GroupMember member;
				Collections.sort(result, new Comparator<SIMGroupMember>() {
					@Override
					public int compare(SIMGroupMember lhs, SIMGroupMember rhs) {
						// Orders by the sign of the id difference: 1 when lhs has the larger id,
						// otherwise -1.
						return lhs.getId() - rhs.getId() > 0 ? 1 : -1;
					}
				});
				for (SIMGroupMember m : result) {
					XLog.d(TAG, "user: " + m.getNickname() + "join time: " + m.getBeOwnerTime() + "role: " + m.getRole()
							+ "userId" + m.getUserId());
					member = IMUtil.createGroupMember(groupId, m);
					members.add(member);
				}
				callBack.onSuccess(members);
			}
		};
        mExecutors.execute(() -> SIMGroupManager.Factory.create().getMembers(groupId, getGroupType(groupId), back));
	}

	/**
	 * Renames a group by sending the SDK a detail map with the new name and the locally stored
	 * type, which may be null. The request runs on the executor, and both outcomes are forwarded
	 * to the caller's CallBack.
	 */
	public void modifyGroupName(final String groupId, final String groupName, final CallBack back) {
        mExecutors.execute(() -> {
            Map<String, Object> detail = new HashMap<>();
            detail.put("groupName", groupName);
            detail.put("groupType", getGroupType(groupId));
            SIMGroupManager.Factory.create().setGroupDetail(groupId,
                detail, new SIMCallBack() {
                    @Override
                    public void onSuccess() {
                        XLog.e(TAG, "modify group info succ");
                        back.onSuccess();
                    }

                    @Override
                    public void onError(int errCode, String desc) {
                        XLog.e(TAG, "modify group info failed, code:" + errCode + "|desc:" + desc);
                        back.onError(errCode, desc);
                    }
                });
        });
	}

	/**
	 * Leaves a group; the SDK request runs on the executor and both outcomes are passed to the
	 * caller's CallBack.
	 */
	public void quitGroup(final String groupId, final CallBack callBack) {
		XLog.i(TAG, "[quitGroup]");
		SIMCallBack back = new SIMCallBack() {
			@Override
			public void onSuccess() {
				XLog.e(TAG, "quit group succ");
				callBack.onSuccess();
			}

			@Override
			public void onError(int code, String desc) {
				XLog.e(TAG, "code:" + code + "desc:" + desc);
				callBack.onError(code, desc);
			}
		};

        mExecutors.execute(() -> SIMGroupManager.Factory.create().quitGroup(groupId, getGroupType(groupId), back));
	}

	/**
	 * Removes one member by wrapping the id in a one-element list for the same SDK call the list
	 * overload uses. A failure is logged and emitted as false, not as an Rx error.
	 */
	public Single<Boolean> deleteGroupMembers(final String groupId, final String userId) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
				List<String> userIds = new ArrayList<>(1);
				userIds.add(userId);
				SIMGroupManager.Factory.create().removeGroupMember(groupId, getGroupType(groupId), userIds, new SIMCallBack() {
					@Override
					public void onSuccess() {
						emitter.onSuccess(true);
					}

					@Override
					public void onError(int code, String desc) {
						XLog.e(TAG, "deleteGroupMember onErr. code: " + code + " errmsg: " + desc);
						emitter.onSuccess(false);
					}
				});
			}
		});
	}

	/**
	 * Removes several members in one SDK call; success emits true, a failure is logged and emits
	 * false.
	 */
	public Single<Boolean> deleteGroupMembers(final String groupId, final List<String> userIds) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
				SIMGroupManager.Factory.create().removeGroupMember(groupId, getGroupType(groupId), userIds, new SIMCallBack() {
					@Override
					public void onSuccess() {
						emitter.onSuccess(true);
					}

					@Override
					public void onError(int code, String desc) {
						XLog.e(TAG, "deleteGroupMember onErr. code: " + code + " errmsg: " + desc);
						emitter.onSuccess(false);
					}
				});
			}
		});
	}

	/**
	 * Disbands the group; emits true on success and false on any SDK error, which is only logged.
	 */
	public Single<Boolean> deleteGroup(String groupId) {
		return Single.create(emitter -> SIMGroupManager.Factory.create().disbandGroup(groupId, getGroupType(groupId), new SIMCallBack() {
			@Override
			public void onSuccess() {
				emitter.onSuccess(true);
			}

			@Override
			public void onError(int code, String desc) {
				XLog.e(TAG, "login failed. code: " + code + " errmsg: " + desc);
				emitter.onSuccess(false);
			}
		}));
    }

	/**
	 * Sends the invite through the HTTP service, with the user ids serialized to a JSON string.
	 * Unlike createGroup, the raw BaseResponse is returned, so the caller subscribes and checks
	 * the server's result itself.
	 */
	public Single<BaseResponse> inviteGroupMember(final String groupId, final List<String> userIds) {
		IMService imService = ServiceFactory.create(IMService.class);
		Map<String, Object> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userIds", DataConvertUtil.toJson(userIds));
		return imService.inviteJoinGroup(map).compose(RxUtils.singleSchedulers());
	}

	/**
	 * 转让群主
	 */
	public Single<ImResult> modifyGroupOwner(String groupId, final String newOwnerId) {
		// Both outcomes come back through onSuccess as an ImResult, so this Single does not signal
		// an Rx error for SDK failures.
		XLog.i(TAG, "[modifyGroupOwner]");
	    return Single.create(emitter -> SIMGroupManager.Factory.create().changeGroupOwner(groupId, newOwnerId, getGroupType(groupId), new SIMCallBack() {
            @Override
            public void onSuccess() {
                XLog.i(TAG, "[modifyGroupOwner] success");
                emitter.onSuccess(ImResult.success());
            }

            @Override
            public void onError(int code, String desc) {
                XLog.e(TAG, "code:" + code + "desc:" + desc);
                emitter.onSuccess(ImResult.fail(code, desc));
            }
        }));
	}

	/**
	 * 群@所有权限
	 */
	public Single<ImResult> toggleAtAll(String groupId, final boolean atAllEnable) {
		XLog.i(TAG, "[toggleAtAll]");
	    // The flag is sent as 1 for enabled and 0 for disabled; failures come back as a failed
	    // ImResult.
	    return Single.create(emitter -> SIMGroupManager.Factory.create().toggleAtAll(groupId, getGroupType(groupId), atAllEnable ? 1 : 0, new SIMCallBack() {
            @Override
            public void onSuccess() {
                XLog.i(TAG, "[toggleAtAll] success");
                emitter.onSuccess(ImResult.success());
            }

            @Override
            public void onError(int code, String desc) {
                XLog.e(TAG, "code:" + code + "desc:" + desc);
                emitter.onSuccess(ImResult.fail(code, desc));
            }
        }));
	}

	/**
	 * 设置群邀请权限
	 */
	public Single<ImResult> toggleInvite(String groupId, final boolean inviteEnable) {
		XLog.i(TAG, "[toggleInvite]");
	    // The flag is sent as 1 for enabled and 0 for disabled; failures come back as a failed
	    // ImResult.
	    return Single.create(emitter -> SIMGroupManager.Factory.create().toggleInvite(groupId, getGroupType(groupId), inviteEnable ? 1 : 0, new SIMCallBack() {
            @Override
            public void onSuccess() {
                XLog.i(TAG, "[toggleInvite] success");
                emitter.onSuccess(ImResult.success());
            }

            @Override
            public void onError(int code, String desc) {
                XLog.e(TAG, "code:" + code + "desc:" + desc);
                emitter.onSuccess(ImResult.fail(code, desc));
            }
        }));
	}

	/**
	 * 设置群成员角色
	 */
	public Single<Boolean> modifyMemberRole(final String groupId, final String userId, final Role role) {
	    // Maps the requested role onto manager-list calls: MEMBER removes the user from the
	    // managers, MANAGER adds them. Any other Role value emits false without contacting the
	    // SDK. SDK errors also emit false, so false covers both failure and an unhandled role.
	    return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
			    List<String> users = new ArrayList<String>(1);
			    users.add(userId);
				if(role == Role.MEMBER) {
					SIMGroupManager.Factory.create().removeGroupManagers(groupId, getGroupType(groupId), users, new SIMCallBack() {
						@Override
						public void onSuccess() {
							Log.d(TAG, "modifyMemberInfo succ");
							emitter.onSuccess(true);
						}
						
						@Override
						public void onError(int code, String desc) {
							XLog.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
							emitter.onSuccess(false);
						}
					});
				} else if(role == Role.MANAGER) {
					SIMGroupManager.Factory.create().setGroupManagers(groupId, getGroupType(groupId), users, new SIMCallBack() {
						@Override
						public void onSuccess() {
							XLog.d(TAG, "modifyMemberInfo succ");
							emitter.onSuccess(true);
						}

						@Override
						public void onError(int code, String desc) {
                            XLog.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
							emitter.onSuccess(false);
						}
					});
				} else {
					emitter.onSuccess(false);
				}
			}
		});
	}

	/**
	 * 设置群成员角色
	 */
	public Single<Boolean> modifyMemberRole(final String groupId, final List<String> userIds, final Role role) {
	    // Same role mapping as the single-user overload, applied to the whole list in one SDK
	    // call; an unhandled role emits false.
	    return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
				if(role == Role.MEMBER) {
					SIMGroupManager.Factory.create().removeGroupManagers(groupId, getGroupType(groupId), userIds, new SIMCallBack() {
						@Override
						public void onSuccess() {
							Log.d(TAG, "modifyMemberInfo succ");
							emitter.onSuccess(true);
						}
						
						@Override
						public void onError(int code, String desc) {
							XLog.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
							emitter.onSuccess(false);
						}
					});
				} else if(role == Role.MANAGER) {
					SIMGroupManager.Factory.create().setGroupManagers(groupId, getGroupType(groupId), userIds, new SIMCallBack() {
						@Override
						public void onSuccess() {
							XLog.d(TAG, "modifyMemberInfo succ");
							emitter.onSuccess(true);
						}

						@Override
						public void onError(int code, String desc) {
                            XLog.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
							emitter.onSuccess(false);
						}
					});
				} else {
					emitter.onSuccess(false);
				}
			}
		});
	}

	/**
	 * 设置群公告
	 */
	public Single<ImResult<GroupDeclare>> setGroupNotice(String groupId, String content) {
		// Publishes a group notice. The ImResult is filled in by hand: on failure it carries the
		// SDK code and description with success false; on success it carries a GroupDeclare copied
		// from the returned notice, and the code is left unset.
		XLog.i(TAG, "[setGroupNotice]");
	    return Single.create(emitter -> SIMGroupManager.Factory.create().setGroupNotice(groupId, content, new SIMValueCallBack<SIMGroupInfo.Notice>() {
            @Override
            public void onError(int code, String desc) {
                XLog.e(TAG, "code:" + code + " desc:" + desc);
                ImResult<GroupDeclare> result = new ImResult<>();
                result.setCode(code);
                result.setDesc(desc);
                result.setSuccess(false);
                emitter.onSuccess(result);
            }

            @Override
            public void onSuccess(SIMGroupInfo.Notice notice) {
                ImResult<GroupDeclare> result = new ImResult<>();
                GroupDeclare declare = new GroupDeclare();
                declare.setCreateBy(notice.getCreateBy());
                declare.setCreateName(notice.getCreateName());
                declare.setNotice(notice.getNotice());
                declare.setCreateTime(notice.getCreateTime());
                result.setData(declare);
                result.setSuccess(true);
                emitter.onSuccess(result);
            }
        }));
	}
	
	/**
	 * Result interface for operations with no payload, used by modifyGroupName and quitGroup.
	 */
	public interface CallBack {
		/**
		 * onSuccess
		 */
		void onSuccess();

		/**
		 * onErr
		 * @param code err code
		 * @param desc err desc
		 */
		void onError(int code, String desc);
	}
	
	/**
	 * Result interface for operations that return data, used by createGroup, getGroupList and
	 * getGroupMembers.
	 */
	public interface GroupCallBack<T> {
		/**
		 * onSuccess
		 * @param result t
		 */
		void onSuccess(T result);

		/**
		 * onErr
		 * @param code err code
		 * @param desc err desc
		 */
		void onError(int code, String desc);
	}

    /**
     * Looks up the group's type in the local store and returns it only when it is positive; a
     * missing group or a stored type of 0 or less yields null. The read happens on whichever
     * thread calls it: the executor for queued requests, or the subscribing thread inside the Rx
     * wrappers.
     */
    private Integer getGroupType(String groupId) {
        Group group = mGroupUserCase.getGroupById(groupId);
        if (null != group && group.getGroupType() > 0) {
            return group.getGroupType();
        }
        return null;
    }
}
