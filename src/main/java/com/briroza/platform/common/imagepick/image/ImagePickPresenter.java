/*
 * Sets the contract between the picker screen and its presenter. init loads albums when the screen
 * first shows, and getAlbums reloads them. The presenter pushes each result or selection change
 * back through the ImageView callbacks. ImageView adds album, image, title, count and single-item
 * updates to BaseView, plus the Context that string resources are read from.
 */
package com.briroza.platform.common.imagepick.image;

import android.app.Activity;
import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.imagepick.model.AlbumInfo;
import com.briroza.platform.common.imagepick.model.MediaInfo;

import java.util.List;

public interface ImagePickPresenter extends BasePresenter<ImagePickPresenter.ImageView> {

    void init(Activity activity);

    /**
     * 获取相册信息
     */
    void getAlbums(Activity activity);

    interface ImageView extends BaseView {
        /**
         * 更新相册的信息
         *
         * @param list 相册信息
         */
        void updateAlbums(List<AlbumInfo> list);

        /**
         * 更新文件列表
         *
         * @param list 文件信息
         */
        void updateImages(List<MediaInfo> list);

        /**
         * 更新标题
         *
         * @param title 标题
         */
        void updateTitle(String title);

        /**
         * 更新选择的个数
         *
         * @param num 已选择
         */
        void updateSelectNum(int num);

        /**
         * 更新单个媒体项
         *
         * @param info 更新Media
         */
        void updateImageView(MediaInfo info);

        /**
         * 获取Context
         *
         * @return Context
         */
        Context getContext();


    }
}
