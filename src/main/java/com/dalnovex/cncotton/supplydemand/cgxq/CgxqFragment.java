/*
 * Loads pages of XtCgxq records from URLConstant.DEMAND_QUERY_URL into a pull-to-refresh list
 * backed by the application-wide list mApplication.xtCgxqList. Pulling down resets pgNo to 0 and
 * reloads; pulling up asks for page pgNo. Both require a login, except the first pull-down that
 * init triggers. query posts the request as JSON through CgxqjsPostTask, whose onPostExecute
 * parses a CgxqResponse, replaces or extends the shared list and advances pgNo when a page is
 * non-empty.
 */
package com.dalnovex.cncotton.supplydemand.cgxq;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.adapter.CgxqListAdapter;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqRequest;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CgxqFragment extends BaseFragment {
	PullToRefreshListView mListView = null;
	private CgxqListAdapter adapter = null;
	CgxqRequest request = new CgxqRequest();
	/**
	 * True until the first successful response, which always replaces the shared list whatever
	 * pgNo is.
	 */
	private boolean isFirst = true;
	/**
	 * Next page to request: 0 after a pull-down, and increased by one after each non-empty page.
	 */
	private int pgNo = 0;
	boolean first = true;
	private Context context;
	private String userName;
	
	
	// 继承此方法，进行查询条件和pulltorefresh监听器设置
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the ViewPager rebuilds this fragment's view, the existing view is reused and
		// detached from its old parent, since a view can have only one parent; initViews,
		// initEvents and init therefore run once per fragment instance.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.cgxq, container, false);
			initViews();
			initEvents();
			init();
		}
		return mView;
	}

	@Override
	protected void initViews() {
		mApplication = CnCottonApplication.getInstance();
		mListView = (PullToRefreshListView) mView.findViewById(R.id.cqxqjs_list);
		// BOTH enables pull-down (reload) and pull-up (next page).
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		context = getActivity();

		// The adapter shows the application-wide list directly, so every change to that list is
		// followed by notifyDataSetChanged.
		adapter = new CgxqListAdapter(getActivity(),mApplication.xtCgxqList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				// the first, automatic refresh runs without requiring a login
				if(first){
					
					// Flipping the flag means only this first pull-down skips the login check.
					first= !first;
					pgNo = 0;
					request.setPageNo(pgNo+"");
					query();
				}else{
					if(TextUtils.isEmpty(userName)){
						redirectLogin();
					}else{
						pgNo = 0;
						request.setPageNo(pgNo+"");
						query();
					}	
				}
			}
			
			//查询
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				if(TextUtils.isEmpty(userName)){
					redirectLogin();
				}else{
					// pgNo already points past the last loaded page: after page 0 returns records
					// pgNo is 1, so this requests "1"; after an empty page pgNo stays the same and
					// the same page is requested again.
					request.setPageNo(pgNo+"");
					query();
				}
			}

		});

	}

	@Override
	protected void init() {
		request.setPageNo(pgNo+"");
		// Ends any pending refresh state, then starts the refresh that leads into
		// onPullDownToRefresh with first still true.
		mListView.onRefreshComplete();
		mListView.setRefreshing(true);
	}
	
	void query(){
		CgxqjsPostTask task = new CgxqjsPostTask();
		// Passes the URL, the request's JSON form and a message id; doInBackground uses only the
		// first two but needs all three present.
		task.execute(URLConstant.DEMAND_QUERY_URL,JSON.toJSON(request),Constant.MessageIDs.QUERYXGXQ_RESULT);
	}


	/*
	 * 
	 * 获取response的方法。
	 */
	public CgxqResponse getResponse() {
		
		// Builds a response locally with code 0 and two identical XtCgxq records, without any
		// network call.
		CgxqResponse res = new CgxqResponse();
		res.setCode(0);
		ArrayList<XtCgxq> list = new ArrayList<XtCgxq>();
		XtCgxq xtCgxq =new XtCgxq();
		xtCgxq.setXtCgxqBj("18880元");
		xtCgxq.setXtCgxqBzyq("棉布包装");
		xtCgxq.setXtCgxqCd("100");
		xtCgxq.setXtCgxqCd1("新疆兵团");
		xtCgxq.setXtCgxqCfd("");
		xtCgxq.setXtCgxqDlbqd("bbbbb");
		xtCgxq.setXtCgxqJg("18800—20000（元/吨）");
		xtCgxq.setXtCgxqJhfs("接收方式");
		xtCgxq.setXtCgxqKjscfdd("新疆地区");
		xtCgxq.setXtCgxqMc("测试采购需求");
		xtCgxq.setXtCgxqMhlx("手摘棉");
		xtCgxq.setXtCgxqMklz("ddddd");
		xtCgxq.setXtCgxqMqszd("ddddd");
		xtCgxq.setXtCgxqPj("aaaaa");
		xtCgxq.setXtCgxqQylx("国企");
		xtCgxq.setXtCgxqScnd("2013年");
		xtCgxq.setXtCgxqSzd("2222");
		xtCgxq.setXtCgxqXqsl("100吨");
		xtCgxq.setXtCgxqXydj("3.5");
		xtCgxq.setXtCgxqYsj("dddd");
		xtCgxq.setXtCgxqYxqs("2013-09-03");
		xtCgxq.setXtCgxqYxqz("2014-09-02");
		xtCgxq.setXtCgxqZhgx("dddddd");
		xtCgxq.setXtCgxqZl("bafdd");
		list.add(xtCgxq);
		
		XtCgxq xtCgxq2 =new XtCgxq();
		xtCgxq2.setXtCgxqBj("18880元");
		xtCgxq2.setXtCgxqBzyq("棉布包装");
		xtCgxq2.setXtCgxqCd("100");
		xtCgxq2.setXtCgxqCd1("新疆兵团");
		xtCgxq2.setXtCgxqCfd("");
		xtCgxq2.setXtCgxqDlbqd("bbbbb");
		xtCgxq2.setXtCgxqJg("18800—20000（元/吨）");
		xtCgxq2.setXtCgxqJhfs("接收方式");
		xtCgxq2.setXtCgxqKjscfdd("新疆地区");
		xtCgxq2.setXtCgxqMc("测试采购需求");
		xtCgxq2.setXtCgxqMhlx("手摘棉");
		xtCgxq2.setXtCgxqMklz("ddddd");
		xtCgxq2.setXtCgxqMqszd("ddddd");
		xtCgxq2.setXtCgxqPj("aaaaa");
		xtCgxq2.setXtCgxqQylx("国企");
		xtCgxq2.setXtCgxqScnd("2013年");
		xtCgxq2.setXtCgxqSzd("2222");
		xtCgxq2.setXtCgxqXqsl("100吨");
		xtCgxq2.setXtCgxqXydj("3.5");
		xtCgxq2.setXtCgxqYsj("dddd");
		xtCgxq2.setXtCgxqYxqs("2013-09-03");
		xtCgxq2.setXtCgxqYxqz("2014-09-02");
		xtCgxq2.setXtCgxqZhgx("dddddd");
		xtCgxq2.setXtCgxqZl("bafdd");
		list.add(xtCgxq2);
		
		res.setXtCgxqList(list);
		
		return res;
	}
	
	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}
	
	public void redirectLogin(){
		Intent i = new Intent(getActivity(),LoginActivity.class);
		// The pull gesture left the list in its refreshing state and no query runs on this path,
		// so the indicator is cleared one second later on this thread's looper.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable(){ 
		    @Override 
		    public void run() { 
		    	mListView.onRefreshComplete();
		    } 
		 }, 1000);
		startActivity(i);
	}
	
	/*
	 * 
	 * 查询采购需求
	 * 
	 * 
	 */
	class CgxqjsPostTask extends AsyncTask<Object, Void, Object>  {

		int commandId = -1;
		
		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}
			mListView.onRefreshComplete();
			// A null result from the background task is treated like an empty body and shown as a
			// connection failure.
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				
				CgxqResponse response = JSON.parseObject(resultString,CgxqResponse.class);
				
				if (response.getCode() ==0) {
					if (isFirst) {
						isFirst = false;
						// 本地存储
						mApplication.xtCgxqList.clear();
						mApplication.xtCgxqList.addAll(response.getXtCgxqList());
						
						adapter.notifyDataSetChanged();
						
					} else {
						// Page 0 replaces the shared list; any later page is appended to it.
						if(pgNo ==0){
							mApplication.xtCgxqList.clear();
							mApplication.xtCgxqList.addAll(response.getXtCgxqList());
						}else{
							mApplication.xtCgxqList.addAll(response.getXtCgxqList());
						}
						adapter.notifyDataSetChanged();

					}
					
					// An empty page leaves pgNo unchanged and shows the server's message instead.
					if(response.getXtCgxqList().size() > 0){
						pgNo ++;
					}else{
						
						Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} else  {
					showToast(response.getMessage());
				}
			} else {

				showToast("网络连接失败");
			}

		}

		

		@Override
		protected Object doInBackground(Object... params) {
			String result = null;
			// With fewer than three parameters no request is sent and null is returned; an
			// exception during the post is printed and also yields null.
			if (params != null && params.length >= 3) {
					try {
						result = HttpUtils.doPost(params[0].toString(),params[1].toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				return result;
			}
			
			return result;
		}
	}
}
