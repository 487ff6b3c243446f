/*
 * Shows a swipeable set of initJZW entries. onCreate inflates the shared activity_cai layout,
 * loads the data through DataHelper, and hands it to a CaiFlowViewAdapter shown in a ViewFlow with
 * a circle indicator. A header button is wired to CaiRefreshClickListener with this activity.
 * Pause and resume are reported to MobclickAgent.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.adapter.CaiFlowViewAdapter;
import me.zalrira.kaixin.data.DataHelper;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class CaiActivity extends Activity {
	
	public LinearLayout mViewFlowWrapper;
	public LinearLayout mContentLayout; 
	public ViewFlow mViewFlow;
	CaiFlowViewAdapter mAdapter;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_cai);
        // The ViewFlow and its indicator are looked up inside this wrapper rather than the whole
        // window.
        mContentLayout = (LinearLayout)findViewById(R.id.linearlayout_view_flow_wrapper);
        mViewFlow = (ViewFlow)mContentLayout.findViewById(R.id.view_flow);
                
        // DataHelper is initialised with this activity before initJZW, so the data exists before
        // the adapter below is built.
        DataHelper.init(this);
        DataHelper.initJZW();
        
        // The adapter gets the activity, so it is created only after the data has been loaded.
        mAdapter = new CaiFlowViewAdapter(this);        
        mViewFlow.setAdapter(mAdapter);
        
        CircleFlowIndicator indic = (CircleFlowIndicator) mContentLayout.findViewById(R.id.viewflowindic);
        mViewFlow.setFlowIndicator(indic);
        
        /** try to set action bar title  */
        Button btxt = (Button) findViewById(R.id.btnActionTitle);
        btxt.setText("猜猜看");
        
        Button btn = (Button) findViewById(R.id.btn_umeng);
        btn.setText(">>换几个");
        // The refresh listener gets the whole activity, so it can reach mAdapter and mViewFlow.
        btn.setOnClickListener( new CaiRefreshClickListener(this) );
        
        /** show Advertise */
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
