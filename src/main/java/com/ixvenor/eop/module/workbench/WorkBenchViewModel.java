/*
 * Holds the workbench app grid as a default list and an overflow (excess) list. They are published
 * through static LiveData that every instance and the static add and delete helpers share.
 * getBench loads the lists from the server: customer corps have the result written straight into
 * the default LiveData, while others receive a raw response for the UI to handle. updateAppRank
 * sends the current order back. The public defaultList and excessList fields are the source
 * copies; the edit and non-edit methods republish copies of them, adding a shared "add" tile only
 * outside edit mode.
 */
package com.ixvenor.eop.module.workbench;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean;
import com.ixvenor.eop.module.workbench.bean.GetWorkbenchListRequest;
import com.ixvenor.eop.module.workbench.bean.UpdateSortRequest;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class WorkBenchViewModel extends ViewModel {
    private final static String KEY_MAIL_106_DELETE = "mail_is_delete_new";
    /**
     * Static, so all instances and the static helpers share one list; the initial empty lists let
     * getValue be used without a null check.
     */
    public static MutableLiveData<List<BenchInfo>> defaultListLiveData = new MutableLiveData<>(new ArrayList<>());
    public static MutableLiveData<List<BenchInfo>> excessListLiveData = new MutableLiveData<>(new ArrayList<>());
    public static MutableLiveData<Boolean> editStatus = new MutableLiveData<>(false);
    public List<BenchInfo> defaultList = new ArrayList<>();
    public List<BenchInfo> excessList = new ArrayList<>();
    public MutableLiveData<BaseResponse<GetUserAllOrPartAppListBean>> responseMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> updateAppRankLiveData = new MutableLiveData<>();
    /**
     * A single shared placeholder with custom type 2, appended as the add tile by
     * myAppListNotEdit.
     */
    public static BenchInfo add;
    static {
        add = new BenchInfo();
        add.setCustomType(2);
    }

    public static void addItem(BenchInfo info) {
        // The default area holds at most 14 items. For example, with 14 already present, the new
        // item goes to the front of the excess list instead.
        if (defaultListLiveData.getValue().size() < 14) {
            // The current list is changed in place and the same object is posted back so that
            // observers are notified.
            defaultListLiveData.getValue().add(info);
            defaultListLiveData.postValue(defaultListLiveData.getValue());
        } else {
            excessListLiveData.getValue().add(0, info);
            excessListLiveData.postValue(excessListLiveData.getValue());
        }
    }

    public static void deleteItem(BenchInfo info) {
        // Removed from both lists because the item may sit in either one; a list that lacks it is
        // left unchanged.
        defaultListLiveData.getValue().remove(info);
        excessListLiveData.getValue().remove(info);
        defaultListLiveData.postValue(defaultListLiveData.getValue());
        excessListLiveData.postValue(excessListLiveData.getValue());
    }

    public void myAppListInEdit() {
        // The copies keep the source lists free of anything observers do with the posted lists.
        List<BenchInfo> defaultList = new ArrayList<>(this.defaultList);
        List<BenchInfo> excessList = new ArrayList<>(this.excessList);


        //编辑模式 无需+
        defaultListLiveData.postValue(defaultList);
        excessListLiveData.postValue(excessList);
    }

    public void myAppListNotEdit() {
        // Customer corps show no add tile, and in that case nothing is republished.
        if (CropTypeUtils.isCustomerCropType()) {//无需+
            return;
        }

        // 非编辑模式需要一个添加按钮
        List<BenchInfo> defaultList = new ArrayList<>(this.defaultList);
        List<BenchInfo> excessList = new ArrayList<>(this.excessList);
        // The add tile goes after the last visible item: at the end of the excess list when both
        // lists have items, at the end of the default list when the excess list is empty, and into
        // the excess list when the default list is empty. For example, 3 default items and 0
        // excess items give a default list of 4 with the tile last.
        if (!defaultList.isEmpty()) {
            if (!excessList.isEmpty()) {
                excessList.add(add);
            } else {
                defaultList.add(add);
            }
        } else {
            excessList.add(add);
        }
        defaultListLiveData.postValue(defaultList);
        excessListLiveData.postValue(excessList);

    }

    public void getBench() {
        long id = CommonHelper.getCropId();
        String userId = CommonHelper.getUserId();

        // Failures in both branches are reported as a response with code -1 on
        // responseMutableLiveData.
        if (CropTypeUtils.isCustomerCropType()) {
            WorkBenchUserCase
                    .getCustomerWorkBenchList(String.valueOf(id), userId)
                    .subscribe(response -> defaultListLiveData.setValue(response.getData()), e -> {
                        XLog.w("工作台", e.getMessage());
                        BaseResponse<GetUserAllOrPartAppListBean> response = new BaseResponse<>();
                        response.setCode(-1);
                        responseMutableLiveData.postValue(response);
                    });
        } else {
            WorkBenchUserCase
                    .getWorkbenchList(new GetWorkbenchListRequest(0, CommonHelper.getCropId(), CommonHelper.getUserId(), DeviceUtil.getAppVersionName(), "android"))
                    .subscribe(response -> responseMutableLiveData.postValue(response), e -> {
                        XLog.w("工作台", e.getMessage());
                        BaseResponse<GetUserAllOrPartAppListBean> response = new BaseResponse<>();
                        response.setCode(-1);
                        responseMutableLiveData.postValue(response);
                    });
        }


    }

    public void updateAppRank() {
        List<String> idList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        // Entries with a null id are skipped. The default ids and the excess ids are sent as two
        // JSON arrays in list order, so the displayed order becomes the saved ranking.
        for (BenchInfo benchInfo : defaultList) {
            if (benchInfo.getId() != null) {
                idList.add(benchInfo.getId());
            }
        }
        for (BenchInfo benchInfo : excessList) {
            if (benchInfo.getId() != null) {
                nameList.add(benchInfo.getId());
            }
        }
        WorkBenchUserCase.updateSort(new UpdateSortRequest("0", CommonHelper.getCropId(), JsonUtils.toJson(idList), JsonUtils.toJson(nameList), CommonHelper.getUserId())).subscribe(response -> updateAppRankLiveData.postValue(response), e -> {
            XLog.w("工作台", e.getMessage());
            // A failure is turned into a response with code -1 so that observers still get a
            // result.
            BaseResponse response = new BaseResponse<>();
            response.setCode(-1);
            updateAppRankLiveData.postValue(response);
        });

    }

    /**
     * 删除旧的邮件数据库（只执行一次）
     */
    public void removeEmailTable(Context context) {
        // Runs on a separate thread because it deletes files and writes preferences.
        new Thread() {
            @Override
            public void run() {
                // The flag limits the deletion to one run. It is set after the delete attempt, so
                // an interruption before that point lets a later call try again.
                if (!MFSPHelper.getBoolean(KEY_MAIL_106_DELETE, false)) {
                    String path = "/data/data/" + context.getPackageName() + "/databases/";
                    FileUtils.deleteMailDataBase(new File(path));//直接删除app下邮件数据库
                }
                MFSPHelper.setBoolean(KEY_MAIL_106_DELETE, true);
            }
        }.start();


    }

}
