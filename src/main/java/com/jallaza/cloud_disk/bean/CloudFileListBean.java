/*
 * Models one cloud-disk entry, a file or a folder according to its type field, as public fields,
 * together with fields for selection, display name, recent viewing and transfer state. It is a
 * Parcelable, so it can travel in Intents and Bundles. writeToParcel flattens each instance field
 * in one fixed order, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order. clone returns a shallow copy. The int constants name the coded values
 * that the comments give for type, fileType, documentType, sourceType and sharing.
 */
package com.jallaza.cloud_disk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declaring Cloneable is what lets super.clone in clone copy the object instead of throwing
 * CloneNotSupportedException.
 */
public class CloudFileListBean implements Parcelable, Cloneable {
    //file 1/folder 2
    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 2;

    //Word 2  PPT 4  Excel 3
    public static final int FILE_TYPE_WORD = 2;
    public static final int FILE_TYPE_EXCEL = 3;
    public static final int FILE_TYPE_PPT = 4;

    //在线文档 2/本地linked file 1
    public static final int DOCUMENT_TYPE_ONLINE = 2;
    public static final int DOCUMENT_TYPE_LOCAL = 1;

    //sourceType 1upload from local, 2重命名上传文件
    public static final int SOURCE_TYPE_IM = 1;
    public static final int SOURCE_TYPE_YZ_CLOUD = 2;

    //1/0 是否开启共享权限 在线查看/浏览 OnlineFilePreview 中没有此字段
    public static final int ONLINE_FILE_OPEN_SHARE = 1;
    public static final int ONLINE_FILE_NOT_OPEN_SHARE = 0;

    public static final int ONLINE_FILE_AUTH_VIEW = 9;
    public static final int ONLINE_FILE_AUTH_EDIT = 12;

    /**
     * parcelable
     */
    public static final Creator<CloudFileListBean> CREATOR = new Creator<CloudFileListBean>() {
        // Delegates to the protected constructor, so the parcel must have been filled by
        // writeToParcel for the fields to line up.
        @Override
        public CloudFileListBean createFromParcel(Parcel in) {
            return new CloudFileListBean(in);
        }

        // Allocates an array of the requested size with every slot null.
        @Override
        public CloudFileListBean[] newArray(int size) {
            return new CloudFileListBean[size];
        }
    };

    /**
     * fileName	文件名
     */
    public String fileName;

    /**
     * 0/1/2 1:新增的个人/部门/企业目录
     */
    public int enterprisePub;

    /*
    delete_byUsername	删除组织名
     */
    public String deleteByUsername;

    /**
     * ownerId	部门ownerId
     */
    public String ownerId;

    /**
     * type	TypeFile = 1 | TypeFolder = 2
     */
    public int type;

    /**
     * mTime	修改时间
     */
    public long mtime;

    /**
     * path	path
     */
    public String path;

    /**
     * 新增 onlinefile 共享file状态字段
     * 0：未共享
     * 1：已共享
     */
    public int newShareAll;

    /**
     * cTime	创建时间
     */
    public long ctime;

    /**
     * lastModifyuserName	最后修改人
     */
    public String lastModifyUserName;

    /**
     * linkedFileId	linkedFileId
     */
    public String linkedFileId;

    /**
     * currentVersion	最新版本
     */
    public int currentVersion;

    /**
     * commentCount	总评论数
     */
    public int commentCount;

    /**
     * isSharing	是否正在共享
     */
    public int isSharing;

    /**
     * open_watermark	是否打开水印
     */
    public int openWatermark;

    /**
     * manuscript_box_mark	是否已经入妙笔
     */
    public int manuscriptBoxMark;

    /**
     * pinyin	文件名拼音首字母
     */
    public String pinyin;

    /**
     * fileSize	文件大小
     */
    public long fileSize;

    /**
     * sourceType	source_type	1upload from local 2重命名上传文件
     */
    public String sourceType;

    /**
     * sensitiveIgnored	是否无视敏感词，info扫描时使用
     */
    public int sensitiveIgnored;

    /**
     * inMyFocus	是否在我的关注中
     */
    public int inMyFocus;

