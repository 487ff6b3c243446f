/*
 * Shows a swipeable set of initQiu entries. onCreate inflates the shared activity_cai layout,
 * loads the data through DataHelper, and shows it with a QiuFlowViewAdapter in a ViewFlow with a
 * circle indicator. A header button is wired to QiuRefreshClickListener with this activity. Pause
 * and resume are reported to MobclickAgent.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.adapter.QiuFlowViewAdapter;
import me.zalrira.kaixin.data.DataHelper;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class QiuActivity extends Activity {
	
	public LinearLayout mViewFlowWrapper;
	public LinearLayout mContentLayout; 
	public ViewFlow mViewFlow;
	public QiuFlowViewAdapter mAdapter;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_cai);
        mContentLayout = (LinearLayout)findViewById(R.id.linearlayout_view_flow_wrapper);
        mViewFlow = (ViewFlow)mContentLayout.findViewById(R.id.view_flow);
                
        // DataHelper is initialised with this activity before initQiu, so the data is ready for
        // the adapter.
        DataHelper.init(this);
        DataHelper.initQiu();
        
        // The adapter gets the activity and is built only after the data has been loaded.
        mAdapter = new QiuFlowViewAdapter(this);        
        mViewFlow.setAdapter(mAdapter);
        
        CircleFlowIndicator indic = (CircleFlowIndicator) mContentLayout.findViewById(R.id.viewflowindic);
        mViewFlow.setFlowIndicator(indic);
        
        /** try to set action bar title  */
        Button btxt = (Button) findViewById(R.id.btnActionTitle);
        btxt.setText("晒糗事");
        
        Button btn = (Button) findViewById(R.id.btn_umeng);
        btn.setText(">>换几个");
        // The refresh listener holds the activity, so it can reach the public mAdapter and
        // mViewFlow.
        btn.setOnClickListener( new QiuRefreshClickListener(this) );
        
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
