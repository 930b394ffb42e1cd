package com.nui.multiphotopicker.config;

/**
 * Picker settings shared by the screens that pick images.
 */
public final class PickerConfig {
	/** How many images may be picked in all. */
	public static int maxImageCount = 3;

	private PickerConfig() {
	}
}
