/*
 * Builds one main menu grid cell: the constructor inflates the cell, sizes it to the activity's
 * item width and height, and puts the icon above the title. action starts the item's intent
 * action.
 */
package me.zalrira.kaixin.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import me.zalrira.kaixin.R;

class MainMenuItem {

	private String mAction;

	private View mView;
	private Drawable mIcon;
	
	final MainActivity mActivity;
	
	public MainMenuItem(MainActivity activity, int resIconId, String title,
			String action, int widthInt) {
		mActivity = activity;
		mAction = action;
		mIcon = activity.getResources().getDrawable(resIconId);
		// setCompoundDrawables draws nothing without bounds, so the icon is given its intrinsic
		// size.
		mIcon.setBounds(0, 0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
		// mGridView supplies layout params, but attach is false, so the caller places the view.
		mView = activity.mInflater.inflate(R.layout.main_menu_item, activity.mGridView,false);
		mView.setMinimumWidth(activity.mItemWidth);
		mView.setMinimumHeight(activity.mItemHeight);
		TextView tv = (TextView) mView.findViewById(R.id.main_menu_item_textview);
		tv.setText(title);
		tv.setCompoundDrawables(null, mIcon, null, null);
	}

	public void action() {
		Intent view =  new Intent(mAction);
		// Every launch from this menu carries start_from_main set to true.
		view.putExtra("start_from_main", true);
		mActivity.startActivity(view);
	}

	public String getAction() {
		return mAction;
	}
	public View getView() {
		return mView;
	}
}
