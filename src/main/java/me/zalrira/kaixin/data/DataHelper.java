/*
 * Static gateway between the screens and the bundled SQLite content. init must run first: it makes
 * sure the database file exists, unpacking it from the app assets when the check fails, and opens
 * one shared DbAdapter. Each initX method then refills its own static list with up to seven rows
 * of one category, with HTML stripped by TextUtil. The matching setStatusX method marks the rows
 * in that list as read. The lists and the adapter are shared static state, so a later initX
 * replaces what an earlier call loaded, and the XML update handlers insert through the same
 * adapter.
 */
package me.zalrira.kaixin.data;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import me.zalrira.lib.util.FileUtil;
import me.zalrira.lib.util.TextUtil;

/**
 * 数据库元操作相关封装类
 * */
public class DataHelper {
	//设置项名称
	public final static String  SET_XH_TODAY     		= "set_xh_today";
	public final static String  SET_JZW_TODAY    		= "set_jzw_today";
	public final static String  SET_CIDIAN_TODAY 		= "set_cidian_today";
	public final static String  SET_SMS_TODAY    		= "set_sms_today";
	public final static String  SET_QIU_TODAY    		= "set_qiu_today";
	
	/**
	 * Category codes matched against an item's type attribute in XmlDataUpdateHandler; they serve
	 * as switch labels there, so they must stay distinct compile-time constants.
	 */
	public final static int     TYPE_XH     	= 0x01;
	public final static int     TYPE_JZW     	= 0x02;
	public final static int     TYPE_CIDIAN     = 0x03;
	public final static int     TYPE_SMS     	= 0x04;
	public final static int     TYPE_QIU     	= 0x05;
	
	/**
	 * The database file name checked under DIR_KAIXIN and the asset it is unpacked from share one
	 * value; the adapter is also opened by this name.
	 */
	public final static String	FILE_KAIXIN		= "xx_kaixin.db";
	public final static String FILE_ASSET_DB	= "xx_kaixin.db";
	/**
	 * Absolute path tied to this app's package name; both the file check and the unzip target use
	 * it.
	 */
	public final static String	DIR_KAIXIN		= "/data/data/me.zalrira.kaixin/databases/";
	
	/**
	 * Page size for every initX query; getNextXH asks for one row instead.
	 */
	public final static int     RECORD_DEFAULT_COUNT	= 7;
	
	/**
	 * Values for a row's STATUS column; setStatusX writes RECORD_STATUS_READED.
	 */
	public final static int     RECORD_STATUS_DEFAULT	= 0;
	public final static int     RECORD_STATUS_READED	= 1;
	
	/**
	 * Set by init and not cleared here; a non-null mDb makes init return false without reopening.
	 */
	public static Context       myContext     = null;
	public static DbAdapter     mDb		  = null;
	
	/**
	 * Each list is created on first load and cleared and reused afterwards, so a reference held
	 * elsewhere sees the reloaded rows.
	 */
	public static ArrayList<BeanGeneral>  mDataXh     = null;	//新话数据
	public static ArrayList<BeanJzw>  	  mDataJzw    = null;	//奖智王数据
	public static ArrayList<BeanQuestion> mDataCiDian = null;	//成语数据
	public static ArrayList<BeanGeneral>  mDataSms    = null;	//冷短信数据
	public static ArrayList<BeanGeneral>  mDataQiu    = null;	//科技冷
	
