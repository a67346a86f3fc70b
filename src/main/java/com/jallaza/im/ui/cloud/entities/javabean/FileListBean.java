package com.jallaza.im.ui.cloud.entities.javabean;

import java.util.List;

/**
 * Answer of the cloud-disk FileList call: the folders and files inside one folder. Field names
 * mirror the server's JSON keys.
 */
public class FileListBean {

	private List<DirInfoBean> dirs;
	private List<FileInfoBean> files;

	public List<DirInfoBean> getDirs() {
		return dirs;
	}

	public List<FileInfoBean> getFiles() {
		return files;
	}

	public static class DirInfoBean {
		private String docid;
		private String name;
		/**
		 * Microseconds, as in RootFileBean.
		 */
		private long modified;
		private long size;

		public String getDocid() {
			return docid;
		}

		public String getName() {
			return name;
		}

		public long getModified() {
			return modified;
		}

		public long getSize() {
			return size;
		}
	}

	public static class FileInfoBean {
		private String docid;
		private String name;
		private long modified;
		private long size;

		public String getDocid() {
			return docid;
		}

		public String getName() {
			return name;
		}

		public long getModified() {
			return modified;
		}

		public long getSize() {
			return size;
		}
	}
}
