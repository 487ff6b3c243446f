/*
 * Lists the SMS categories and opens the tapped one: the list adapter supplies SmsGroupItem
 * objects, and a click calls openSms on the item at that position.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;

public class SmsGroupActivity extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Titles run parallel to mTypes: both hold 20 entries, and entry i of one matches entry i of
	 * the other, so an insertion in one needs the same insertion in the other.
	 */
	public static String[] mGroups = {"幽默搞笑", "爱情", "祝福问候", "生日祝福", 
		"元旦", "春节", "情人节", "元宵节", "愚人节", "母亲节", "儿童节", "端午节", "父亲节", 
		"七夕节", "教师节", "中秋节", "国庆节", "重阳节", "光棍节", "圣诞节"
	};
	
	/**
	 * Codes are not contiguous (5 to 9 are skipped), so a title is found by searching this array
	 * rather than by indexing with the code.
	 */
	public static int[] mTypes = {1,2,3,4, 10,11,12,13, 14,15,16,17, 18,19,20,21,22, 23,24,25};
	
	private ListView groupList;
	
	private SmsGroupAdapter groupAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_group);
		
		groupList = (ListView)findViewById(R.id.group_list);
		groupAdapter = new SmsGroupAdapter(this);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(this);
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
	public void onItemClick(AdapterView<?> a, View v, int position, long ID) {
		// The position from the list maps straight to the adapter's item, which must be an
		// SmsGroupItem for the cast to hold.
		SmsGroupItem sg = (SmsGroupItem) groupAdapter.getItem(position);
		sg.openSms();
	}

}
