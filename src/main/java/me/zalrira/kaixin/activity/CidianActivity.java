/*
 * Runs a multiple-choice quiz over the initCiDian data, one question at a time. setItems fills up
 * to five radio buttons from the question at mCurPosition, and gives the correct one the
 * question's id. onCheckedChanged records the last checked button's id in mIDChecked. The answer,
 * next and share buttons get listeners that hold this activity and share its public fields:
 * position, score, first-answer flag, seconds and views. The top score is read from
 * SplashScreenActivity.mShare under SET_TOP_SCORE. onDestroy cancels the countdown Timer.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanQuestion;
import me.zalrira.kaixin.data.DataHelper;

public class CidianActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	/*
	 * key for setting top score
	 */
	public static final String SET_TOP_SCORE = "set_top_score";
	/**
	 * Score changes for a right and a wrong answer, matching the +2 and -2 in the rules text shown
	 * in mTips.
	 */
	public static final int SCORE_RIGHT = 2;
	public static final int SCORE_WRONG = -2;
	
	public RadioButton [] mRadioBtns;
	RadioGroup mRadioGroup;
	public Button mReply;
	public Button mNext;
	public Button mSend;
	public TextView mTitle;
	public TextView mResult;
	public TextView mTxtScoreTop;
	public TextView mTxtScoreCur;
	public TextView mTxtTimer;
	public TextView mTips;
	/**
	 * -1 means no option is checked. setItems puts it back to -1 for each new question.
	 */
	public int mIDChecked = -1;
	
	/*
	 * current question index 
	 */
	public int mCurPosition = 0; 

	public int mTopScore = 0;
	public int mScore = 0;
	/*
	 * first result of a question, if right add to score. 
	 */
	public boolean mFirstScore = true;
	public boolean mStartTimer = true;
	// 180 seconds
	public int mSeconds = 180;
	
	// used for refreshing timer 
	Handler mHandler = new CidianHandler(this);

	/**
	 * Built when the activity object is constructed. The CountdownTask gets this activity, and
	 * onDestroy cancels the Timer.
	 */
	Timer mTimer = new Timer();
	TimerTask mTimerTask = new CountdownTask(this);
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cidian);
        
        // mShare can be null here, and then the top score stays 0.
        if( SplashScreenActivity.mShare != null ){
        	mTopScore = SplashScreenActivity.mShare.getInt(SET_TOP_SCORE, 0);
        }
        
        /** try to set action bar title  */
        Button btxt = (Button) findViewById(R.id.btnActionTitle);
        btxt.setText("开心辞典");

        mTxtScoreTop = (TextView) findViewById(R.id.txt_single_top);
        mTxtScoreTop.setText("最高记录:" + mTopScore + "分");
        mTxtScoreCur = (TextView) findViewById(R.id.txt_single_score);
        mTxtTimer = (TextView) findViewById(R.id.txt_single_timer);
        // Starts from the 180-second value of mSeconds, e.g. "剩余: 180 秒".
        mTxtTimer.setText("剩余: " + mSeconds + " 秒" );
        mTxtTimer.setTextColor(Color.RED);
        mTitle = (TextView) findViewById(R.id.txt_single_title);
        mResult = (TextView) findViewById(R.id.txt_single_result);
        mTips = (TextView) findViewById(R.id.txt_dict_tips);
        
        mReply = (Button) findViewById(R.id.btn_dict_reply);
        mReply.setOnClickListener( new AnswerClickListener(this) );
        mNext = (Button) findViewById(R.id.btn_dict_next);
        mNext.setOnClickListener( new NextQuestionClickListener(this) );
        mSend = (Button) findViewById(R.id.btn_dict_send);
        mSend.setOnClickListener( new ShareQuestionClickListener(this) );
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        
        // The data must be loaded before setItems, which returns at once if mDataCiDian is still
        // null.
        DataHelper.init(this);
        DataHelper.initCiDian();
        
        // Five buttons are made once and start hidden. setItems later shows only those whose
        // option text is non-null.
        mRadioBtns = new RadioButton[5];
        for( int i = 0; i < 5; ++i ){
	        RadioButton rb = new RadioButton(this);
	        // Placeholder text that setItems replaces, e.g. i = 0 gives "选项01", because the 0 and
	        // the "1" are appended as strings.
	        rb.setText("选项" + i + "1");
	        mRadioGroup.addView(rb);
	        // Each button reports to this activity's onCheckedChanged, which records the id of the
	        // checked one.
	        rb.setOnCheckedChangeListener(this);
	        rb.setVisibility(View.GONE);
	        mRadioBtns[i] = rb;
        }

        mTxtScoreCur.setText("计分牌：0 分");
        mTips.setText("规则: 三分钟内, 答对一题加 2 分, 答错一题扣 2 分. 得分只计本次, 退出后清零, 最高分会被作为记录保存.");
        mScore = 0;
        
        /*
         * prepare items
         */
        setItems();
        /** show Advertise */
        MainActivity.showAds(this);
    }

    
    /**
     * Show the current question and its options
     */
    public void setItems(){
		// Without loaded data, nothing is shown and the buttons keep their hidden state.
		if(DataHelper.mDataCiDian == null ) return;
		
    	// If the position is past the end, nothing changes, so the previous question stays on
    	// screen.
    	if( mCurPosition >= 0 && 
    			DataHelper.mDataCiDian != null &&
    			mCurPosition < DataHelper.mDataCiDian.size() ){
    		BeanQuestion data = DataHelper.mDataCiDian.get(mCurPosition);
            mTitle.setText(data.title);
            mResult.setText("");
            
            // Each new question gets a fresh first-answer flag and a cleared selection.
            mFirstScore = true;
            mIDChecked = -1;
            // Each option takes an id just above the question's, so only the marked one equals it.
            for( int i = 0; i < 5; ++i ){
            	// E.g. a question with id 100 gives the buttons ids 101 to 105 before the correct
            	// one is re-marked as 100.
            	mRadioBtns[i].setId(data.id + 1 + i);
            }
            
    		// A null option hides its button. Only the visible ones have their check cleared.
    		if( data.item1 != null ){
    			mRadioBtns[0].setText(data.item1);
    			mRadioBtns[0].setVisibility(View.VISIBLE);
    			mRadioBtns[0].setChecked(false);
    		}else{
    			mRadioBtns[0].setText("");
    			mRadioBtns[0].setVisibility(View.GONE);
    		}
    		
    		if( data.item2 != null ){
    			mRadioBtns[1].setText(data.item2);
    			mRadioBtns[1].setVisibility(View.VISIBLE);
    			mRadioBtns[1].setChecked(false);
    		}else{
    			mRadioBtns[1].setText("");
    			mRadioBtns[1].setVisibility(View.GONE);
    		}
    		if( data.item3 != null ){
    			mRadioBtns[2].setText(data.item3);
    			mRadioBtns[2].setVisibility(View.VISIBLE);
    			mRadioBtns[2].setChecked(false);
    		}else{
    			mRadioBtns[2].setText("");
    			mRadioBtns[2].setVisibility(View.GONE);
    		}
    		if( data.item4 != null ){
    			mRadioBtns[3].setText(data.item4);
    			mRadioBtns[3].setVisibility(View.VISIBLE);
    			mRadioBtns[3].setChecked(false);
    		}else{
    			mRadioBtns[3].setText("");
    			mRadioBtns[3].setVisibility(View.GONE);
    		}
    		if( data.item5 != null ){
    			mRadioBtns[4].setText(data.item5);
    			mRadioBtns[4].setVisibility(View.VISIBLE);
    			mRadioBtns[4].setChecked(false);
    		}else{
    			mRadioBtns[4].setText("");
    			mRadioBtns[4].setVisibility(View.GONE);
    		}
    		
    		/** mark the correct option with the question's id */
    		mRadioBtns[data.nAnwser].setId(data.id);
    	}
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Uncheck events are ignored. Because the RadioGroup unchecks the old button when a new
    	// one is checked, mIDChecked ends on the last one chosen.
    	if( isChecked ){
    		mIDChecked = buttonView.getId();
    	}
    }

    @Override
    protected void onDestroy() {
    	// stop the countdown and its timer thread, whether or not a tick has run yet
    	mTimer.cancel();
    	super.onDestroy();
    }

    @Override
	public void onPause() {
		super.onPause();
        // Reports the pause to MobclickAgent, paired with the onResume call below.
        MobclickAgent.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
}
