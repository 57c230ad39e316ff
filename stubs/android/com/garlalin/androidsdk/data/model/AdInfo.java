// Stand-in for the garlalin ad SDK's ad record (type is "stdBanner" or "html").
package com.garlalin.androidsdk.data.model;

public final class AdInfo {
	private final long id;
	private final long attachmentId;
	private final String type;

	public AdInfo(long id, long attachmentId, String type) {
		this.id = id;
		this.attachmentId = attachmentId;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public long getAttachmentId() {
		return attachmentId;
	}

	public String getType() {
		return type;
	}
}
