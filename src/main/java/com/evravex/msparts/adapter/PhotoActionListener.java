/*
 * Callbacks from a photo list: the tapped photo's selected state, or the position of a photo to
 * delete.
 */
package com.evravex.msparts.adapter;

/**
 * @ClassName: PhotoActionListener.java
 * @PackageName com.evravex.msparts.adapter
 */
public interface PhotoActionListener {

	void onCheckChanged(boolean isChecked);
	
	void onDelete(int position);
}
