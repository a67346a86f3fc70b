/*
 * Lists media albums in a ListView and passes the tapped album to a callback set by the host. Once
 * the activity exists, the fragment finds its views and starts loading. MediaLoaderUtil first
 * loads thumbnails for the requested media type and then queries albums: the expression set, or
 * the albums of that type. Results arrive in queryAlbunsComplete, which builds the list adapter
 * and hides the loading layout. When no album is found, it swaps the loading tips for the empty
 * notice instead.
 */
package com.briroza.platform.common.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.platform.common.R;
import com.briroza.platform.common.picker.adapter.PickerAlbumAdapter;
import com.briroza.platform.common.picker.model.AlbumInfo;
import com.briroza.platform.common.picker.util.MediaLoaderUtil;
import com.briroza.platform.framework.function.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PickerAlbumFragment extends TFragment implements AdapterView.OnItemClickListener {

    private ListView albumListView;
    private List<AlbumInfo> albumInfolist = new ArrayList<>();
    private PickerAlbumAdapter albumAdapter;
    private LinearLayout loadingLay;
    private TextView loadingTips, loadingEmpty;
    /**
     * 命令回调
     */
    private Consumer<AlbumInfo> mConsumer;

    public PickerAlbumFragment() {
        setContainerId(R.id.picker_album_fragment);
    }

    public void setOnAlbumItemClickListener(Consumer<AlbumInfo> consumer) {
        this.mConsumer = consumer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picker_image_folder_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before loading starts, because queryAlbunsComplete writes into them.
        findViews();
        loadData();
    }

    private void findViews() {
        loadingLay = (LinearLayout) findView(R.id.picker_image_folder_loading);
        loadingTips = (TextView) findView(R.id.picker_image_folder_loading_tips);
        loadingEmpty = (TextView) findView(R.id.picker_image_folder_loading_empty);
        albumListView = (ListView) findView(R.id.picker_image_folder_listView);

        albumListView.setOnItemClickListener(this);
    }

    private void loadData() {
        // The media type stays 3 when there are no arguments or no media_type entry.
        int type = 3;
        if (getArguments() != null) {
            type = getArguments().getInt("media_type", 3);
        }
        // The activity's for_expression extra chooses which album query runs; thumbnails for the
        // type are loaded in both branches.
        if (getActivity().getIntent()
                .getBooleanExtra("for_expression", false)) {
            MediaLoaderUtil.loadThumbnails(getActivity(), type);
            MediaLoaderUtil.loadMediaForExpression(getActivity(), this::queryAlbunsComplete);
        } else {
            MediaLoaderUtil.loadThumbnails(getActivity(), type);
            MediaLoaderUtil.loadMediaWithAlbum(getActivity(), type, this::queryAlbunsComplete);
        }
    }

    private void queryAlbunsComplete(List<AlbumInfo> infos) {
        // The list is stored before the checks below, so it is replaced even when the fragment has
        // left its activity or the result is null.
        albumInfolist = infos;
        // Results that arrive after the fragment has detached are dropped, since the adapter needs
        // the activity as its context.
        if (getActivity() == null) {
            return;
        }

        // A null result leaves the loading layout as it was.
        if (albumInfolist == null) {
            return;
        }

        albumAdapter = new PickerAlbumAdapter(getActivity(), albumInfolist);
        albumListView.setAdapter(albumAdapter);

        // With no albums the layout stays visible, but it shows the empty notice instead of the
        // loading tips.
        if (albumInfolist.size() > 0) {
            loadingLay.setVisibility(View.GONE);
        } else {
            loadingLay.setVisibility(View.VISIBLE);
            loadingTips.setVisibility(View.GONE);
            loadingEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mConsumer != null) {
            // The tapped position indexes albumInfolist directly, because that is the same list
            // given to the adapter.
            mConsumer.accept(albumInfolist.get(position));
        }
        // The tap is reported to analytics whether or not a consumer is set.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * Listener shape for an album tap; setOnAlbumItemClickListener takes a Consumer instead.
     */
    public interface OnAlbumItemClickListener {
        void onAlbumItemClick(AlbumInfo album);
    }

}
