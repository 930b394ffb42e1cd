package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one requirement row, tied to the adapter that built it.
 */
public final class RequirementHolder
{
	final RequirementAdapter owner;

    public RequirementHolder(RequirementAdapter owner)
    {
        this.owner = owner;
    }
    public ImageView carPic;
    public TextView carBrand;
    public TextView instime;
    public TextView offerNum;
    public TextView remainTime;
    public TextView vinCode;
    public ImageView vinPic;
    public TextView needName;
    public TextView needNum;
    public TextView tradeNum;
    public ImageView needPic1;
    public ImageView needPic2;
    public ImageView needPic3;
}
