package com.nui.multiphotopicker.model;

/**
 * The photo screens' name for a picked image; the same as {@link ImageItem}.
 */
public class PhotoItem extends ImageItem {
}
