package com.quaderio.happyramadanphotoframes;

/**
 * The frame editor of RamadanFramePotrait on the landscape frames, in the order of
 * LandscapeFrameFragment.imageIds, which the "imgframe" extra indexes.
 */
public class RamadanFrameLandscape extends RamadanFramePotrait {
	public RamadanFrameLandscape() {
		// One array fills both fields, so index k is ramadan(k+1) in both: "imgframe" 5 opens
		// ramadan6, and strip cell 2 shows ramadan3.
		frameIds = frameResIds = new Integer[] {
				R.drawable.ramadan1, R.drawable.ramadan2,
				R.drawable.ramadan3, R.drawable.ramadan4,
				R.drawable.ramadan5, R.drawable.ramadan6, R.drawable.ramadan7,
				R.drawable.ramadan8, R.drawable.ramadan9,
				R.drawable.ramadan10};
	}
}
