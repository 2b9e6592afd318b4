/*
 * Holds a response made of a numeric ret code, a text message and a nested DataEntity with version
 * code, version name, url and content strings. Every field stays at 0 or null until its setter
 * runs, so callers must null-check getData() before reading the nested values.
 */
package com.pelmevex.app89845.entity;

public class CheckVersionEntity {

	private int ret;
	private String text;
	private DataEntity data;

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * The version code is kept as a String, so comparing two versions as numbers needs parsing
		 * first.
		 */
		private String version_code;
		private String version_name;
		private String url;
		private String content;

		public void setVersion_code(String version_code) {
			this.version_code = version_code;
		}

		public void setVersion_name(String version_name) {
			this.version_name = version_name;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getVersion_code() {
			return version_code;
		}

		public String getVersion_name() {
			return version_name;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}
	}
}
