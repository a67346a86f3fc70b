/*
 * Singleton that runs file uploads through the IClient selected by a CloudConfig; init must run
 * before uploads. Each upload builds an UploadResult with a unique task id, hands that id to the
 * callback's taskId, then runs the client call on the io scheduler inside an Observable whose
 * Disposable is kept in mUploadTasks under the id. Results come back on the main thread, where
 * success and failure both drop the entry and call onComplete, so cancelUpload only reaches
 * uploads still running.
 */
package com.jallaza.oss.protocol;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocolImpl.AliClient;
import com.jallaza.oss.protocolImpl.HuaweiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OsManager {

    private OsManager(){}

    /**
     * The holder class is initialized on the first getInstance, so the JVM creates the single
     * instance once, at that point.
     */
    public static OsManager getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {

        private static final OsManager instance = new OsManager();

    }

    //配置信息
    CloudConfig mConfig ;
    //客户端类
    IClient mClient;

    boolean isInit;

    /**
     * 以taskId为Key
     */
    private Map<Long, Disposable> mUploadTasks = new ConcurrentHashMap<>();

    private long mLastTaskId;

    /**
     * @Description: 设置配置信息，并初始化
     */
    public void init(CloudConfig config) {
        if(config == null){
            throw new IllegalArgumentException("必须设置 config");
        }
        this.mConfig = config;

        // getClient must be non-null here, as equals is called on it; aLi selects AliClient and
        // HuaWei selects HuaweiClient.
        if(config.getClient().equals(CloudConfig.Client.aLi)){
            mClient = new AliClient();
        } else if(config.getClient().equals(CloudConfig.Client.HuaWei)){
            mClient = new HuaweiClient();
        }
        mClient.initClient(config);
        isInit = true;

    }

    /**
     * @Description: 上传
     */
    public void uploadFile(Context context, String fileName , String uploadFileName, boolean autoFinish, CompleteCallback completeCallback) {
        if(!isInit){
            if(completeCallback!=null){
                completeCallback.error();
            }
            return;
        }
        try {
            File uploadFile = new File(uploadFileName);
            if(uploadFile.exists()){
                // An existing file of 0 or 1 byte is rejected with a toast and error(); a missing
                // file passes this check.
                if(uploadFile.length()<=1){
                    Toast.makeText(getContext(),"文件太小,清选择合适的文件",Toast.LENGTH_SHORT).show();
                    if(completeCallback!=null){
                        completeCallback.error();
                    }
                    return;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        // An exception from the size check is only printed, and the upload goes on.
        UploadResult result = getUploadResult(uploadFileName);
        // completeCallback is used without a null check from here on.
        completeCallback.taskId(result.getTaskId());


     // The client call runs when subscribed, on an io thread, and reports through the emitter.
     Disposable disposable   =  Observable.<UploadResult>create(emitter ->{mClient.uploadFile(result,fileName,uploadFileName,autoFinish,emitter);})
                .doOnSubscribe(disposable1 -> {
                    // Stored under the task id so cancelUpload can dispose this upload.
                    mUploadTasks.put(result.getTaskId(),disposable1);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResult -> {onSuccess(completeCallback,uploadResult);},
                        e -> {
                            onError(completeCallback,result,e);
                        });

     // Only a LifecycleOwner context ties the upload to its destruction; with any other context it
     // runs until it ends or is cancelled.
     if(context instanceof LifecycleOwner){
         ((LifecycleOwner)context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
             @Override
             public void onDestroy(LifecycleOwner owner) {
                 disposable.dispose();
                 mUploadTasks.remove(result.getTaskId());
             }
         });
     }
    }
    /**
     * 分片上传
     */
    public Disposable multipartUploadFile(String fileName , String uploadFileName, boolean autoFinish, CompleteCallback completeCallback){
        // Unlike uploadFile this skips the init and size checks and the lifecycle binding, and
        // returns the Disposable for the caller to keep.
        UploadResult result = getUploadResult(uploadFileName);
        completeCallback.taskId(result.getTaskId());

       return  Observable.<UploadResult>create(emitter ->{mClient.multipartUploadFile(result,fileName,uploadFileName,autoFinish,emitter);})
                .doOnSubscribe(disposable1 -> {
                    mUploadTasks.put(result.getTaskId(),disposable1);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResult -> {onSuccess(completeCallback,uploadResult);},
                        e -> {
                            onError(completeCallback,result,e);
                        });
    }

    private void onSuccess(CompleteCallback completeCallback,UploadResult result){
        mUploadTasks.remove(result.getTaskId());
        completeCallback.onComplete(result);
    }
    private void onError(CompleteCallback completeCallback,UploadResult result,Throwable e){
        mUploadTasks.remove(result.getTaskId());
        // Failures also arrive through onComplete, marked with code 500 and the exception text;
        // error() is not called.
        result.setCode(500);
        result.setDesc(e.toString());
        completeCallback.onComplete(result);
    }


    private UploadResult getUploadResult(String uploadFileName) {
        UploadResult uploadResult = new UploadResult();
        uploadResult.setPath(uploadFileName);
        // The task id is the current time in milliseconds, raised past the last id when needed,
        // so every upload gets its own id in mUploadTasks.
        long taskId;
        synchronized (this) {
            // Two uploads in the same millisecond 5000 get 5000 and 5001; a clock step back still
            // yields mLastTaskId + 1.
            taskId = Math.max(mLastTaskId + 1, System.currentTimeMillis());
            mLastTaskId = taskId;
        }
        uploadResult.setTaskId(taskId);
        return uploadResult;
    }


    public void cancelUpload(long taskId){
        // Unknown, finished or already cancelled ids do nothing.
        if(!mUploadTasks.containsKey(taskId)){
            return;
        }

        Disposable uploadTask = mUploadTasks.get(taskId);
        mUploadTasks.remove(taskId);
        if(uploadTask != null && !uploadTask.isDisposed()){
            uploadTask.dispose();
        }

    }




    private Context CONTEXT_INSTANCE;
    /**
     * Resolves the application Context lazily; the Toast in uploadFile uses it instead of the
     * context parameter.
     */
    public Context getContext(){
        if(CONTEXT_INSTANCE!=null){
            return CONTEXT_INSTANCE;
        }
        synchronized (OsManager.class){
            if(CONTEXT_INSTANCE == null){
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method currentActivityThread = activityThread.getMethod("currentActivityThread");
                    Object invoke = currentActivityThread.invoke(activityThread);
                    Method getApplication = invoke.getClass().getMethod("getApplication");
                    CONTEXT_INSTANCE = (Context) getApplication.invoke(invoke);
                }catch (Exception e){
                    // On failure CONTEXT_INSTANCE stays null, and the next call tries the
                    // reflection again.
                    e.printStackTrace();
                }
            }
        }

        return CONTEXT_INSTANCE;
    }
}
