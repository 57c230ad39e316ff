// Stand-in for the garlalin ad SDK's creative store: it holds no ad, so no attachment.
package com.garlalin.androidsdk.data.dao;

import android.content.Context;

import com.garlalin.androidsdk.data.model.AdAttachment;

public final class AdAttachmentDao {
	private static AdAttachmentDao instance;

	private AdAttachmentDao() {
	}

	public static synchronized AdAttachmentDao getInstance(Context context) {
		if (instance == null) {
			instance = new AdAttachmentDao();
		}
		return instance;
	}

	public AdAttachment getAttachment(long attachmentId) {
		return null;
	}
}
