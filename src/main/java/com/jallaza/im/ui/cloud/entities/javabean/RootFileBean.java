/*
 * Plain holder for a list of root-level directory records. Each nested record has one private
 * field, with a getter and a setter, per value, and the field names equal the GeneralFileInfo
 * INFO_ key strings such as docid, client_mtime and view_doctypename.
 * GeneralFileInfo.getGeneralFileFromRoot turns one record into a DIR entry, copying docid,
 * modified, docname, typename, size and doctype.
 */
package com.jallaza.im.ui.cloud.entities.javabean;

import java.util.List;

public class RootFileBean {

	/**
	 * Null until setDocinfos is called; the getter returns it as is, without a copy or a default.
	 */
	private List<RootDirInfoBean> docinfos;

	public List<RootDirInfoBean> getDocinfos() {
		return docinfos;
	}

	public void setDocinfos(List<RootDirInfoBean> docinfos) {
		this.docinfos = docinfos;
	}

	public static class RootDirInfoBean {

		private int attr;
		private long client_mtime;
		private String docid;
		private String docname;
		private String doctype;
		/**
		 * GeneralFileInfo.getInfoModified divides this value by 1000 and formats the result as
		 * milliseconds.
		 */
		private long modified;
		private String otag;
		/**
		 * An int, so sizes above 2147483647 cannot be held here; GeneralFileInfo stores the value
		 * as decimal text.
		 */
		private int size;
		private String typename;
		private int view_doctype;
		private String view_doctypename;
		private String view_name;
		private int view_type;

		public int getAttr() {
			return attr;
		}

		public void setAttr(int attr) {
			this.attr = attr;
		}

		public long getClient_mtime() {
			return client_mtime;
		}

		public void setClient_mtime(long client_mtime) {
			this.client_mtime = client_mtime;
		}

		public String getDocid() {
			return docid;
		}

		public void setDocid(String docid) {
			this.docid = docid;
		}

		public String getDocname() {
			return docname;
		}

		public void setDocname(String docname) {
			this.docname = docname;
		}

		public String getDoctype() {
			return doctype;
		}

		public void setDoctype(String doctype) {
			this.doctype = doctype;
		}

		public long getModified() {
			return modified;
		}

		public void setModified(long modified) {
			this.modified = modified;
		}

		public String getOtag() {
			return otag;
		}

		public void setOtag(String otag) {
			this.otag = otag;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getTypename() {
			return typename;
		}

		public void setTypename(String typename) {
			this.typename = typename;
		}

		public int getView_doctype() {
			return view_doctype;
		}

		public void setView_doctype(int view_doctype) {
			this.view_doctype = view_doctype;
		}

		public String getView_doctypename() {
			return view_doctypename;
		}

		public void setView_doctypename(String view_doctypename) {
			this.view_doctypename = view_doctypename;
		}

		public String getView_name() {
			return view_name;
		}

		public void setView_name(String view_name) {
			this.view_name = view_name;
		}

		public int getView_type() {
			return view_type;
		}

		public void setView_type(int view_type) {
			this.view_type = view_type;
		}
	}
}
