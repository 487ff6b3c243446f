/*
 * Shows one SMS category as a swipeable flow of pages. The category code arrives in the launching
 * Intent, the data layer is prepared for that code, and an adapter built for the same code feeds
 * the ViewFlow, which is paired with a circle indicator. The title button shows the category's
 * name, looked up in the parallel tables of SmsGroupActivity. The refresh button gets a listener
 * that holds this activity.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.adapter.SmsFlowViewAdapter;
import me.zalrira.kaixin.data.DataHelper;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class SmsActivity extends Activity {
	public LinearLayout mContentLayout;
	public ViewFlow mViewFlow;
	public LinearLayout mViewFlowWrapper;
	
	SmsFlowViewAdapter flowAdapter;
	
	public int nType = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		// A missing extra falls back to 1, the first code in SmsGroupActivity.mTypes.
		nType = i.getIntExtra("type", 1);
		
		setContentView(R.layout.sms_main);

		//Content layout and view flow
		mContentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		mViewFlow = (ViewFlow) mContentLayout.findViewById(R.id.viewflow);
		
		// Data setup for this type code runs before the adapter for the same code is constructed.
		DataHelper.init(this);
		DataHelper.initSms(nType);
		flowAdapter = new SmsFlowViewAdapter(this, nType);
		mViewFlow.setAdapter(flowAdapter);
				
		CircleFlowIndicator indic = (CircleFlowIndicator) mContentLayout.findViewById(R.id.cviewflowindic);
		mViewFlow.setFlowIndicator(indic);

		Button titleButton = (Button)findViewById(R.id.btnTitle);
		int index;
		// Linear search for the position of nType in mTypes; the same position in mGroups holds
		// its title.
		for(index = 0; index < SmsGroupActivity.mTypes.length; index ++){
			if( nType == SmsGroupActivity.mTypes[index]){
				break;
			}
		}
		// An unknown code leaves index at the array length, which would overrun mGroups, so it
		// resets to the first group's title.
		if(index == SmsGroupActivity.mTypes.length) index = 0;
		titleButton.setText(SmsGroupActivity.mGroups[index]);
		
		Button refreshButton = (Button)findViewById(R.id.btnRefresh);
		refreshButton.setText(">>换几个");
		SmsRefreshClickListener listener = new SmsRefreshClickListener(this);
		refreshButton.setOnClickListener(listener);
		
		MainActivity.showAds(this);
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
