/*
 * Holds one cloud-disk entry (root, directory or file) as a string map of named fields, plus a
 * kind and an icon resource id. Static factories copy server beans or given values into that map;
 * the file factory picks an icon from FileTypeUtil's code for the file name. Getters read fixed
 * keys back out, and equality and hashing use only the docid value, so other classes can key hash
 * maps by docid. As a Parcelable it writes kind, icon and map in one order, and the creator reads
 * them back in that same order.
 */
package com.jallaza.im.ui.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallaza.im.R;
import com.jallaza.im.ui.cloud.entities.javabean.FileListBean;
import com.jallaza.im.ui.cloud.entities.javabean.RootFileBean;
import com.jallaza.im.ui.cloud.util.FileTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类用于存储云盘获取到的所有信息
 */


public class GeneralFileInfo implements Parcelable {

	public static final String TAG = "GeneralFileInfo";


	// 根目录信息，子目录所有信息
	public static final String INFO_CLIENT_TIME = "client_mtime";
	public static final String INFO_DOCID = "docid";
	public static final String INFO_MODIFIED = "modified";
	public static final String INFO_NAME = "name";
	public static final String INFO_REV = "rev";
	public static final String INFO_SIZE = "size";


	// 根目录所有信息
	public static final String INFO_DOCNAME = "docname";
	public static final String INFO_DOCTYPE = "doctype";
	public static final String INFO_TYPENAME = "typename";
	public static final String INFO_ATTR = "attr";
	public static final String INFO_OTAG = "otag";
	public static final String INFO_VIEW_NAME = "view_name";
	public static final String INFO_VIEW_TYPE = "view_type";
	public static final String INFO_VIEW_DOCTYPE = "view_doctype";
	public static final String INFO_VIEW_DOCTYPENAME = "view_doctypename";

	static final String[] ROOT_INFOS = new String[]{INFO_ATTR, INFO_CLIENT_TIME, INFO_DOCID, INFO_DOCNAME, INFO_DOCTYPE,
			INFO_MODIFIED, INFO_OTAG, INFO_SIZE, INFO_TYPENAME, INFO_VIEW_DOCTYPE,
			INFO_VIEW_DOCTYPENAME, INFO_VIEW_NAME, INFO_VIEW_TYPE};

	static final String[] DIR_INFOS = new String[]{INFO_DOCID, INFO_MODIFIED, INFO_NAME, INFO_REV, INFO_SIZE};

	static final String[] FILE_INFOS = new String[]{INFO_CLIENT_TIME, INFO_DOCID, INFO_MODIFIED, INFO_NAME, INFO_REV,
			INFO_SIZE};

	// 用户云盘，自定义文件夹，群组云盘，共享/扩展文件，归档文件夹
	public static final String DOC_TYPE_USER = "userdoc";
	public static final String DOC_TYPE_CUSTOM = "customdoc";
	public static final String DOC_TYPE_GROUP = "groupdoc";
	public static final String DOC_TYPE_SHARE = "sharedoc";
	public static final String DOC_TYPE_ARCHIVE = "archivedoc";

	public enum FileInfoType {
		ROOT, FILE, DIR
	}

	FileInfoType infoType;
	/**
	 * Keyed by the INFO_ constants; every value is a String, so size and modified are kept as
	 * decimal text.
	 */
	Map<String, String> infos;
	int iconId;

	static SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd");

	public GeneralFileInfo(FileInfoType type) {
		infos = new HashMap<>();
		infoType = type;
	}

	/**
	 * Leaves infos and infoType null; CREATOR uses it and fills both right after.
	 */
	public GeneralFileInfo() {
		super();
	}

	public static GeneralFileInfo getGeneralFileFromRoot(RootFileBean.RootDirInfoBean bean) {
		GeneralFileInfo info = new GeneralFileInfo(FileInfoType.DIR);
		info.infos.put(INFO_DOCID, bean.getDocid());
		info.infos.put(INFO_MODIFIED, String.valueOf(bean.getModified()));
		// The docname goes under the name key so getInfoName works alike for all kinds; doctype is
		// kept so CloudRootDirWrapper can group this entry.
		info.infos.put(INFO_NAME, bean.getDocname());
		info.infos.put(INFO_TYPENAME, bean.getTypename());
		info.infos.put(INFO_SIZE, String.valueOf(bean.getSize()));

		info.infos.put(INFO_DOCTYPE, bean.getDoctype());
		info.iconId = R.drawable.cloud_dir_common;
		return info;
	}



	/**
	 * Sets only name, docid, doctype and icon, so getters for any other key return null on these
	 * entries.
	 */
	static GeneralFileInfo generateFileInfo(FileInfoType type, String name, String docid, String docType, int iconID) {
		GeneralFileInfo info = new GeneralFileInfo(type);
		info.infos.put(INFO_NAME, name);
		info.infos.put(INFO_DOCID, docid);
		info.infos.put(INFO_DOCTYPE, docType);
		info.iconId = iconID;
		return info;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is kind ordinal, icon id, then map; createFromParcel must read in exactly this
		// order, and reordering the enum constants changes the written ordinal.
		dest.writeInt(infoType.ordinal());
		dest.writeInt(iconId);
		dest.writeMap(infos);
	}