    /**
     * actions	attr 位运算1-读 2-写 14-所有权限（与firefly协议一致）
     */
    public int actions;

    /**
     * evaluationStatus	待评价
     */
    public int evaluationStatus;

    /**
     * fileId	FileId
     */
    public String fileId;

    /**
     * status	对应JS STATUS
     */
    public int status;

    /**
     * lockedByUser	锁准定人（文件被夹返回key，用值判断是否被锁定）
     */
    public String lockedByUser;

    /**
     * teamMark	是否是enterprise team，用于批量查询判断
     */
    public int teamMark;

    /**
     * sharerId	共享人id
     */
    public String sharerId;

    /**
     * creatorId	创建人id
     */
    public String creatorId;

    /**
     * creatorName	创建人姓名
     */
    public String creatorName;

    /**
     * stickontop	是否置顶
     */
    public int stickontop;

    /**
     * unreadFileCount	子文档未读数量
     */
    public int unreadFileCount;

    /**
     * ownerName	部门名称
     */
    public String ownerName;

    /**
     * isInviteSharing	是否是邀请共享
     */
    public int isInviteSharing;

    /**
     * recentAccessUserName	最近修改人名
     */
    public String recentAccessUserName;

    /**
     * inShare	是否在共享中 (完全共享|部分共享|-1)
     */
    public int inShare;

    /**
     * inMyFavorite	是否在收藏中
     */
    public int inMyFavorite;

    /**
     * accessCount	访问次数(红豆+LinkedIn)
     */
    public int accessCount;

    /**
     * unreadedCommentCount	未读评论数
     */
    public int unreadedCommentCount;

    /**
     * roleId	角色ID
     */
    public int roleId;

    /**
     * subChildNum	文件夹数量
     */
    public int subChildNum;

    /**
     * permission	edit或者view权限
     */
    public int permission;

    /**
     * belongDepartmentPub	是否部门最近新建目录
     */
    public boolean belongDepartmentPub;

    /**
     * parentId	文件夹id
     */
    public String parentId;

    /**
     * secretLevelId	秘密等级
     */
    public int secretLevelId;

    /**
     * shareDownloadControl	文件是否允许被下载
     */
    public int shareDownloadControl;

    /**
     * belongDepartment	belongDepartment
     */
    public int belongDepartment;

    /**
     * inviteShareControl	是否允许被邀请
     */
    public int inviteShareControl;

    /**
     * belongEnterprisePub	是否企业最近新建
     */
    public int belongEnterprisePub;

    /**
     * sharerName	共享人
     */
    public String sharerName;

    /**
     * lastModifyuserId	最后修改人id
     */
    public String lastModifyUserId;

    /**
     * roamingMark	支持终端转文件标记
     */
    public int roamingMark;

    /**
     * belongPacket	是否在文件包
     */
    public int belongPacket;

    /**
     * comment	评论内容
     */
    public String comment;

    /**
     * latestVer	当前访问用户最新访问的版本
     */
    public int latestVer;

    /**
     * enterpriseId	企业id
     */
    public String enterpriseId;

    /**
     * canFocus	检查收藏和共享的时候使用
     */
    public int canFocus;

    /**
     * linkedFileExt	获取linkedFile文件后缀
     */
    public String linkedFileExt;

    /**
     * sendAccessInfoToLinkedIn	是否发送精确访问信息到LinkedIn
     */
    public int sendAccessInfoToLinkedIn;

    /**
     * fileType	Word = 2 | Excel = 3 | PPT = 4
     */
    public int fileType;

    /**
     * 是否选中
     */
    public boolean isSelect;

    /**
     * 显示用文档名
     */
    public String pathName;

    /**
     * Separate from type and fileType; the DOCUMENT_TYPE_* constants give its documented codes, 2
     * and 1.
     */
    public int documentType;

    /**
     * 文件 md5
     */
    public String fileMD5;
    /**
     * 在线文档下载链接
     */
    public String downUrl;
    /**
     * 0 cloudFile 1 linkedFile
     */
    public int source;

    public String filePath;

    /**
     * Format 文件包扩展名
     */
    public int format;

    /**
     * 最近查看时间
     */
    public long recentTime;

