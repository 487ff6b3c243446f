/*
 * Config screen for the wheel. It shows one row per slice, each with the slice number on its
 * color, an editable label and a clear button. Label edits go straight into
 * WhealActivity.mStringList through ConfigTextWatcher, and ResetClickListener calls InitItemsView
 * to rebuild the rows.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.R;
import me.zalrira.lib.view.WhealViewHelper;

public class WhealConfigActivity extends Activity {

	EditText mEditSplitNum;
	/**
	 * Row views in slice order; ClearClickListener and ConfigTextWatcher look rows up here by
	 * index.
	 */
	List mItemViews = new ArrayList();

	View.OnClickListener mDeleteListener = new ClearClickListener(this);
	
	public void InitItemsView() {
		// The list and the container are both cleared first, so a rebuild leaves no stale rows or
		// indexes.
		mItemViews.clear();
		LinearLayout locationString = (LinearLayout) findViewById(R.id.locationString);
		locationString.removeAllViews();
		for (int i = 0; i < WhealViewHelper.splitNum; i ++) {
			View item = LayoutInflater.from(this).inflate(R.layout.wheal_setting_item, null);
			mItemViews.add(item);
			
			TextView textView = (TextView)item.findViewById(R.id.wheal_item_index);
			textView.setText(String.valueOf(i + 1));
			textView.setBackgroundColor(WhealViewHelper.getColor(i));
			
			EditText locationEdit = (EditText) item.findViewById(R.id.location_string);
			
			// 动态监听文本框
			locationEdit.addTextChangedListener(new ConfigTextWatcher(this, i));
			
			String stringLocation = WhealActivity.mStringList.get(i);
			// An empty label leaves the field as it was inflated.
			if (stringLocation.length() > 0) {
				locationEdit.setText(stringLocation);
			}
			
			ImageButton deleteEdit = (ImageButton) item.findViewById(R.id.location_del); 
			deleteEdit.setOnClickListener(mDeleteListener);
			
			locationString.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Writes the count back into the field, which also fires its text watcher.
		mEditSplitNum.setText(String.valueOf(WhealViewHelper.splitNum));
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheal_setting);
        mEditSplitNum = (EditText) findViewById(R.id.locationNum);
        
        // The watcher is attached before setText, so the initial count also passes through it.
        mEditSplitNum.addTextChangedListener(new SplitNumTextWatcher(this));
        mEditSplitNum.setText(String.valueOf(WhealViewHelper.splitNum));
        
        final ImageButton buttonReset = (ImageButton) findViewById(R.id.wheal_reset);
        buttonReset.setOnClickListener(new ResetClickListener(this));        

        InitItemsView();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
