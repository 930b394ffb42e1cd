/*
 * Binds comments to list rows: an avatar from its URL or a default image, a masked user name, a
 * numeric rating, the content, the time and an optional appended text. Every field is rewritten on
 * each bind, including the hidden and empty cases, so a recycled row shows nothing of the comment
 * it held before. When the list is null or empty, the row is returned without binding.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.comment.CMYComment;
import com.evravex.msparts.view.CMYCircleImageView;

public final class CommentAdapter extends BaseListAdapter<CMYComment> {

	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_comment, null);

			holder = new CommentHolder(this);
			holder.avatar = (CMYCircleImageView) convertView.findViewById(R.id.comment_avatar);
			holder.usernameView = (TextView) convertView.findViewById(R.id.comment_username);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_rating);
			holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
			holder.appendView = (TextView) convertView.findViewById(R.id.comment_append_text);
			holder.appendLabel = (TextView) convertView.findViewById(R.id.comment_append_label);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}

		if (list != null && list.size() != 0) {
			CMYComment item = list.get(position);
			// An empty avatar URL sets the default drawable, which also replaces any image a
			// recycled row was showing.
			if (!StringUtils.isEmpty(item.Avatar)) {
				CMYApplication.getInstance().getImageLoader().displayImage(
						item.Avatar, holder.avatar);
			} else {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			// show only the first character of the user name (none when it is empty), the rest
			// becomes "*"
			holder.usernameView.setText(TextUtils.isEmpty(item.Username) ? "*"
					: item.Username.substring(0, 1) + "*");

			// A Level that is missing or not numeric leaves the rating at 0.
			float mark = 0f;
			try {
				// The null check is needed because Float.parseFloat throws NullPointerException on
				// null, which the catch below would not handle.
				mark = item.Level == null ? 0f : Float.parseFloat(item.Level);
			} catch (NumberFormatException e) {

			}
			holder.ratingBar.setRating(mark);
			holder.contentView.setText(item.Content);
			holder.timeView.setText(item.Instime);
			
			int isAppend = 0;
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// leaving isAppend at 0; for example "1" shows the label and appended text, while "0",
			// "" or null hide the label and clear the text.
			try {
				isAppend = Integer.parseInt(item.IsAppend);
			} catch (NumberFormatException e) {
				
			}
			if (isAppend == 1) {
				holder.appendLabel.setVisibility(View.VISIBLE);
				holder.appendView.setText(item.AppendContent);
			} else {
				holder.appendLabel.setVisibility(View.GONE);
				holder.appendView.setText("");
			}
			
		}

		return convertView;
	}
	
}
