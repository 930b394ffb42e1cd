package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evravex.msparts.R;

/**
 * Fixed image list; the last item also shows a button.
 */
public final class PhotoAdapter2 extends BaseListAdapter<Integer>
{
	private OnClickListener clickListener;
	
	public PhotoAdapter2(Context context, OnClickListener clickListener)
	{
		super(context);
		// The list is filled here with five fixed drawable ids.
		list.add(R.drawable.guide_page_1);
		list.add(R.drawable.guide_page_2);
		list.add(R.drawable.guide_page_3);
		list.add(R.drawable.guide_page_4);
		list.add(R.drawable.guide_page_5);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// There is no holder, so the image view is looked up on every bind.
		if (view == null) {
			view = inflater.inflate(R.layout.item_guide_photo, null);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.photoIV1);
		iv.setImageResource(list.get(position));
		// Only the last entry, index 4 of five, gets the click listener and a visible button; a
		// reused view of another entry loses them.
		if (position == list.size() - 1)
		{
			iv.setOnClickListener(clickListener);
			Button btn = (Button) view.findViewById(R.id.updtBtn);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(clickListener);
		} else {
			iv.setOnClickListener(null);
			iv.setClickable(false);
			view.findViewById(R.id.updtBtn).setVisibility(View.GONE);
		}
		return view;
	}
}