    /**
     * Like isSelect and isFromTransfer, a boolean that the parcel stores as a single byte.
     */
    public boolean isFromRecent;

    public int remainDelDay;

    /**
     * 是否在传输中
     */
    public boolean isFromTransfer;

    /**
     * Held as a long, so the parcel code pairs it with writeLong and readLong; an int call in
     * either place would misalign every field after it.
     */
    public long netDownloadId;

    public int netSaveType;

    public int inviteRoleId;
    //是否对公邀请共享
    public int inviteCorpObject;
    //删除时间
    public long delTime;
    //删除前所在目录
    public String delFolderId;

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel stores values without
     * names. Reading one entry out of place shifts every later field; for example, swapping the
     * reads of ownerId and type would interpret ownerId's string data as the type int.
     */
    protected CloudFileListBean(Parcel in) {
        // readString returns null when writeString was given null, so absent strings survive the
        // round trip as null.
        fileName = in.readString();
        enterprisePub = in.readInt();
        deleteByUsername = in.readString();
        ownerId = in.readString();
        type = in.readInt();
        // Longs such as mtime take eight bytes, so readLong must match writeLong here; readInt
        // would consume only four and shift the rest.
        mtime = in.readLong();
        path = in.readString();
        newShareAll = in.readInt();
        ctime = in.readLong();
        lastModifyUserName = in.readString();
        linkedFileId = in.readString();
        currentVersion = in.readInt();
        commentCount = in.readInt();
        isSharing = in.readInt();
        openWatermark = in.readInt();
        manuscriptBoxMark = in.readInt();
        pinyin = in.readString();
        fileSize = in.readLong();
        // sourceType is a string here, so matching it against the int SOURCE_TYPE_* constants
        // means parsing or formatting first.
        sourceType = in.readString();
        sensitiveIgnored = in.readInt();
        inMyFocus = in.readInt();
        actions = in.readInt();
        evaluationStatus = in.readInt();
        fileId = in.readString();
        status = in.readInt();
        lockedByUser = in.readString();
        teamMark = in.readInt();
        sharerId = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        stickontop = in.readInt();
        unreadFileCount = in.readInt();
        ownerName = in.readString();
        isInviteSharing = in.readInt();
        recentAccessUserName = in.readString();
        inShare = in.readInt();
        inMyFavorite = in.readInt();
        accessCount = in.readInt();
        unreadedCommentCount = in.readInt();
        roleId = in.readInt();
        subChildNum = in.readInt();
        permission = in.readInt();
        // Booleans travel as a single byte, and any non-zero value reads back as true, matching
        // the 1 or 0 that is written.
        belongDepartmentPub = in.readByte() != 0;
        parentId = in.readString();
        secretLevelId = in.readInt();
        shareDownloadControl = in.readInt();
        belongDepartment = in.readInt();
        inviteShareControl = in.readInt();
        belongEnterprisePub = in.readInt();
        sharerName = in.readString();
        lastModifyUserId = in.readString();
        roamingMark = in.readInt();
        belongPacket = in.readInt();
        comment = in.readString();
        latestVer = in.readInt();
        enterpriseId = in.readString();
        canFocus = in.readInt();
        linkedFileExt = in.readString();
        sendAccessInfoToLinkedIn = in.readInt();
        fileType = in.readInt();
        // isSelect goes through the parcel too, so a selection state survives being passed along.
        isSelect = in.readByte() != 0;
        pathName = in.readString();
        documentType = in.readInt();
        fileMD5 = in.readString();
        downUrl = in.readString();
        source = in.readInt();
        filePath = in.readString();
        format = in.readInt();
        recentTime = in.readLong();
        isFromRecent = in.readByte() != 0;
        remainDelDay = in.readInt();
        isFromTransfer = in.readByte() != 0;
        netDownloadId = in.readLong();
        netSaveType = in.readInt();
        inviteRoleId = in.readInt();
        inviteCorpObject = in.readInt();
        delTime = in.readLong();
        // delFolderId is the last entry; any new field appended here needs a write at the same
        // point at the end of writeToParcel.
        delFolderId = in.readString();
    }

    /**
     * Leaves every field at its Java default of 0, false or null, so type starts at 0 and matches
     * neither TYPE_FILE nor TYPE_FOLDER until it is assigned.
     */
    public CloudFileListBean() {

    }

