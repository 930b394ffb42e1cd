/*
 * Caches the views of one comment row, from avatar to appended text, together with the
 * CommentAdapter that created it; it lives in the row's tag.
 */
package com.evravex.msparts.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.evravex.msparts.view.CMYCircleImageView;

public final class CommentHolder {

	CMYCircleImageView avatar;
	TextView usernameView;
	RatingBar ratingBar;
	TextView contentView;
	TextView timeView;
	TextView appendLabel;
	TextView appendView;

	final CommentAdapter adapter;

	public CommentHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

}
