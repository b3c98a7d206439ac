/*
 * Holds process-wide app state. onCreate records the single instance, creates the download, image
 * and log folders on external storage, and sets up FileHandler for HTTP downloads from the
 * latest-app URL. Static fields share the open-screen list and the logged-in user name across all
 * code, and instance lists cache record lists.
 */
package com.dalnovex.cncotton.common.app;

import android.app.Activity;
import android.app.Application;

import com.dalnovex.cncotton.common.util.FileUtil;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtQyxx;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.entity.XtXhzyContact;
import com.dalnovex.cncotton.upgrade.FileHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CnCottonApplication extends Application{
	
	private static CnCottonApplication instance;
	
	public static List<Activity> aliveActivitys = new ArrayList<Activity>();
	
	/**
	 * Static and shared; BrowseListAdapter treats null or empty as not logged in.
	 */
	public static String userName;
	public  List<XtXhzy> xtXhzyList = new ArrayList<XtXhzy>();
	public  List<XtCgxq> xtCgxqList = new ArrayList<XtCgxq>();
	public  List<XtQyxx> xtQyxxList = new ArrayList<XtQyxx>();
	
	public List<XtXhzy> myXtXhzyList = new ArrayList<XtXhzy>();
	public List<XtCgxq> myXtCgxqList = new ArrayList<XtCgxq>();
	public List<XtXhzyContact> myAttentionsList = new ArrayList<XtXhzyContact>();
	public List<XtXhzyContact> myBrowseList = new ArrayList<XtXhzyContact>();
	
	private	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		
		FileUtil.creatSDDir(Constant.DOWNLOAD_DIR);
		
		FileUtil.creatSDDir(Constant.IMAGE_DIR);
		
		FileUtil.creatSDDir(Constant.LOG_DIR);
		
        FileHandler.init(FileHandler.TYPE_HTTP, getApplicationContext(),
        		URLConstant.LATEST_APP_DOWNLOAD_URL, "", null, null);
	}
	
	public static CnCottonApplication getInstance(){
		// Null until onCreate has run.
		return instance;
	}
	
	/**
	 * 关闭所有Activity
	 */
	public static void finishAllActivity(){
		for (int i = 0; i < aliveActivitys.size(); i++){
			if (aliveActivitys.get(i) != null){
				aliveActivitys.get(i).finish();
			}
		}
	}
	
	/**
	 * 取得最顶端的Activity
	 * @return
	 */
	public static Activity getTopActivity(){
		// The last element counts as the top screen, so entries must be appended in start order;
		// an empty list throws IndexOutOfBoundsException.
		return aliveActivitys.get(aliveActivitys.size()-1);
	}
}
