/*
 * Runs a daily "renpin" score lookup. The user types a name, and every button click derives an
 * index from today's date plus the name's hash. That index picks a star rating, a score, and the
 * comment and tip at the same position. The query button shows the result panel, reset clears the
 * input and hides the panel, and share hands the same text to an SMS composer. The panel and share
 * button start hidden, so sharing is only reachable after a query. MobclickAgent is told of each
 * pause and resume.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;

public class RenpinActivity extends Activity implements View.OnClickListener{
	EditText nameInput;
	LinearLayout resultLayout;
	Button queryButton, resetButton, shareButton;
	TextView nameView, scoreView, commentView, tipView;
	RatingBar ratingBar;

	/**
	 * Both tables hold 22 entries, so any index from the modulo-22 result in onClick picks one
	 * comment and the tip at the same position; resizing one means changing the modulus too.
	 */
	String[] comments = new String[22];
	String[] tips = new String[22];
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		comments[0] = "你一定不是人吧？怎么一点人品都没有？！";
		comments[1] = "是我不好...不应该跟你谈人品问题的...";
		comments[2] = "哇塞!怎么人品这么低?你要么不是人,要么坏事做尽.我帮不了你了,你好自为之吧!";
		comments[3] = "杀过人没有?放过火没有?你应该无恶不做吧?";
		comments[4] = "你貌似应该三岁就偷看隔壁大妈洗澡的吧...";
		comments[5] = "你的人品之低下实在让人惊讶啊...";
		comments[6] = "你的人品太差了。你应该有干坏事的嗜好吧?";
		comments[7] = "你人品太差了,经常做偷鸡摸狗的事了吧,要不就是经常欺负小孩.";
		comments[8] = "你拥有如此差的人品请经常祈求佛祖保佑你吧.还有记得多做点好事,比如让座,扶老人过马路.";
		comments[9] = "你的人品很差了,想想自己平时都做了什么好事吧";
		comments[10] = "你随地大小便之类的事没少干吧?";
		comments[11] = "你的人品出乎我的意料,如果你还没有危机感的话,那你真的是无可救药了.";
		comments[12] = "你的人品还凑合...记住时刻克制住做坏事的冲动哦...";
		comments[13] = "你的人品不太理想,多做事少说话,你将会有意想不到收获.";
		comments[14] = "你的人品勉勉强强...要自己好自为之...";
		comments[15] = "有你这个的人品已经很不错了,要继续保持哦,别骄傲.";
		comments[16] = "你有较好的人品...继续保持...";
		comments[17] = "你的人品不错...应该一表人才吧?";
		comments[18] = "你的人品真好...做好事应该是你的爱好吧...";
		comments[19] = "你的人品太好了...你就是当代活雷锋啊...";
		comments[20] = "你是世人的榜样！";
		comments[21] = "天啦！你不是人！你是神！！！";
		
		tips[0] = "悲剧了!今天你的人品实在是太糟糕了,既然连一颗星也没有,建议今天还是不要出门,乖乖地待在家里!";
		tips[1] = "不打击你了，从今天起每天扶老太太过马路10遍吧，别无他法！";
		tips[2] = "今天你的人品实在不咋的!好好想想怎么补救吧!";
		tips[3] = "今天你的人品不咋的!没事多做点好事吧,看看人品能不能看涨!";
		tips[4] = "今天你的人品不太行,少做点做偷鸡摸狗的事,也许人品会爆发哦.";
		tips[5] = "今天你的人品不太行,少做点做偷鸡摸狗的事,也许人品会爆发哦.";
		tips[6] = "今天你的人品不太行,少做点做偷鸡摸狗的事,也许人品会爆发哦.";
		tips[7] = "今天你人品太差了,乖乖地宅在家里吧!";
		tips[8] = "今天你的人品有点差,别泄气哦,继续努力,多扶老太太或小妹妹过马路吧.";
		tips[9] = "今天你的人品有点差,别泄气哦,继续努力,多扶老太太或小妹妹过马路吧.";
		tips[10] = "虽然今天你的人品不算差,但不要骄傲哦,否则人品大跌,到时候神也救不了你.";
		tips[11] = "你今天的人品刚好是最好的一半,加把劲吧,向前冲.";
		tips[12] = "你今天的人品已经超越全国50%的人了,继续加把劲吧！";
		tips[13] = "人品不太理想的话,多做事少说话,你将会有意想不到收获.";
		tips[14] = "你今天的人品还不错,多做事少说话,你将会有意想不到收获.";
		tips[15] = "你今天有这样人品已经很不错了,多做点好事,继续让人品爆发吧.";
		tips[16] = "你今天有这样人品已经很不错了,多做点好事,继续让人品爆发吧.";
		tips[17] = "你今天的人品相当不错,小心命犯桃花哦.";
		tips[18] = "你今天的人品相当不错,小心桃花运哦！";
		tips[19] = "OH,MyGod,今天你的人品那么高,赶紧去买彩票吧.";
		tips[20] = "OH,MyGod,今天你的人品那么高,赶紧去买彩票吧.";
		tips[21] = "我的天啊,你是神吧?人品那么高,今天估计你做什么都是一帆风顺,心想事成的了.";
		
		setContentView(R.layout.renpin);
		nameInput = (EditText)findViewById(R.id.nameInput);
		resultLayout = (LinearLayout)findViewById(R.id.resultLayout);
		queryButton = (Button)findViewById(R.id.queryButton);
		queryButton.setOnClickListener(this);
		resetButton = (Button)findViewById(R.id.resetButton);
		resetButton.setOnClickListener(this);
		shareButton = (Button)findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		
		nameView = (TextView)findViewById(R.id.nameView);
		scoreView = (TextView)findViewById(R.id.scoreView);
		commentView = (TextView)findViewById(R.id.commentView);
		tipView = (TextView)findViewById(R.id.tipView);
		ratingBar = (RatingBar)findViewById(R.id.ratingBar);
		
		// Hidden at start so the share button only appears once a query has filled the panel.
		resultLayout.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
		
		MainActivity.showAds(this);
	}

	@Override
	public void onClick(View v) {
		// Every click, including reset and share, recomputes the result from the current input, so
		// sharing after editing the name sends the new name's score rather than the one on screen.
		String name = nameInput.getText().toString();
		String something = "";
		String tip = "无语...";
		float stars = 0 ;
		
		Time now = new Time();
		now.setToNow();
		// Fields are joined without padding, and Time.month counts from 0, so month 1 day 12 and
		// month 11 day 2 both give the suffix 112; the result has at most eight digits and fits in
		// an int.
		String strToday = now.year + "" + now.month + now.monthDay;
		int today = Integer.valueOf(strToday);
		// The same name on the same day always lands on the same index; the sum can overflow, and
		// Math.abs of Integer.MIN_VALUE stays negative, which the index < 0 test below catches.
		int index = Math.abs(today + name.hashCode()) % 22;
		
		// Names shorter than 2 or longer than 7 characters get the fallback message with zero
		// stars and the default tip.
		if(name.length() <= 1 || name.length() >= 8 || index < 0 || index > 21){
			something = "亲，你确定是来自地球吗？那地球已经无法阻止你了...";
		}else{
			stars = (float) 4.545455;
			// Stars grow by about 0.45 per index and are rounded to one decimal: index 11 gives
			// 50.000005, rounded to 50, so 5.0 stars; index 21 gives 95.45, rounded to 95, so 9.5
			// stars.
			stars = Math.round(stars * index) / 10f;
			something = comments[index];
			tip = tips[index];
		}
		
		// The score is the stars times ten, so it runs from 0 to 95; 5.0 stars becomes 50.
		int score = (int) (stars * 10);
		
		if(v == queryButton){
			nameView.setText("您的姓名：" + name);
			scoreView.setText("人品分数：" + score + "分");
			commentView.setText("人品评价：" + something);
			tipView.setText("今日提示：" + tip);
			
			ratingBar.setRating(stars);
			
			resultLayout.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		}else if (v == resetButton) {
			nameInput.setText("");
			
			resultLayout.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		} else if (v == shareButton) {
			// An empty smsto: address opens the composer with no recipient, and the sms_body extra
			// pre-fills the message with the name, score and comment.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", name + "[今日人品][" + score + "分]:" + something);
			startActivity(intent);
		}
		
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
