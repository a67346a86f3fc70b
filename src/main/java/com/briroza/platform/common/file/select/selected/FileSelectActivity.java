/*
 * Screen that lists the files currently held by ChatFileSelector and lets the user drop one by
 * tapping its checkbox. onCreate builds the top bar and the RecyclerView, then asks the presenter
 * for the selection. The presenter answers through updateFiles, which replaces the adapter data
 * and rewrites the count in the title. The back button and each checkbox do not do their work in
 * the listener: the listener packs its arguments and a join point into an around-closure and hands
 * it to AspectHookManager, so onBackClick or onCheckboxClick runs only if that manager invokes the
 * closure.
 */
package com.briroza.platform.common.file.select.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 已选择文件
 *
 */
public class FileSelectActivity extends BaseActivity<FileSelectPresenter> implements FileSelectPresenter.FileSelectView {

    /**
     * Static description of the back-click method, built once and shared by every join point the
     * top-bar listener creates.
     */
    private static JoinPoint.StaticPart backJoinPoint = null;

    RecyclerView mSelectRV;
    private FileSelectAdapter mAdapter;

    private TopBar mTopBar;

    static {
        // Runs at class initialization, so backJoinPoint is set before any instance can register a
        // click listener.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FileSelectActivity.java", FileSelectActivity.class);
        // Arguments follow the order Factory.makeMethodSig takes: kind, modifier string, method
        // name, declaring type, parameter types, parameter names, exception types (empty) and
        // return type. The trailing 0 is the line number recorded in the static part.
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                        "com.briroza.platform.common.file.select.selected.FileSelectActivity", "android.view.View", "view", "",
                        "void"), 0);
    }

    /**
     * Plain launch with no extras; the screen reads its data from the ChatFileSelector singleton
     * instead.
     */
    public static void start(Activity from){
        from.startActivity(new Intent(from,FileSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_file_select);

        mSelectRV = findViewById(R.id.select_files);
        // Must come before initView, because initView's presenter call reaches updateFiles at
        // once, and updateFiles writes mTopBar's title.
        initTopBar(this);
        initView();

    }

    private void initTopBar(Activity activity) {
        //初始化标题栏
        mTopBar = TopBar.inflate(activity);
        // The click body runs through AspectHookManager as an around closure. The real work is in
        // onBackClick.
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
                    //点击事件交给切面处理
                    try {
                        // The activity is both this and target, and the view is the only argument,
                        // matching the parameters declared in backJoinPoint.
                        JoinPoint joinPoint = Factory.makeJP(backJoinPoint, this, this, v);
                        AspectHookManager hookManager = AspectHookManager.aspectOf();
                        // Index order must match FileSelectActivity$BackClosure.run: activity,
                        // then view, then join point.
                        Object[] state = {this, v, joinPoint};
                        hookManager.onLambdaClickLitener(new FileSelectActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow throws the original Throwable unchanged, even a checked one the
                        // lambda cannot declare, so the throw statement here never completes
                        // normally.
                        throw rethrow(throwable);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER)
                .title(String.format(getResources().getString(R.string.file_select_title),0));
    }

    /**
     * The actual back-click behaviour, reached through FileSelectActivity$BackClosure.
     */
    static final void onBackClick(FileSelectActivity activity, View v, JoinPoint joinPoint) {
        // Acts as the system back key, then reports the click to SensorsData auto-tracking.
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectRV.setLayoutManager(linearLayoutManager);
        // Starts empty; rows appear only after the presenter pushes a list into updateFiles.
        mAdapter = new FileSelectAdapter(new ArrayList<>());
        mSelectRV.setAdapter(mAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.cloud_divider));
        mSelectRV.addItemDecoration(itemDecoration);

        // getSelectFiles calls straight back into updateFiles, so the presenter's view must
        // already be registered when this runs.
        mPresenter.getSelectFiles();

    }


    @Override
    protected FileSelectPresenter initPresenter() {
        // A fresh presenter for each activity; its register and unregister calls open and clear
        // the selection-monitor subscription.
        return new FileSelectPresenterImpl();
    }

    @Override
    protected void onDestroy() {
        // Dismisses whatever dialog the shared DialogUtils instance holds before the activity goes
        // away.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    /**
     * 显示一个错误信息
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateFiles(List<ChatFileInfo> fileInfos) {
        // Swaps in the whole list rather than patching it, so each call must pass the complete
        // current selection.
        mAdapter.replaceData(fileInfos);

        // The list size fills the title's placeholder; for example, three selected files put 3
        // into the file_select_title format.
        mTopBar.title(String.format(getResources().getString(R.string.file_select_title),fileInfos.size()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row adapter for the selected files; a tap on a row's checkbox removes that file from the
     * shared selection.
     */
    static class FileSelectAdapter extends BaseQuickAdapter<ChatFileInfo, BaseViewHolder> {

        private static JoinPoint.StaticPart checkboxJoinPoint = null;

        static {
            // Same static-part setup as the activity, but for the checkbox listener, whose
            // parameters are the item and the view.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FileSelectActivity.java", FileSelectAdapter.class);
            checkboxJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("100a", "lambda$convert$0",
                            "com.briroza.platform.common.file.select.selected.FileSelectActivity$FileSelectAdapter",
                            "com.briroza.platform.common.file.select.ChatFileInfo:android.view.View", "item:v", "", "void"), 0);
        }

        FileSelectAdapter(List<ChatFileInfo> data) {
            // Binds each ChatFileInfo to the file_file_item row layout.
            super(R.layout.file_file_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatFileInfo item) {
            // A null entry leaves the row unbound.
            if (item == null){
                return ;
            }

            // Time, size, icon (chosen from the file name) and name are all read from the
            // underlying File on each bind.
            helper.setText(R.id.chat_file_modified, TimeUtil.formatConversationTime(mContext,item.getFile().lastModified()));
            helper.setText(R.id.chat_file_length, PickerUtil.getFileSizeString(item.getFile().length()));
            helper.setImageResource(R.id.chat_file_img, ChatFileUtil.getFileIcon(item.getFile().getName()));
            helper.setText(R.id.chat_file_title, item.getFile().getName());
            // The checkbox mirrors isSelect, so a selected file shows as ticked.
            helper.setChecked(R.id.chat_file_checkbox,item.isSelect());

            helper.setOnClickListener(R.id.chat_file_checkbox, v -> {
                //点击事件交给切面处理
                JoinPoint joinPoint = Factory.makeJP(checkboxJoinPoint, null, null, item, v);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                // Order must match CheckboxClosure.run: item, view, join point. The join point is
                // made with null this and target because the handler is static.
                Object[] state = {item, v, joinPoint};
                try {
                    hookManager.onLambdaClickLitener(new FileSelectActivity$FileSelectAdapter$CheckboxClosure(state)
                            .linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    // Unlike the back listener, this listener wraps a failure in a
                    // RuntimeException instead of rethrowing it as it is.
                    throw new RuntimeException(throwable);
                }
            });


        }

        static final void onCheckboxClick(ChatFileInfo item, View v, JoinPoint joinPoint) {
            // Only removes the item from the shared selector and does not touch the row. The list
            // shrinks only when a SELECTED_REMOVE event reaches the presenter, which then pushes
            // the new selection.
            ChatFileSelector.getInstance().removeSelect(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

}
