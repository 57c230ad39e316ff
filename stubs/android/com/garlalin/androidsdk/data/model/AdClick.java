// Stand-in for the garlalin ad SDK's click record.
package com.garlalin.androidsdk.data.model;

public final class AdClick {
	private final String clickUrl;

	public AdClick(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}
}
