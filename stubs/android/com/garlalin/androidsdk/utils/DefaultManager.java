// Stand-in for the garlalin ad SDK's defaults: the interstitial mode flag and a close button
// drawn in code instead of the SDK's bundled image.
package com.garlalin.androidsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.garlalin.androidsdk.core.helper.AdUtils;

public final class DefaultManager {
	// -1 none shown, 1 inset, 0 full screen.
	public static int currentInterstitialMode = -1;

	private DefaultManager() {
	}

	// A new bitmap each call: the interstitial recycles it when it stops.
	public static BitmapDrawable getCloseButtonDrawable(Context context) {
		int size = AdUtils.dpToPx(context, 30);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// A white cross.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(size / 10f);
		float a = size * 0.3f;
		float b = size * 0.7f;
		canvas.drawLine(a, a, b, b, paint);
		canvas.drawLine(a, b, b, a, paint);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