    /**
     * Returns false when already opened, when the copy fails or when the copied file still fails
     * the check.
     */
    public static boolean init(Context context) {
		if(mDb != null) {
			return false;
		}
		else {
			myContext = context;
			
			// Unpacking is skipped whenever the file already passes FileUtil.checkFile, so init
			// leaves an existing database in place.
			if(!FileUtil.checkFile(DIR_KAIXIN + FILE_KAIXIN)) {
				try {
					// The asset is opened as a stream and extracted into the databases directory,
					// which must produce a file named FILE_KAIXIN for the recheck to pass.
					FileUtil.unzip(myContext.getAssets().open(FILE_ASSET_DB), DIR_KAIXIN);
					
					//再次检查是否有效
					if(!FileUtil.checkFile(DIR_KAIXIN + FILE_KAIXIN)) {
						return false;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			
			// Reached only after the file has passed a check; from here on mDb is non-null for
			// every loader and insert.
			mDb = new DbAdapter(context);
			mDb.open(FILE_KAIXIN);
			
			return true;
		}
    }

    //新话
    public static boolean initXH() {
    	// Without init, every loader returns false and leaves its list untouched.
    	if(mDb == null) {
    		return false;
    	}
    	else {
    		if(mDataXh == null) {
        		mDataXh = new ArrayList<BeanGeneral>();
        	}
    		else {
        		mDataXh.clear();
        	}
    		
    		// Requests RECORD_DEFAULT_COUNT rows at offset 0; which rows come back is decided by
    		// the DbAdapter query.
    		Cursor cursorXh = mDb.xh_getLimitCursor(RECORD_DEFAULT_COUNT, 0);
    		if(cursorXh == null) {
    			return false;
    		}
    		// An empty result closes the cursor and returns false, leaving the list empty rather
    		// than holding the previous rows.
    		if(!cursorXh.moveToFirst()) {
    			cursorXh.close();
    			return false;
    		}
    		
    		do {
    			BeanGeneral newData = new BeanGeneral();
    			// Columns are looked up by name for each row; a name the table lacks gives index
    			// -1, and reading that index fails.
    			newData.id      = cursorXh.getInt(cursorXh.getColumnIndex("_id"));
    			newData.status  = cursorXh.getInt(cursorXh.getColumnIndex("STATUS"));
    			newData.title   = TextUtil.clearHtml(cursorXh.getString(cursorXh.getColumnIndex("TITLE")));
    			// Four leading spaces act as a paragraph indent; getNextXH does not add them.
    			newData.content = "    " + TextUtil.clearHtml(cursorXh.getString(cursorXh.getColumnIndex("CONTENT")));

    			mDataXh.add(newData);
    		} while(cursorXh.moveToNext());
    		cursorXh.close();
    		
    		return true;
    	}
    }
    
    /**
     * Marks as read the rows the last initXH loaded; if the list was never created this returns
     * without touching the database.
     */
    public static void setStatusXH() {
    	if(mDataXh == null) {
    		return;
    	}
    	
    	for(int i = 0, size = mDataXh.size(); i < size; i++) {
    		// Uses mDb directly, so it relies on init having succeeded before the list was filled.
    		mDb.xh_updateStatus(mDataXh.get(i).id, RECORD_STATUS_READED);
    	}
    }
    
    //奖智王
    public static boolean initJZW() {
    	if(mDb == null) {
    		return false;
    	}
    	else {
    		if(mDataJzw == null) {
        		mDataJzw = new ArrayList<BeanJzw>();
        	}
    		else {
        		mDataJzw.clear();
        	}
    		
    		Cursor cursorJzw = mDb.jzw_getLimitCursor(RECORD_DEFAULT_COUNT, 0);
    		if(cursorJzw == null) {
    			return false;
    		}
    		if(!cursorJzw.moveToFirst()) {
    			cursorJzw.close();
    			return false;
    		}
    		
    		do {
    			BeanJzw newData = new BeanJzw();
    			newData.id       = cursorJzw.getInt(cursorJzw.getColumnIndex("_id"));
    			newData.status   = cursorJzw.getInt(cursorJzw.getColumnIndex("STATUS"));
    			newData.question = TextUtil.clearHtml(cursorJzw.getString(cursorJzw.getColumnIndex("QUESTION")));
    			// The column name ANWSER must match the table exactly.
    			newData.answer   = TextUtil.clearHtml(cursorJzw.getString(cursorJzw.getColumnIndex("ANWSER")));

    			mDataJzw.add(newData);
    		} while(cursorJzw.moveToNext());
    		cursorJzw.close();
			
			return true;
		}
    }
    
    /**
     * Marks every row from the last initJZW as read, one update per id.
     */
    public static void setStatusJZW() {
    	if(mDataJzw == null) {
    		return;
    	}
    	
    	for(int i = 0, size = mDataJzw.size(); i < size; i++) {
    		mDb.jzw_updateStatus(mDataJzw.get(i).id, RECORD_STATUS_READED);
    	}
    }
    
    //成语 + 历史 + 名人 + 地理 + 生物 + 语文 + 数学
    public static boolean initCiDian() {
    	if(mDb == null) {
    		return false;
    	}
    	else {
    		if(mDataCiDian == null) {
    			mDataCiDian = new ArrayList<BeanQuestion>();
        	}
    		else {
    			mDataCiDian.clear();
        	}
    		
    		Cursor cursorCidian = mDb.cidian_getLimitCursor(RECORD_DEFAULT_COUNT, 0);
    		if(cursorCidian == null) {
    			return false;
    		}
    		if(!cursorCidian.moveToFirst()) {
    			cursorCidian.close();
    			return false;
    		}
    		
    		do {
    			BeanQuestion newData = new BeanQuestion();
    			newData.id     = cursorCidian.getInt(cursorCidian.getColumnIndex("_id"));
    			newData.status = cursorCidian.getInt(cursorCidian.getColumnIndex("STATUS"));
    			newData.title  = TextUtil.clearHtml(cursorCidian.getString(cursorCidian.getColumnIndex("TITLE")));
    			// CONTENT is split into options and KEY supplies the answer letter; for example, a
    			// KEY of "B" after stripping gives nAnwser 1.
    			newData.setQuestion(TextUtil.clearHtml(cursorCidian.getString(cursorCidian.getColumnIndex("CONTENT"))), 
    								TextUtil.clearHtml(cursorCidian.getString(cursorCidian.getColumnIndex("KEY"))));

    			mDataCiDian.add(newData);
    		} while(cursorCidian.moveToNext());
    		cursorCidian.close();
			
			return true;
		}
    }
    
    /**
     * Marks every row from the last initCiDian as read, one update per id.
     */
    public static void setStatusCiDian() {
    	if(mDataCiDian == null) {
    		return;
    	}
    	
    	for(int i = 0, size = mDataCiDian.size(); i < size; i++) {
    		mDb.cidian_updateStatus(mDataCiDian.get(i).id, RECORD_STATUS_READED);
    	}
    }
    
    //取得下一条新话
    public static BeanGeneral getNextXH() {
    	if(mDb == null) {
    		return null;
    	}
    	else {
    		BeanGeneral data = null;

    		// Fetches a single row at offset 0 without changing its status, so it returns whatever
    		// row the query puts first at that moment.
    		Cursor cursorXh = mDb.xh_getLimitCursor(1, 0);
    		if(cursorXh == null) {
    			return null;
    		}
    		if(!cursorXh.moveToFirst()) {
    			cursorXh.close();
    			return null;
    		}

    		data = new BeanGeneral();
			data.id      = cursorXh.getInt(cursorXh.getColumnIndex("_id"));
			data.status  = cursorXh.getInt(cursorXh.getColumnIndex("STATUS"));
			data.title   = TextUtil.clearHtml(cursorXh.getString(cursorXh.getColumnIndex("TITLE")));
			// Unlike initXH, the content has no indent prefix here.
			data.content = TextUtil.clearHtml(cursorXh.getString(cursorXh.getColumnIndex("CONTENT")));
			cursorXh.close();

			return data;
		}
    }

    //冷短信
    public static boolean initSms(int nType) {
    	if(mDb == null) {
    		return false;
    	}
    	else {
    		if(mDataSms == null) {
    			mDataSms = new ArrayList<BeanGeneral>();
        	}
    		else {
    			mDataSms.clear();
        	}
    		
    		// nType is passed to sms_getLimitCursor along with the page size and offset.
    		Cursor cursorSms = mDb.sms_getLimitCursor(nType, RECORD_DEFAULT_COUNT, 0);
    		if(cursorSms == null) {
    			return false;
    		}
    		if(!cursorSms.moveToFirst()) {
    			cursorSms.close();
    			return false;
    		}
    		
    		do {
    			BeanGeneral newData = new BeanGeneral();
    			newData.id      = cursorSms.getInt(cursorSms.getColumnIndex("_id"));
    			newData.status  = cursorSms.getInt(cursorSms.getColumnIndex("STATUS"));
    			// No title column is read for these rows, so a fixed placeholder title is used.
    			newData.title   = "无";
    			newData.content = TextUtil.clearHtml(cursorSms.getString(cursorSms.getColumnIndex("CONTENT")));

    			mDataSms.add(newData);
    		} while(cursorSms.moveToNext());
    		cursorSms.close();
			
			return true;
		}
    }
    
    /**
     * Marks every row from the last initSms as read, one update per id.
     */
    public static void setStatusSms() {
    	if(mDataSms == null) {
    		return;
    	}
    	
    	for(int i = 0, size = mDataSms.size(); i < size; i++) {
    		mDb.sms_updateStatus(mDataSms.get(i).id, RECORD_STATUS_READED);
    	}
    }
    
    //科技冷
    public static boolean initQiu() {
    	if(mDb == null) {
    		return false;
    	}
    	else {
    		if(mDataQiu == null) {
    			mDataQiu = new ArrayList<BeanGeneral>();
        	}
    		else {
    			mDataQiu.clear();
        	}
    		
    		Cursor cursorQiu = mDb.qiu_getLimitCursor(RECORD_DEFAULT_COUNT, 0);
    		if(cursorQiu == null) {
    			return false;
    		}
    		if(!cursorQiu.moveToFirst()) {
    			cursorQiu.close();
    			return false;
    		}
    		
    		do {
    			BeanGeneral newData = new BeanGeneral();
    			newData.id      = cursorQiu.getInt(cursorQiu.getColumnIndex("_id"));
    			newData.status  = cursorQiu.getInt(cursorQiu.getColumnIndex("STATUS"));
    			newData.title   = TextUtil.clearHtml(cursorQiu.getString(cursorQiu.getColumnIndex("TITLE")));
    			newData.content = "    " + TextUtil.clearHtml(cursorQiu.getString(cursorQiu.getColumnIndex("CONTENT")));
    			// Removes the two-character text backslash followed by n left in the stored
    			// content; real newline characters are kept.
    			newData.content = newData.content.replace("\\n", "");

    			mDataQiu.add(newData);
    		} while(cursorQiu.moveToNext());
    		cursorQiu.close();
			
			return true;
		}
    }
    
    /**
     * Marks every row from the last initQiu as read, one update per id.
     */
    public static void setStatusQiu() {
    	if(mDataQiu == null) {
    		return;
    	}
    	
    	for(int i = 0, size = mDataQiu.size(); i < size; i++) {
    		mDb.qiu_updateStatus(mDataQiu.get(i).id, RECORD_STATUS_READED);
    	}
    }
}
