/*
 * Opens the detail screen for the clicked requirement and records a custom page event named by its
 * NeedID. The NeedID is passed as the "key_intent_id" extra that CMYRequirementDetailActivity
 * reads. The row position indexes requirements directly, so the list rows must match that list's
 * order.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.msparts.bean.requirement.CMYRequirement;

final class RequirementClickListener implements AdapterView.OnItemClickListener {
    final CMYRequirementListFragment fragment;

    RequirementClickListener(CMYRequirementListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CMYRequirement item = fragment.requirements.get(position);
        Intent intent = new Intent();
        intent.putExtra("key_intent_id", item.NeedID);
        intent.setClass(fragment.activity, CMYRequirementDetailActivity.class);
        fragment.openIntent(intent);
        PageTracker.onCustomEvent(fragment.activity, "" + item.NeedID);
    }
}