	public static final Parcelable.Creator<GeneralFileInfo> CREATOR = new Parcelable.Creator<GeneralFileInfo>() {
		@Override
		public GeneralFileInfo createFromParcel(Parcel parcel) {
			GeneralFileInfo info = new GeneralFileInfo();
			info.infoType = FileInfoType.values()[parcel.readInt()];
			info.iconId = parcel.readInt();
			// The map holds only String keys and values, so the boot class loader suffices; the
			// cast is unchecked.
			info.infos = (Map<String, String>) parcel.readHashMap(HashMap.class.getClassLoader());
			return info;
		}

		@Override
		public GeneralFileInfo[] newArray(int size) {
			return new GeneralFileInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public static GeneralFileInfo getGeneralFileFromDir(FileListBean.DirInfoBean bean) {
		GeneralFileInfo info = new GeneralFileInfo(FileInfoType.DIR);
		info.infos.put(INFO_DOCID, bean.getDocid());
		// Directory beans carry no doctype, so isUserOrShare returns false for these entries and
		// CloudRootDirWrapper never groups them.
		info.infos.put(INFO_NAME, bean.getName());
		info.infos.put(INFO_MODIFIED, String.valueOf(bean.getModified()));
		info.infos.put(INFO_SIZE, String.valueOf(bean.getSize()));
		info.iconId = R.drawable.cloud_dir_common;
		return info;
	}

	public static GeneralFileInfo getGeneralFileFromFile(FileListBean.FileInfoBean bean) {

		GeneralFileInfo info = new GeneralFileInfo(FileInfoType.FILE);
		info.infos.put(INFO_DOCID, bean.getDocid());
		info.infos.put(INFO_NAME, bean.getName());
		info.infos.put(INFO_MODIFIED, String.valueOf(bean.getModified()));
		info.infos.put(INFO_SIZE, String.valueOf(bean.getSize()));


		//根据文件类型选择图标
		if (FileTypeUtil.getFileType(bean.getName()) == 6) {
			info.iconId = R.drawable.cloud_file_word;
		} else if (FileTypeUtil.getFileType(bean.getName()) == 1) {
			info.iconId = R.drawable.cloud_file_excel;
		} else if (FileTypeUtil.getFileType(bean.getName()) == 2) {
			info.iconId = R.drawable.cloud_file_jpeg;
		} else if (FileTypeUtil.getFileType(bean.getName()) == 3) {
			info.iconId = R.drawable.cloud_file_pdf;
		} else if (FileTypeUtil.getFileType(bean.getName()) == 4) {
			info.iconId = R.drawable.cloud_file_ppt;
		} else if (FileTypeUtil.getFileType(bean.getName()) == 5) {
			info.iconId = R.drawable.cloud_file_rar;
		} else {
			info.iconId = R.drawable.cloud_file_unkown;
		}
		return info;
	}

	public FileInfoType getInfoType() {
		return infoType;
	}

	public boolean isRootFile() {
		return infoType == FileInfoType.ROOT;
	}

	public int getIconId() {
		return iconId;
	}

	public String getInfoDocid() {
		return infos.get(INFO_DOCID);
	}

	public String getInfoRev() {
		return infos.get(INFO_REV);
	}

	public String getInfoSize() {
		return infos.get(INFO_SIZE);
	}

	public String getInfoName() {
		return infos.get(INFO_NAME);
	}

	public String getClientMtime() {
		return infos.get(INFO_CLIENT_TIME);
	}

	public String getInfoAttr() {
		return infos.get(INFO_ATTR);
	}

	public String getInfoDoctype() {
		return infos.get(INFO_DOCTYPE);
	}

	//存储的时间是微秒，转换成毫秒后再格式化
	public String getInfoModified() {
		// Example: a stored 1500000000000000 becomes 1500000000000 ms, which is then formatted in
		// the default time zone. A missing or non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		long longReturn = Long.valueOf(infos.get(INFO_MODIFIED)) / 1000;
		String timeReturn = dataFormat.format(new Date(longReturn));
		return timeReturn;
	}

	public boolean hasInfoAttr(String attr) {
		return infos.containsKey(attr);
	}

	public boolean isUserOrShare() {
		// equals is called on the constants, since the doctype key may be mapped to null.
		return hasInfoAttr(INFO_DOCTYPE) && (DOC_TYPE_USER.equals(getInfoDoctype()) || DOC_TYPE_SHARE.equals(getInfoDoctype()));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GeneralFileInfo))
			return false;
		// A DIR and a ROOT entry with the same docid are equal. This entry's docid must be
		// non-null, and hashCode uses the same value to stay consistent.
		return getInfoDocid().equals(((GeneralFileInfo) o).getInfoDocid());
	}

	@Override
	public int hashCode() {
		return getInfoDocid().hashCode();
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("GeneralFileInfo:");
		builder.append("[");
		// HashMap order is unspecified and a trailing separator remains, e.g.
		// GeneralFileInfo:[docid:a, name:b, ] with keys in any order.
		for (String key : infos.keySet()) {
			builder.append(key);
			builder.append(":");
			builder.append(infos.get(key));
			builder.append(", ");
		}
		builder.append("]");
		return builder.toString();
	}
}
