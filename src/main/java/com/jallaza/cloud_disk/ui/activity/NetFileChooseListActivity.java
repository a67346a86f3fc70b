package com.jallaza.cloud_disk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.databinding.ActivityNetFileChooseListBinding;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;

import java.util.ArrayList;

/**
 * The files chosen so far for sending into a chat; a file opens its preview.
 */
public class NetFileChooseListActivity extends BaseActivity {
    public static final String EXTRA_CHOICE_LIST = "extra_choice_list";

    public static void start(Activity activity, ArrayList<CloudFileListBean> choiceList) {
        Intent intent = new Intent(activity, NetFileChooseListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CHOICE_LIST, choiceList);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNetFileChooseListBinding binding = ActivityNetFileChooseListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ArrayList<CloudFileListBean> choiceList = getIntent().getParcelableArrayListExtra(EXTRA_CHOICE_LIST);
        if (choiceList == null) {
            choiceList = new ArrayList<>();
        }
        TopBar.inflate(this).title("已选择(" + choiceList.size() + ")")
                .leftImg(R.drawable.top_back_black, v -> finish());
        NetSpaceAdapter adapter = new NetSpaceAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.replaceData(choiceList);
        adapter.setOnItemClickListener((a, view, position) -> {
            CloudFileListBean bean = adapter.getData().get(position);
            if (bean != null && bean.type == CloudFileListBean.TYPE_FILE) {
                NetPreviewActivity.start(bean);
            }
        });
    }
}
