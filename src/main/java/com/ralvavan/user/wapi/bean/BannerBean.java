package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A banner or a list entry of the home pages: what it shows (title, icon, banner picture) and
 * where a tap leads (module, id, url).
 */
public class BannerBean implements Serializable {
	private String module;
	private String id;
	private String url;
	private String title;
	private String icon;
	private String banner;

	public String getModule() {
		return module;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBanner() {
		return banner;
	}
}
