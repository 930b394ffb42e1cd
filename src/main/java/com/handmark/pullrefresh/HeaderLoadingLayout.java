/*
 * Pull-down header for pull-to-refresh. The base class inflates the header layout, after which
 * this class looks up the arrow, hint, spinner and time views. On each state change it first shows
 * the arrow and hides the spinner, then the per-state hook swaps the hint text and turns the arrow
 * with short rotations. Unlike the footer it sets no initial state, so it stays at NONE until the
 * owner calls setState.
 */
package com.handmark.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.common.R;

public class HeaderLoadingLayout extends LoadingLayout {

    private ImageView arrowImage;
    private TextView hintTextView;
    private ProgressBar progressBar;
    private RelativeLayout headerContent;

    private TextView lastUpdateTextView;
    private TextView timeTextView;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    public HeaderLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs after the base constructor has already inflated and added the header view. That is why
     * findViewById can find these children here.
     */
    private void initViews() {
        headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        timeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateTextView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        // Both rotations turn around the arrow's centre and last 150 ms. setFillAfter keeps the
        // arrow at its end angle: -180 degrees after rotating up and 0 after rotating down.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(150);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(150);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    protected View createLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    public void setLastUpdatedText(CharSequence text) {
        // Null or empty text hides the label with INVISIBLE, so the label keeps its space in the
        // layout. The time view receives the text in either case.
        this.lastUpdateTextView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        this.timeTextView.setText(text);
    }

    @Override
    public int getContentHeight() {
        if (null != headerContent) {
            return headerContent.getHeight();
        }
        // Falls back to 60 dp when the content view is missing. For example, a density of 3.0
        // gives 180 px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(RefreshState curState, RefreshState oldState) {
        // Resets the shared visibility before the base class dispatches, so each hook changes only
        // what is different for its state.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        arrowImage.clearAnimation();
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        // The arrow rotates back down only when the state returns from RELEASE_TO_REFRESH. Coming
        // from any other state leaves the arrow as it is.
        if (RefreshState.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateDownAnimation);
        }
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateUpAnimation);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        // Hides the arrow and shows the spinner, overriding the defaults that onStateChanged has
        // just set.
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

}
