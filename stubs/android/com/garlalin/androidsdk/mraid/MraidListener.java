// Stand-in for the garlalin ad SDK's MRAID callbacks.
package com.garlalin.androidsdk.mraid;

public interface MraidListener {
	void mraidAdResized();

	void mraidAdExpanded();

	void mraidAdClosed();
}
