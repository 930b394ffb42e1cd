/*
 * Reacts to the choice of delivery mode on the publish screen by setting the activity's flowType
 * and toggling which address views show. mySelf sets 1: it hides the send address, shows the store
 * layout and restores addr when that is non-empty. storePickUp sets 2 and shows a pickup tip above
 * the store layout. doorToDoor sets 3: it calls showLocation and updateFlow, shows sendAddr when
 * that is non-empty and hides the store layout.
 */
package com.evravex.msparts.activity.requirement;

import android.view.View;
import android.widget.RadioGroup;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;

final class PublishModeListener implements RadioGroup.OnCheckedChangeListener {
    final CMYPublishRequirementAcitvity activity;

    PublishModeListener(CMYPublishRequirementAcitvity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.mySelf:
                activity.sendAddrText.setVisibility(View.GONE);
                activity.findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(activity.addr)) {
                    activity.addressText.setText(activity.addr);
                }
                activity.flowType = 1;
                break;
            case R.id.storePickUp:
                activity.sendAddrText.setVisibility(View.VISIBLE);
                activity.sendAddrText.setText(R.string.store_pickup_tip);
                activity.findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
                activity.flowType = 2;
                break;
            case R.id.doorToDoor:
                activity.showLocation();
                activity.updateFlow();
                if (!StringUtils.isEmpty(activity.sendAddr)) {
                    activity.sendAddrText.setText(activity.sendAddr);
                    activity.sendAddrText.setVisibility(View.VISIBLE);
                }
                activity.findViewById(R.id.storeLayout).setVisibility(View.GONE);
                activity.flowType = 3;
                break;
            default:
        }
    }
}
