/*
 * Base for list screens whose content view is a SwipeMenuListView with a footer button. initView
 * wires item clicks, the swipe menu creator and menu-item clicks, with each handler built around
 * this activity. Footer clicks are routed to onFooterButtonClicked; subclasses supply that and the
 * menu click, swipe and delete callbacks.
 */
package com.evravex.msparts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evravex.msparts.R;
import com.swipelistview.SwipeMenuListView;

/**
 * 侧滑删除基类
 */
public abstract class CMYBaseSwpLvActivity extends CMYActivity {

	protected Button footerButton;

	protected SwipeMenuListView listView;

	public com.swipelistview.SwipeMenuCreator swipeMenuCreator = new SwpLvMenuCreator(this);

	public AdapterView.OnItemClickListener itemClickListener = new BaseSwpLvItemClickListener(this);

	@Override
	protected void initView() {
		// 侧滑删除
		listView = (SwipeMenuListView) contentView;
		listView.setOnItemClickListener(itemClickListener);
		footerButton = (Button) findViewById(R.id.btn_footer);
		footerButton.setOnClickListener(this);
		// Any open swipe menu is closed before the menu creator and listener are attached.
		listView.closeMenu();
		listView.setMenuCreator(swipeMenuCreator);
		listView.setOnMenuItemClickListener(new SwpLvMenuClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_footer:
			onFooterButtonClicked();
			break;
		}
	}

	/**
	 * Sets the list up (initListView) and shows the footer button btn_footer.
	 */
	protected final void showFooterButton() {
		initListView();
		listView = (SwipeMenuListView) contentView;
		findViewById(R.id.btn_footer).setVisibility(View.VISIBLE);
	}

	/**
	 * 底部按钮点击
	 */
	public abstract void onFooterButtonClicked();

	/**
	 * 菜单按钮监听
	 */
	public abstract void onMenuItemClicked(int position);

	/**
	 * 菜单被滑开监听
	 */
	public abstract void onMenuItemSwiped(int position);

	public abstract void onMenuItemDeleted(int position);

}
