/*
 * Footer for loading more items at the bottom of a list, driven by the LoadingLayout state
 * machine. Each state change first hides the spinner and the hint. The matching hook then shows
 * the hint with its own text, adds the spinner while refreshing, and shows the no-more-messages
 * text for NO_MORE_DATA. Last-updated text is ignored.
 */
package com.handmark.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravex.common.R;

public class FooterLoadingLayout extends LoadingLayout {

    private TextView hintTextView;
    private ProgressBar progressBar;

    public FooterLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // The state starts as NONE, so this call always fires onStateChanged and then onReset.
        // That leaves the hint hidden but already holding the loading text.
        setState(RefreshState.RESET);
    }

    @Override
    protected View createLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public void setLastUpdatedText(CharSequence text) {
        // Do nothing
    }

    @Override
    public int getContentHeight() {
        View contentView = findViewById(R.id.pull_to_load_footer_content);
        if (null != contentView) {
            return contentView.getHeight();
        }
        // Falls back to 40 dp when the content view is missing. For example, a density of 2.0
        // gives 80 px.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(RefreshState curState, RefreshState oldState) {
        // Both views are hidden before the base class dispatches, so each hook only has to reveal
        // what its state needs.
        progressBar.setVisibility(View.GONE);
        hintTextView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // The text is set, but the hint stays INVISIBLE from onStateChanged. The reset footer
        // therefore keeps its height but shows nothing.
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onPullToRefresh() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pushmsg_center_no_more_msg);
    }
}