    /**
     * Writes each field in the order the Parcel constructor reads it, so any field added, removed
     * or reordered here must change there in the same way; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(enterprisePub);
        dest.writeString(deleteByUsername);
        dest.writeString(ownerId);
        dest.writeInt(type);
        // mtime is written with writeLong, and the constructor reads this slot with readLong at
        // the same position.
        dest.writeLong(mtime);
        dest.writeString(path);
        dest.writeInt(newShareAll);
        dest.writeLong(ctime);
        dest.writeString(lastModifyUserName);
        dest.writeString(linkedFileId);
        dest.writeInt(currentVersion);
        dest.writeInt(commentCount);
        dest.writeInt(isSharing);
        dest.writeInt(openWatermark);
        dest.writeInt(manuscriptBoxMark);
        dest.writeString(pinyin);
        dest.writeLong(fileSize);
        dest.writeString(sourceType);
        dest.writeInt(sensitiveIgnored);
        dest.writeInt(inMyFocus);
        dest.writeInt(actions);
        dest.writeInt(evaluationStatus);
        dest.writeString(fileId);
        dest.writeInt(status);
        dest.writeString(lockedByUser);
        dest.writeInt(teamMark);
        dest.writeString(sharerId);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeInt(stickontop);
        dest.writeInt(unreadFileCount);
        dest.writeString(ownerName);
        dest.writeInt(isInviteSharing);
        dest.writeString(recentAccessUserName);
        dest.writeInt(inShare);
        dest.writeInt(inMyFavorite);
        dest.writeInt(accessCount);
        dest.writeInt(unreadedCommentCount);
        dest.writeInt(roleId);
        dest.writeInt(subChildNum);
        dest.writeInt(permission);
        // Written as byte 1 or 0 because the constructor reads this slot with readByte and treats
        // non-zero as true.
        dest.writeByte((byte) (belongDepartmentPub ? 1 : 0));
        dest.writeString(parentId);
        dest.writeInt(secretLevelId);
        dest.writeInt(shareDownloadControl);
        dest.writeInt(belongDepartment);
        dest.writeInt(inviteShareControl);
        dest.writeInt(belongEnterprisePub);
        dest.writeString(sharerName);
        dest.writeString(lastModifyUserId);
        dest.writeInt(roamingMark);
        dest.writeInt(belongPacket);
        dest.writeString(comment);
        dest.writeInt(latestVer);
        dest.writeString(enterpriseId);
        dest.writeInt(canFocus);
        dest.writeString(linkedFileExt);
        dest.writeInt(sendAccessInfoToLinkedIn);
        dest.writeInt(fileType);
        // isSelect follows fileType both here and in the constructor, and both sides must keep
        // that placement.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(pathName);
        dest.writeInt(documentType);
        dest.writeString(fileMD5);
        dest.writeString(downUrl);
        dest.writeInt(source);
        dest.writeString(filePath);
        dest.writeInt(format);
        dest.writeLong(recentTime);
        // Uses the same one-byte boolean encoding; its position between recentTime and
        // remainDelDay must match the read side.
        dest.writeByte((byte) (isFromRecent ? 1 : 0));
        dest.writeInt(remainDelDay);
        dest.writeByte((byte) (isFromTransfer ? 1 : 0));
        dest.writeLong(netDownloadId);
        dest.writeInt(netSaveType);
        dest.writeInt(inviteRoleId);
        dest.writeInt(inviteCorpObject);
        dest.writeLong(delTime);
        // Last value written; the constructor ends by reading it, so the two sequences stay the
        // same length.
        dest.writeString(delFolderId);
    }

    /**
     * Object.clone copies every field value: primitives become independent, while references such
     * as strings point to the same objects in both copies.
     */
    @Override
    public CloudFileListBean clone() {
        try {
            return (CloudFileListBean) super.clone();
        } catch (Exception e) {
            // Since the class declares Cloneable, super.clone does not throw
            // CloneNotSupportedException, so this null is reached only through some other
            // exception.
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened contents hold no file descriptors; every field here is a
        // string, number or boolean.
        return 0;
    }
}
