/*
 * List adapter for the More screen, with three fixed items built in the constructor: two that
 * start intents for their action strings and one FeedbackItem. getView shows each item's title in
 * a menu_item row and reuses the recycled view when one is given.
 */
package me.zalrira.kaixin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.R;

class MoreAdapter extends BaseAdapter {

	final MoreActivity mActivity;
	
	/**
	 * Raw list; entries are MoreItem or its subclass and are cast back in getView.
	 */
	private List mItems = new ArrayList();
	
	public MoreAdapter(MoreActivity activity) {
		super();
		
		mActivity = activity;
		populateItems();
	}
	
	private void populateItems() {
		mItems.add(new MoreItem(
				mActivity, mActivity, "提示设置", "me.zalrira.kaixin.action.PUSHSETTING"));
		
		mItems.add(new FeedbackItem(
				this, mActivity, mActivity, "意见反馈", "Feedback"));
		
		mItems.add(new MoreItem(
				mActivity, mActivity, "关于我们", "me.zalrira.kaixin.action.ABOUT"));
	 }
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list never changes after construction, so the position works as a stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            // Inflated with no parent, so the layout's root params are not applied.
            view = mActivity.getLayoutInflater().inflate(R.layout.menu_item, null);
        }
        
        MoreItem info = (MoreItem) mItems.get(position);
        TextView  menu_text = (TextView) view.findViewById(R.id.menu_item_textview);
        menu_text.setText(info.mTitle);
        
        return view;
	}

}
