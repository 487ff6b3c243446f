/*
 * List adapter that builds one SmsGroupItem per entry of SmsGroupActivity.mGroups and pairs each
 * group name with the type at the same index in mTypes. getView shows the group name in a
 * menu_item row and reuses the recycled view when one is given.
 */
package me.zalrira.kaixin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.R;

class SmsGroupAdapter extends BaseAdapter {

	final SmsGroupActivity mActivity;
	
	private List mItems;
	
	public SmsGroupAdapter(SmsGroupActivity activity) {
		super();
		
		mItems = new ArrayList();
		mActivity = activity;
		populateItems();
	}

	private void populateItems() {
		// The loop is bounded by mGroups.length, so mTypes needs at least as many entries.
		for (int i = 0; i < SmsGroupActivity.mGroups.length; i++) {
			mItems.add(new SmsGroupItem(mActivity, mActivity, 
					SmsGroupActivity.mGroups[i], SmsGroupActivity.mTypes[i]));
		}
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
		// The list is fixed after construction, so the position serves as a stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.menu_item, null);
        }
        
        SmsGroupItem info = (SmsGroupItem) mItems.get(position);
        TextView  menu_text = (TextView) view.findViewById(R.id.menu_item_textview);
        menu_text.setText(info.mGroupName);
        
        return view;
	}
}
