/*
 * Builds an in-memory two-level tree for browsing the cloud disk: a locally made root entry, a
 * first level of doc-type folders, and a second level holding the caller's entries grouped by
 * doctype. The constructor does all the work once. After that, goForward steps one level down,
 * giving the first level for the root and the grouped list for a first-level entry. Every lookup
 * relies on GeneralFileInfo equality, which compares docid only.
 */
package com.jallaza.im.ui.cloud.entities;

import android.content.Context;

import com.jallaza.im.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云盘根目录Wrapper，包含根目录信息，第一级子目录信息，第二级子目录信息。
 * 可以通过goForward获取需要的目录信息
 */


public class CloudRootDirWrapper {

    public static final String ROOT_FILE_DOCID = "root";
    //对应用户云盘信息，自定义文件夹，群组云盘，共享/扩展文件，归档文件夹
    private static String[] DOC_TYPE = {GeneralFileInfo.DOC_TYPE_USER, GeneralFileInfo.DOC_TYPE_CUSTOM,
            GeneralFileInfo.DOC_TYPE_GROUP, GeneralFileInfo.DOC_TYPE_SHARE, GeneralFileInfo.DOC_TYPE_ARCHIVE};
    /**
     * Same array as DOC_TYPE, so each first-level entry's docid equals its doctype string; for
     * example, the user entry has docid and doctype both "userdoc".
     */
    private static String[] DOC_ID = DOC_TYPE;
    private static int[] DOC_NAME = {R.string.cloud_root_user_doc, R.string.cloud_root_custom_doc,
            R.string.cloud_root_group_doc, R.string.cloud_root_shared_doc, R.string.cloud_root_archive_doc};
    private static int[] DOC_ICON = {R.drawable.cloud_dir_personal, R.drawable.cloud_dir_documents,
            R.drawable.cloud_dir_group, R.drawable.cloud_dir_share, R.drawable.cloud_dir_archived};
    private List<GeneralFileInfo> firstPage = new ArrayList<>();
    /**
     * Filled by createSecondPage, and hashed by docid through GeneralFileInfo.equals and hashCode.
     */
    private Map<GeneralFileInfo, List<GeneralFileInfo>> docsMap = new HashMap<>();
    //根目录
    private GeneralFileInfo rootInfo;
    private Context mContext;


    public CloudRootDirWrapper(Context context, List<GeneralFileInfo> infos, boolean isAsrApp) {
        // The context must be set first because the next two calls read string resources, and the
        // first level must exist before createSecondPage uses its entries as map keys.
        mContext = context;
        createRootInfo();
        //第一层级，按docType划分
        createFirstPage(isAsrApp);
        //第二层级，按docType归类传入的目录
        createSecondPage(infos);
    }

    /**
     * 创建本地存放用的根目录（非服务器返回）
     */
    private void createRootInfo() {
        if (rootInfo == null) {
            rootInfo = new GeneralFileInfo(GeneralFileInfo.FileInfoType.ROOT);
            rootInfo.infos.put(GeneralFileInfo.INFO_DOCID, ROOT_FILE_DOCID);
            rootInfo.infos.put(GeneralFileInfo.INFO_NAME, mContext.getResources().getString(R.string.cloud_title_default));
        }
    }

    /**
     * 创建第一层级docType，
     * 用户云盘信息，自定义文件夹
     *
     * @param isAsrApp 控制自定义文件夹是否显示
     */
    private void createFirstPage(boolean isAsrApp) {
        //用户云盘信息永远是第一个
        firstPage.add(GeneralFileInfo.generateFileInfo(GeneralFileInfo.FileInfoType.ROOT, mContext.getResources().getString(DOC_NAME[0]), DOC_ID[0], DOC_TYPE[0], DOC_ICON[0]));

        if (isAsrApp) {
            //自定义文件夹按需显示
            firstPage.add(GeneralFileInfo.generateFileInfo(GeneralFileInfo.FileInfoType.ROOT, mContext.getResources().getString(DOC_NAME[1]), DOC_ID[1], DOC_TYPE[1], DOC_ICON[1]));
        }
    }

    /**
     * 创建第二层级docType下的各自信息
     */
    private void createSecondPage(List<GeneralFileInfo> infos) {
        for (GeneralFileInfo info : firstPage) {
            docsMap.put(info, new ArrayList());
        }
        // Entries whose doctype matches no first-level entry find no list and are dropped. This
        // covers group, share and archive entries, custom entries when isAsrApp is false, and
        // entries with no doctype.
        for (GeneralFileInfo info : infos) {
            List secondPage = docsMap.get(getDocInfoByDocType(info.getInfoDoctype()));
            if (secondPage != null) {
                secondPage.add(info);
            }
        }
    }

    private GeneralFileInfo getDocInfoByDocType(String docType) {
        for (GeneralFileInfo info : firstPage) {
            if (info.getInfoDoctype().equals(docType)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 获取根目录信息
     */
    public GeneralFileInfo getRootInfo() {
        return rootInfo;
    }

    /**
     * 获取客户需要查询的下级目录信息
     *
     * @return 如果是根目录返回第一层级数据;
     * 否则返回对应第一层级目录下的第二层级数据
     */
    public List<GeneralFileInfo> goForward(GeneralFileInfo info) {
        // Any info whose docid is "root" counts as the root. Otherwise the live internal list is
        // returned, so a caller's changes to it persist; an info that is not a first-level entry,
        // or null, gets null.
        if (rootInfo.equals(info)) {
            return firstPage;
        } else {
            return docsMap.get(info);
        }
    }


}
