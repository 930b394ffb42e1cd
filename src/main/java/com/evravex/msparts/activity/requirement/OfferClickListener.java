/*
 * Opens the comment list for the parts brand of the clicked offer, passing PartsBrandID as the
 * "key_intent_id" extra. The screen is started for a result with request code 122, and the row
 * position indexes the activity's offers list.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evravex.msparts.activity.comment.CMYCommentListActivity;
import com.evravex.msparts.bean.requirement.CMYOffer;

final class OfferClickListener implements AdapterView.OnItemClickListener {
    final CMYRequirementDetailActivity activity;

    OfferClickListener(CMYRequirementDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CMYOffer item = activity.offers.get(position);
        Intent intent = new Intent();
        intent.putExtra("key_intent_id", item.PartsBrandID);
        intent.setClass(activity, CMYCommentListActivity.class);
        activity.startActivityForResult(intent, 122);
    }
}
