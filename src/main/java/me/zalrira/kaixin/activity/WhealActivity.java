/*
 * Hosts the wheel. onCreate fills the shared label list with empty strings, sets the wheel's
 * colors and size from the screen width, then adds a WhealView and wires the config button. Wheel
 * results reach mHandler through WhealResultForwarder, and coming back with request code 1
 * reinitializes and redraws the wheel. mStringList is static, so WhealConfigActivity and its text
 * watchers edit the labels in place.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.R;
import me.zalrira.lib.view.WhealView;
import me.zalrira.lib.view.WhealViewHelper;

public class WhealActivity extends Activity {

	public int screenWidth;
	public int screenHeight;
	
	/**
	 * One entry per possible slice, indexed by slice number. It is recreated in each onCreate, so
	 * labels do not outlive the instance.
	 */
	public static List<String> mStringList;
	Button mButton;
	WhealView mWhealView;
	LinearLayout mContainer;
	
	Handler mHandler = new WhealNumberHandler(this);
	
	public void InitWhealHelper() {
		// Ten colors fill indexes 0 to 9 in a fixed order, so colorTable needs at least ten slots.
		WhealViewHelper.colorTable[0] = getResources().getColor(R.color.whealRed);
		WhealViewHelper.colorTable[1] = getResources().getColor(R.color.whealOrange);
		WhealViewHelper.colorTable[2] = getResources().getColor(R.color.whealYellow);
		WhealViewHelper.colorTable[3] = getResources().getColor(R.color.whealGreen);
		WhealViewHelper.colorTable[4] = getResources().getColor(R.color.whealBule);
		WhealViewHelper.colorTable[5] = getResources().getColor(R.color.whealPurple);
		WhealViewHelper.colorTable[6] = getResources().getColor(R.color.whealRed2);
		WhealViewHelper.colorTable[7] = getResources().getColor(R.color.whealBule2);
		WhealViewHelper.colorTable[8] = getResources().getColor(R.color.whealPurple2);
		WhealViewHelper.colorTable[9] = getResources().getColor(R.color.whealRed2);
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)   
    {  
        // 重新初始化轮盘数据
        if (requestCode == 1 && mWhealView != null) {
        	mWhealView.Init();
        	mWhealView.invalidate();
        }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // init data 
        
        mStringList = new ArrayList<String>();
        // Filled up to the maximum slice count, so the config screen can set any index without
        // growing the list.
        for (int i = 0; i < WhealViewHelper.NUM_MAX_WHEAL_ITEMS; i ++) {
        	mStringList.add("");
        }
        InitWhealHelper();
        
        // Init screen size
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        WhealViewHelper.screenWidth = screenWidth;
        // The wheel area is 10% taller than it is wide; on a screen 480 pixels wide it is 480 by
        // 528.
        WhealViewHelper.screenHeight = WhealViewHelper.screenWidth + WhealViewHelper.screenWidth/10;
        WhealViewHelper.splitNum = WhealViewHelper.NUM_DEFAULT_WHEAL_ITEMS;
        
    	// set gui layout
        setContentView(R.layout.main);
        
        mContainer = (LinearLayout) findViewById(R.id.container);
        mWhealView = new WhealView(this);
        mWhealView.mListener = new WhealResultForwarder(this);
        mContainer.addView(mWhealView, 
        		new ViewGroup.LayoutParams(WhealViewHelper.screenWidth, WhealViewHelper.screenHeight));
        
        mButton = (Button)findViewById(R.id.main_start);
        final Button buttonConfig = (Button) findViewById(R.id.config);
        buttonConfig.setOnClickListener(new WhealConfigLauncher(this));
        
        MainActivity.showAds(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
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
