/*
 * Caches one photo row's image, delete button and clickable container, reused when the row is
 * recycled.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 界面容器
 */
public final class PhotoViewHolder {
  public ImageView photoView;
  public ImageButton deleteButton;
  public LinearLayout container;
}
