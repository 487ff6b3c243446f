package me.zalrira.kaixin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Activity Label adapter
 * <p>
 * 
 * supplies the main menu items to the grid.
 */
public class ActivityLabelAdapter extends BaseAdapter {
    /**
     * Reads its items straight from the activity's list and fills it at construction, so it must
     * be created after the activity's fields exist.
     */
    final MainActivity mActivity;

    public ActivityLabelAdapter(MainActivity activity) {
        this.mActivity = activity;
        this.mActivity.loadItems();
    }

	/**
	 * get count of item, counted by data items
	 */
    @Override
    public final int getCount() {
        return mActivity.mItems.size();
    }

    @Override
    public final Object getItem(int index) {
        return mActivity.mItems.get(index);
    }

    @Override
    public final long getItemId(int id) {
        // The position doubles as the id, because items have no ids of their own.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {	
        final MainMenuItem item = (MainMenuItem) getItem(position);
        // Each item builds its own view; convertView is not reused.
        return item.getView();
    }
}
