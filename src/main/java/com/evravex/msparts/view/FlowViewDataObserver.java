/*
 * When the adapter's data changes, finds the displayed child of a CMYFlowView in the adapter
 * again, then refreshes the view.
 */
package com.evravex.msparts.view;

import android.database.DataSetObserver;
import android.view.View;

final class FlowViewDataObserver extends DataSetObserver {
    final CMYFlowView flowView;

    FlowViewDataObserver(CMYFlowView view) {
        super();
        this.flowView = view;
    }

    @Override
    public final void onChanged() {
        View v = this.flowView.getChildAt(this.flowView.currentViewIndex);
        if (v != null) {
            // Stores the first adapter position whose item equals the current child. If there is
            // no child or no match, the old index is kept.
            for (int i = 0; i < this.flowView.adapter.getCount(); i++) {
                if (v.equals(this.flowView.adapter.getItem(i))) {
                    this.flowView.currentAdapterIndex = i;
                    break;
                }
            }
        }
        CMYFlowView.refreshFromAdapter(this.flowView);
    }

    @Override
    public final void onInvalidated() {
    }
}
