/*
 * Holds one ad, filled from JSON through its JSONField keys and read only through getters. It is
 * Serializable so it can travel as an Intent extra, which is how DetailActivity receives it.
 */
package mobi.zendanix.sdk.ad.object;

import java.io.Serializable;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 一条广告
 */
public class AdvertiseItem implements Serializable {
	/**
	 * Sent back as the id parameter of every report request, and used as the list row id on the
	 * app wall.
	 */
	@JSONField("id")
	private int id;

	@JSONField("app_name")
	private String appName;

	@JSONField("package_name")
	private String packageName;

	/**
	 * 图片地址
	 */
	@JSONField("img")
	private String img;

	@JSONField("description")
	private String description;

	/**
	 * 1 表示链接是一个应用，需检查其包名是否已安装
	 */
	@JSONField("url_type")
	private int urlType;

	/**
	 * 点击下载时打开的链接
	 */
	@JSONField("url")
	private String url;

	public int getId() {
		return id;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImg() {
		return img;
	}

	public String getDescription() {
		return description;
	}

	public int getUrlType() {
		return urlType;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Prints only id, app name and package name; image, description, url type and url are left
		// out.
		return "AdvertiseItem{id=" + id + ", appName='" + appName + "', packageName='" + packageName + "'}";
	}
}
