// Stand-in for the garlalin ad SDK's creative: size in dp, and an image file or HTML markup.
package com.garlalin.androidsdk.data.model;

public final class AdAttachment {
	private final int width;
	private final int height;
	private final String filePath;
	private final String html;

	public AdAttachment(int width, int height, String filePath, String html) {
		this.width = width;
		this.height = height;
		this.filePath = filePath;
		this.html = html;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getHtml() {
		return html;
	}
}
