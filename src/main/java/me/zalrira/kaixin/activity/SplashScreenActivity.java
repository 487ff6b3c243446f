/*
 * Shows a splash layout, opens the private preference store into the static mShare, and posts
 * message 1 to a SplashHandler after DELAY milliseconds. checkForUpdates compares a remote data
 * version with the one saved in mShare. Only when the remote version is higher does it download
 * and parse the data update, and then save the new version. Because it reads mShare, onCreate must
 * have run first. isNetworkConnected reports only whether Wi-Fi is connected.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.XmlDataUpdateHandler;
import me.zalrira.kaixin.data.XmlVersionHandler;

public class SplashScreenActivity extends Activity {
	/**
	 * Milliseconds before the splash handler receives its message.
	 */
	public static final	int DELAY = 500;
	public static final String	HTTP_VERSION = "http://updates.example/data/ver.xml";
	public static final String	HTTP_DATA_UPDATE = "http://updates.example/data/update.xml";
	/**
	 * Static and null until onCreate assigns it, so checkForUpdates must not run before then.
	 */
	public static SharedPreferences mShare;
	public static final String SHARE_SETTING = "xxkaixin_share_setting";
	public static final String SET_DATA_UPDATE_VERSION = "set_data_update_version";
	public static final String SET_DATA_HAVE_CHECK    = "set_data_have_check";
	
	/** 
	 * check whether wifi is connected 
	 */
	boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the Wi-Fi interface is consulted, so a mobile data connection reports false.
		NetworkInfo netUser = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State net = netUser.getState();
		if(NetworkInfo.State.CONNECTED == net)
			return true;
		else 
			return false;
	}
	
	void checkForUpdates()
	{
	
		int nVersion,nOldVersion;
		
		// 0 when no version has been saved yet, so any positive remote version triggers an update
		// on first run.
		nOldVersion = mShare.getInt(SET_DATA_UPDATE_VERSION, 0);
		//check for new data version
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// the downloaded files need no external entities
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch(Exception e) {
			e.printStackTrace();
		}
		  try {
			  SAXParser parser = factory.newSAXParser();
	         XmlVersionHandler xmlHandler = new XmlVersionHandler();
	         URL url;
	         
	         nVersion = 0;
	         url = new URL(HTTP_VERSION);
	         HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
	         httpConnection.setDoInput(true);
	         httpConnection.connect();
	         parser.parse(httpConnection.getInputStream(), xmlHandler);
	         httpConnection.disconnect();
	         nVersion = xmlHandler.mVerData;
	
	      } catch(Exception e) {
	    	  // Any failure while fetching or parsing resets the version to 0; saved versions are
	    	  // never below 0, so the update step is then skipped.
	    	  nVersion = 0;
	    	  e.printStackTrace();
	      }
		  
		  //fetch the data update when a newer version is available
		  if (nVersion > nOldVersion)
		  {
			  try {
				  SAXParser parser = factory.newSAXParser();
			         XmlDataUpdateHandler xmlHandler = new XmlDataUpdateHandler();
			         URL url;
			         
			         
			         url = new URL(HTTP_DATA_UPDATE);
			         HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			         httpConnection.setDoInput(true);
			         httpConnection.connect();
			         parser.parse(httpConnection.getInputStream(),xmlHandler );
			         httpConnection.disconnect();
			         //set new version 
			         mShare.edit().putInt(SET_DATA_UPDATE_VERSION, nVersion).commit(); 
		
			      } catch(Exception e) {
			    	  e.printStackTrace();
			      }
		
		  }
		  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		mShare = this.getSharedPreferences(SplashScreenActivity.SHARE_SETTING, MODE_PRIVATE);
		
		SplashHandler sHandler = new SplashHandler(this);
		// SplashHandler receives the what code 1 once the delay has passed.
		sHandler.sendEmptyMessageDelayed(1, DELAY);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	@Override
	protected void onStop(){
		super.onStop();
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
