/*
 * Shows a swipeable set of initXH entries, using the same activity_cai layout as the other flow
 * screens. onCreate loads the data through DataHelper, builds a JokeFlowViewAdapter with this
 * activity, and shows it in a ViewFlow with a circle indicator. A header button is wired to
 * JokeRefreshClickListener. Pause and resume are reported to MobclickAgent.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.adapter.JokeFlowViewAdapter;
import me.zalrira.kaixin.data.DataHelper;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class JokeActivity extends Activity {
	
	public LinearLayout mViewFlowWrapper;
	public LinearLayout mContentLayout; 
	public ViewFlow mViewFlow;
	public JokeFlowViewAdapter mAdapter;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This reuses the activity_cai layout, so the wrapper, ViewFlow and indicator ids are the
        // same as on the other flow screens.
        setContentView(R.layout.activity_cai);
        mContentLayout = (LinearLayout)findViewById(R.id.linearlayout_view_flow_wrapper);
        mViewFlow = (ViewFlow)mContentLayout.findViewById(R.id.view_flow);
                
        // The data must be loaded before the adapter below is created, so init and initXH come
        // first.
        DataHelper.init(this);
        /**
         * init data
         */
        DataHelper.initXH();
        
        mAdapter = new JokeFlowViewAdapter(this);
        
        mViewFlow.setAdapter(mAdapter);
        
        CircleFlowIndicator indic = (CircleFlowIndicator) mContentLayout.findViewById(R.id.viewflowindic);
        mViewFlow.setFlowIndicator(indic);
        
        /** try to set action bar title  */
        Button btxt = (Button) findViewById(R.id.btnActionTitle);
        btxt.setText("每日一笑");
        
        Button btn = (Button) findViewById(R.id.btn_umeng);
        btn.setText(">>换几个");
        // The refresh listener holds the activity, so it can reach the public mAdapter and
        // mViewFlow.
        btn.setOnClickListener( new JokeRefreshClickListener(this) );
        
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
