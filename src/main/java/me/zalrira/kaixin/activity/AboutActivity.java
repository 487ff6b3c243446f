/*
 * Shows the about layout, wires its tell-a-friend button to a ShareClickListener, and reports each
 * pause and resume to MobclickAgent after the framework's own callback has run.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;

/**
 * About screen; its button recommends the app to a friend.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.btn_tellFriend).setOnClickListener(new ShareClickListener(this));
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
