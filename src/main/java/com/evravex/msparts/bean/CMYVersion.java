package com.evravex.msparts.bean;

import com.evravex.common.json.JsonObject;

/**
 * 版本信息，读自 v1/login/version 的 data（与 UpdateCheckHandler 读同样的键）
 */
public class CMYVersion extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 最新版本号
	 */
	public int lineVersion;

	/**
	 * 下载地址
	 */
	public String updateUrl;

	/**
	 * 是否强制升级：1 是
	 */
	public int force_update;

	/**
	 * 更新说明
	 */
	public String updateContent;

	/**
	 * Reads "versionCode", "downloadUrl", "forceUpdate" and "updateContent"; the numbers may come
	 * as numbers or as numeric strings, and absent ones give 0.
	 */
	public CMYVersion(JsonObject data) {
		this.lineVersion = data.optInt("versionCode", 0);
		this.updateUrl = data.optString("downloadUrl");
		this.force_update = data.optInt("forceUpdate", 0);
		this.updateContent = data.optString("updateContent");
	}
}
