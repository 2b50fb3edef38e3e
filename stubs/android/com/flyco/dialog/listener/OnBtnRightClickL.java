// Replacement for Flyco's dialog listener (com.flyco.dialog), which no registry here serves.
package com.flyco.dialog.listener;

public interface OnBtnRightClickL {
	void onBtnRightClick();
}
