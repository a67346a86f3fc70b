/*
 * Adds, favorites, removes, pins and syncs a user's custom chat expressions (stickers), keeping a
 * local store and a server list in step. Each change is made through an `ExpressionService`
 * request with a JSON body built from a bean with Gson. The local store is changed when the server
 * reports success, except in `topUserExpression`, which writes the new weights locally before its
 * request. All methods share the static data source set by the constructor, so an instance must
 * exist before any static method runs. `queryUserExpression` makes the local store match the
 * server list.
 */
package com.jallaza.im.ui.expression.usercase;

import android.util.Pair;

import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.data.persistence.LocalExpressionDataSource;
import com.jallaza.im.ui.expression.bean.DeleteExpressionBean;
import com.jallaza.im.ui.expression.bean.ExpressionBean;
import com.jallaza.im.ui.expression.bean.QueryExpressionBean;
import com.jallaza.im.ui.expression.bean.TopExpressionBean;
import com.jallaza.im.ui.expression.service.ExpressionService;
import com.jallaza.oss.UploadResult;
import com.google.gson.Gson;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpressionUserCase {
    private static final String UPLOAD_DIR = "expression";
    public static final String TAG = ExpressionUserCase.class.getSimpleName();
    /**
     * Static but assigned in the constructor, so each new instance replaces it, and the static
     * methods below fail if no instance has been created yet.
     */
    private static LocalExpressionDataSource mDataSource;

    /**
     * Second element of the pair `addExpression` emits when the image is already stored locally.
     */
    public static final String ADDED = "added";

    public ExpressionUserCase() {
        mDataSource = new LocalExpressionDataSource();
    }

    /**
     * Emits (expression, null) after the upload and server insert succeed, (null, ADDED) for an
     * image already stored, or (null, server message) when the server rejects the insert.
     */
    public Single<Pair<Expression, String>> addExpression(String filePath) {
        // Hashed right away on the calling thread, when the Single is built rather than when it is
        // subscribed.
        final String md = MD5.getMd5OfFile(new File(filePath));
        final Expression expression = new Expression();
        // Duplicates are found by the file's MD5 in the local store, so the same image under
        // another path still counts as added.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> emitter.onSuccess(getExpression(md) != null))
                .flatMap((Function<Boolean, SingleSource<Pair<Expression, String>>>) aBoolean -> {
                    if (aBoolean) {
                        return Single.create(emitter -> emitter.onSuccess(Pair.create((Expression) null, ADDED)));
                    }
                    // The upload callback passes on every result, and `isSucc()` below decides
                    // whether the server insert happens.
                    return Single.create((SingleOnSubscribe<UploadResult>) emitter -> UploadManager.upLoadFile(filePath, result -> {
                        emitter.onSuccess(result);
                    }))
                            .observeOn(Schedulers.io("EUC-exp1"))
                            .flatMap((Function<UploadResult, SingleSource<BaseResponse<String>>>) result -> {
                                if (result.isSucc()) {
                                    ExpressionService service = ServiceFactory.create(ExpressionService.class);
                                    expression.setImgMd(md);
                                    expression.setImgUrl(result.getUrl());
                                    // Puts the new expression one above the highest stored weight,
                                    // e.g. a highest weight of 7 gives 8.
                                    expression.setWeight(mDataSource.getMaxWeight() + 1);
                                    ExpressionBean expressionBean = new ExpressionBean();
                                    expressionBean.setImgMd(md);
                                    expressionBean.setImgUrl(result.getUrl());
                                    expressionBean.setUserId(Long.valueOf(CommonHelper.getLoginConfig().getmUserInfo().getId()));
                                    Gson gson = new Gson();
                                    RequestBody body = RequestBody
                                            .create(MediaType
                                                            .parse("application/json; charset=utf-8"),
                                                    gson.toJson(expressionBean));

                                    Map<String, Object> properties = new HashMap<>();
                                    properties.put("function_direction", "消息");
                                    properties.put("operate_type", "相册添加");

                                    // Analytics event for a sticker added from the album, with the
                                    // properties set just above.
                                    EventTrace.track("msg_detail_user_defined_emoji_add", properties);

                                    return service
                                            .insertUserExpression(body);
                                }
                                return null;
                            }).subscribeOn(Schedulers.io("EUC-exp2"))
                            .map(response -> {
                                XLog.i(TAG, "[addExpression]response === " + String.valueOf(response));
                                if (response.isSussess()) {
                                    // The server returns the new record's id as a string, and it
                                    // is parsed into the local entity before the entity is stored.
                                    expression.setId(Long.valueOf(response.getData()));
                                    mDataSource.insertExpression(expression);
                                    return Pair.create(expression, null);
                                }
                                return Pair.create((Expression) null, response.getMessage());
                            });
                }).subscribeOn(Schedulers.io("EUC-exp3"));

    }

    /**
     * Saves an image already uploaded elsewhere (md and url given) as a custom expression, and
     * passes the raw server response to the caller.
     */
    public static Single<BaseResponse> favoriteExpression(final String imgMd, final String imgUrl) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("function_direction", "消息");
        properties.put("operate_type", "聊天记录");
        EventTrace.track("msg_detail_user_defined_emoji_add", properties);
        String id = CommonHelper.getLoginConfig().getmUserInfo().getId();
        ExpressionService service = ServiceFactory.create(ExpressionService.class);
        ExpressionBean expressionBean = new ExpressionBean();
        expressionBean.setImgMd(imgMd);
        expressionBean.setImgUrl(imgUrl);
        // If the user id can't be parsed, the error is logged and the request is sent without a
        // user id.
        try {
            expressionBean.setUserId(Long.valueOf(id));
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        Gson gson = new Gson();
        RequestBody body = RequestBody
                .create(MediaType
                                .parse("application/json; charset=utf-8"),
                        gson.toJson(expressionBean));
        return service
                .insertUserExpression(body)
                .subscribeOn(Schedulers.io("EUC-exp4")).map(response -> {
                    // Only a successful response adds a local row, using the server id and a
                    // weight one above the current maximum.
                    if (response.isSussess()) {
                        Expression expression = new Expression();
                        expression.setImgMd(imgMd);
                        expression.setImgUrl(imgUrl);
                        expression.setWeight(mDataSource.getMaxWeight() + 1);
                        expression.setId(Long.valueOf(response.getData()));
                        mDataSource.insertExpression(expression);
                    }
                    return response;
                });
    }

    /**
     * Deletes the given expressions on the server by id and, only after the server reports
     * success, from the local store. Emits true on success and false otherwise.
     */
    public static Single<Boolean> removeExpression(List<Expression> expressions) {
        String id = CommonHelper.getLoginConfig().getmUserInfo().getId();
        ExpressionService service = ServiceFactory.create(ExpressionService.class);
        DeleteExpressionBean deleteExpressionBean = new DeleteExpressionBean();
        List<String> ids = new ArrayList<>();
        // An exception here is logged and the request is still sent, carrying only the fields set
        // before the exception.
        try {
            for (Expression expression : expressions) {
                ids.add(String.valueOf(expression.getId()));
            }
            deleteExpressionBean.setExpressions(ids);
            deleteExpressionBean.setUserId(Long.valueOf(id));
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        Gson gson = new Gson();
        RequestBody body = RequestBody
                .create(MediaType
                                .parse("application/json; charset=utf-8"),
                        gson.toJson(deleteExpressionBean));
        return service.deleteUserExpressions(body).subscribeOn(Schedulers.io("EUC-exp5"))
                .map(baseResponse -> {
                    if (baseResponse.isSussess()) {
                        // The same objects the caller passed are deleted locally, so they must
                        // match stored rows.
                        mDataSource.deleteExpressions(expressions.toArray(new Expression[0]));
                        return true;
                    }
                    return false;
                }).subscribeOn(Schedulers.io("EUC-exp6"));
    }

    /**
     * Downloads the user's full expression list, upserts it locally, then deletes local rows the
     * server no longer has. Returns nothing and only logs errors.
     */
    public static void queryUserExpression() {
        try {
            //noinspection unchecked
            ServiceFactory.create(ExpressionService.class)
                    .queryUserExpression(CommonHelper.getUserId())
                    .subscribeOn(Schedulers.io("EUC-exp7"))
                    .subscribe(baseResponse -> {
                        if (baseResponse.isSussess()) {
                            List<Expression> expressions = new ArrayList<>();
                            for (QueryExpressionBean queryExpressionBean : baseResponse.getData()) {
                                // Each bean's position in the server list is passed along with it,
                                // e.g. the third bean gets 2. Because `indexOf` is used, a
                                // repeated bean gets the index of its first occurrence.
                                expressions.add(Expression
                                        .createByBean(queryExpressionBean,
                                                baseResponse.getData().indexOf(queryExpressionBean)));
                            }
                            // An empty server list inserts nothing, but the pruning below then
                            // removes every local expression.
                            if (expressions.size() > 0) {
                                mDataSource.insertExpressions(expressions);
                            }
                            List<Expression> expressionsLocal = mDataSource.getExpressions();
                            List<Expression> deleteList = new ArrayList<>();
                            for (Expression expression : expressionsLocal) {
                                // Whether a row is kept depends on `Expression.equals` against the
                                // freshly built list.
                                if (!expressions.contains(expression)) {
                                    deleteList.add(expression);
                                }
                            }
                            if (deleteList.size() > 0) {
                                mDataSource.deleteExpressions(deleteList.toArray(new Expression[0]));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            XLog.e(TAG, "[queryUserExpression] err:" + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches failures thrown while building or subscribing the request. Errors from the
            // request itself go to the error consumer above.
            XLog.e(TAG, e);
        }
    }

    /**
     * Moves the given expressions above all others, keeping their order, and emits whether the
     * server accepted the new weights.
     */
    public static Single<Boolean> topUserExpression(final List<Expression> expressions) {
        return Single.create((SingleOnSubscribe<Integer>)
                emitter -> emitter.onSuccess(mDataSource.getMaxWeight())
        ).subscribeOn(Schedulers.io("EUC-exp8"))
                .flatMap((Function<Integer, SingleSource<BaseResponse<String>>>) integer -> {
                    // Counts backwards so the first item gets the largest weight. With a maximum
                    // of 10 and three items, index 2 gets 11, index 1 gets 12 and index 0 gets 13.
                    for (int i = expressions.size() - 1; i >= 0; i--) {
                        expressions.get(i).setWeight(integer + (expressions.size() - i));
                    }
                    // The caller's objects are changed and saved locally before the request, so a
                    // failed request leaves the local order already changed.
                    mDataSource.updateExpression(expressions.toArray(new Expression[0]));
                    ExpressionService service = ServiceFactory.create(ExpressionService.class);
                    TopExpressionBean topExpressionBean = new TopExpressionBean();
                    List<TopExpressionBean.ExpressionWeightBean> list = new ArrayList<>();
                    TopExpressionBean.ExpressionWeightBean expressionWeightBean;
                    for (Expression tempExpression : expressions) {
                        expressionWeightBean = new TopExpressionBean.ExpressionWeightBean();
                        expressionWeightBean.setId(tempExpression.getId());
                        // Sends each id together with the weight just computed, so server and
                        // local weights match.
                        expressionWeightBean.setSortWeight(tempExpression.getWeight());
                        list.add(expressionWeightBean);
                    }
                    topExpressionBean.setUserExpressionTops(list);
                    topExpressionBean.setUserId(Long.valueOf(CommonHelper.getLoginConfig().getmUserInfo().getId()));
                    Gson gson = new Gson();
                    RequestBody body = RequestBody
                            .create(MediaType
                                            .parse("application/json; charset=utf-8"),
                                    gson.toJson(topExpressionBean));
                    return service.topUserExpression(body);
                }).subscribeOn(Schedulers.io("EUC-exp9")).map(response -> {
                    XLog.i(TAG, "[topUserExpression] response:" + response);
                    return response.isSussess();
                }).subscribeOn(Schedulers.io("EUC-exp10"));
    }

    /**
     * Stream of the locally stored list from the data source, which later local inserts and
     * deletes can update.
     */
    public Flowable<List<Expression>> getExpressionsRx() {
        return mDataSource.getExpressionsRx();
    }

    /**
     * `addExpression` treats a null result from this lookup as "not stored yet".
     */
    public Expression getExpression(String md) {
        return mDataSource.getExpressionByMd(md);
    }
}
