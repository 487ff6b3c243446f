/*
 * Runs the app's main menu and the app's exit steps. initViews sizes grid cells from the screen
 * metrics and attaches an ActivityLabelAdapter, whose constructor fills mItems through loadItems.
 * A tap runs the matching MainMenuItem's action. Back opens an exit dialog. doExit writes the
 * day's stamps to SplashScreenActivity.mShare, resets the per-day data status when the date has
 * changed, and starts DaemonService. The static showAds is also called by the other activities
 * after they set their layouts.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adview.AdViewLayout;
import com.dramenia.NotificationType;
import com.dramenia.UMFeedbackService;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.kaixin.service.DaemonService;
import me.zalrira.kaixin.widget.ExitMainDialog;
import me.zalrira.lib.util.TextUtil;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener{
    GridView mGridView;
	LayoutInflater mInflater;
	/**
	 * Cell size in pixels, computed in initViews before the adapter is created.
	 */
	int mItemHeight;
	int mItemWidth;
	
    private ActivityLabelAdapter mLabelAdapter;

    /**
     *  List container of MainMenuItem
     */
	List mItems = new ArrayList(); 
	
	/**
	 * Advertise on/off flag
	 */
	public static boolean mShowAds = true;
	public static final String SET_MAIN_SHOW_ADS = "set_main_show_ads";
	
	/**
     * Set listeners to views
     * Set views' parameters
     */
	private void initViews(){
		setContentView(R.layout.main_grid);
		
        mGridView = (GridView)this.findViewById(R.id.grid);
        
        mInflater = LayoutInflater.from(this);

        final Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();		        
        
        // Three columns minus 6 px on each side, e.g. a 480 px wide screen gives (480 - 12) / 3 =
        // 156.
        mItemWidth = (dm.widthPixels - 6 - 6) / 3;
        
        // item height for common screen heights, else scaled by density
        int h = dm.heightPixels;
        if( h == 480 ){
        	mItemHeight = 108;
        }else if( h == 800 ){
        	mItemHeight = 180;
        }else if( h == 854 ){
        	mItemHeight = 192;
        }else{
        	// Other heights scale 108 by density, e.g. density 1.5 gives 162.
        	mItemHeight = (int)(108 * dm.density);
        }
        
		mGridView.setVerticalSpacing(60);
		// Screens under 480 px override the height, e.g. density 0.75 gives (int)(96 * 0.75) = 72.
		if( h < 480 ){
	        mItemHeight = (int)(96 * dm.density);
			mGridView.setVerticalSpacing(10);
		}
        
        // The adapter's constructor calls loadItems, so mItems is filled before the grid asks for
        // its count.
        mLabelAdapter = new ActivityLabelAdapter(this);

        mGridView.setAdapter(mLabelAdapter);
        mGridView.setOnItemClickListener(this);
        
		// Runs after the adapter is set and leaves vertical spacing at 10 for every screen height.
		mGridView.setVerticalSpacing(10); 
		
	}
	
    /*
     * Prepare menu items
     */
    final void loadItems(){
    	// Fills only when empty, so building another adapter does not duplicate the eight items.
    	if( mItems.size() == 0 ){
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_jokes, "每日一笑", "me.zalrira.kaixin.action.JOKE", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_cai, "猜猜看", "me.zalrira.kaixin.action.CAI", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_dict, "开心辞典", "me.zalrira.kaixin.action.CIDIAN", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_sms, "短信集", "me.zalrira.kaixin.action.SMSGROUP", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_pic, "晒糗事", "me.zalrira.kaixin.action.QIU", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_personality, "测人品", "me.zalrira.kaixin.action.RENPIN", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_wheal, "开心转盘", "me.zalrira.kaixin.action.WHEAL", 0));
    		mItems.add(new MainMenuItem(this, R.drawable.main_menu_more, "更多", "me.zalrira.kaixin.action.MORE", 0));
    	}
    }
    
    /*
     * Logic to do when exit this activity
     */
    public void doExit(){
    	// All three day checks compare against this one date string. A missing key reads as
    	// "null", so the first run counts as a new day.
    	String strToday = TextUtil.getToday();
		// mShare is used without a null check, so SplashScreenActivity must have set it before
		// exit.
		SharedPreferences.Editor editor = SplashScreenActivity.mShare.edit();
		editor.putString(DaemonService.SETTING_DATA_LASTTIME, 
				TextUtil.getToday()).commit();
    	
		/** new day: reset joke status */ 
		if( SplashScreenActivity.mShare.getString(DataHelper.SET_XH_TODAY, "null")
				.compareToIgnoreCase(strToday) != 0 ){
			editor.putString(DataHelper.SET_XH_TODAY, strToday).commit();
			DataHelper.setStatusXH();
		}

		// The next XH entry's content is stored as the notify text under DaemonService's key.
		BeanGeneral item = DataHelper.getNextXH();
		if( item != null ){
			SplashScreenActivity.mShare.edit().putString(DaemonService.SETTING_NOTIFY_INFO, item.content).commit();
		}
		
		/** new day: reset riddle status */ 
		if( SplashScreenActivity.mShare.getString(DataHelper.SET_JZW_TODAY, "null")
				.compareToIgnoreCase(strToday) != 0 ){
			editor.putString(DataHelper.SET_JZW_TODAY, strToday).commit();
			DataHelper.setStatusJZW();
		}
		
		/** new day: reset qiu status */ 
		if( SplashScreenActivity.mShare.getString(DataHelper.SET_QIU_TODAY, "null")
				.compareToIgnoreCase(strToday) != 0 ){
			editor.putString(DataHelper.SET_QIU_TODAY, strToday).commit();
			DataHelper.setStatusQiu();
		}
		
		// setPackage limits the implicit action intent to this app's own package.
		Intent intent = new Intent("me.zalrira.kaixin.service.DaemonService");
		intent.setPackage(getPackageName());
		startService( intent );
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Error reporting, an update check and feedback-reply alerts are set up before the views
        // are built.
        MobclickAgent.onError(this);
		/** Update feedback notification */
		MobclickAgent.update(this);
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);
		
        initViews();
        
        this.setTitle("开心宝盒");

        /** show Advertise */
        showAds(this);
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



	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		((MainMenuItem)mItems.get(position)).action();
	}
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// Keys other than Back go to the default handling.
		if (KeyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(KeyCode, event);
		ExitMainDialog dialog = new ExitMainDialog(this);

		// The dialog holds an ExitMainDialog view. Its buttons get listeners that hold this
		// activity.
		new AlertDialog.Builder(this)
		.setTitle("退出应用")
		.setView(dialog)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage("确定退出开心宝盒？")
		.setPositiveButton("退出", new ExitConfirmListener(this))
		.setNegativeButton("取消", new DismissClickListener(this))
		.show();
		
		// Back opens the exit dialog and is consumed, so only the dialog's 退出 finishes the activity.
		return true;
	}

	/**
	 * Finds its containers by id in whichever activity is passed. A layout without the container
	 * gets nothing, because the lookup returns null.
	 */
	public static void showAds(Activity activity){
		/** show Advertise */
		if( mShowAds  ){
			LinearLayout layout = (LinearLayout)activity.findViewById(R.id.LinearLayoutAdBottom);
			if( layout != null ){
				AdViewLayout adViewLayout = new AdViewLayout(activity, "YOUR_ADVIEW_SDK_KEY");
				layout.addView(adViewLayout);
				layout.invalidate();
			}
		}else{
			// With ads off, only the top container is hidden. Nothing is added to the bottom one.
			LinearLayout layout = (LinearLayout)activity.findViewById(R.id.LinearLayoutAdTop);
			if( layout != null ){
				layout.setVisibility(View.GONE);
			}
		}
	}
	
}
