package com.lorvirio.alarmmobile.android.feature.security.presenter;

import com.lorvirio.alarmmobile.android.feature.security.view.AdtArmingView;

public interface AdtArmingPresenter extends ArmingPresenter<AdtArmingView> {

	/**
	 * Selects the partition at the given position and refreshes the UI
	 */
	void onPartitionSelected(int selectedItemPosition);

	/**
	 * Handle the back button action,
	 * using a PresenterMailboxDelegate
	 */
	void backButtonOrArrowPressed();

	/**
	 * Called on every global layout pass. Only the first pass with the view attached slides the
	 * controls and sensors in.
	 */
	void onGlobalLayoutCalled();
}
