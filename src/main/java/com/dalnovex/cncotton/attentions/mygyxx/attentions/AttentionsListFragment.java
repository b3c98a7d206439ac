/*
 * Shows, in a pull-to-refresh list, the cared contacts the server returns for one XtXhzy product,
 * page by page. The request object and the page counter pgNo are shared by the refresh callbacks
 * and the background task: pull-down resets pgNo to 0, pull-up keeps it, and each non-empty reply
 * moves it forward. Results go into the application-wide myAttentionsList, which the adapter
 * displays, so the list outlives this fragment. After the first pull-down, a refresh with no
 * logged-in user opens the login screen instead of querying.
 */
package com.dalnovex.cncotton.attentions.mygyxx.attentions;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dalnovex.cncotton.attentions.mygyxx.attentions.adapter.AttentionsListAdapter;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListRequest;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListResponse;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressLint("ValidFragment") 
public class AttentionsListFragment extends BaseFragment {

	PullToRefreshListView mListView = null;
	private AttentionsListAdapter adapter = null;
	CaredContactListRequest request = new CaredContactListRequest();
	private boolean isFirst = true;
	private int pgNo = 0;
	boolean first = true;
	private Context context;
	private String biaoshi = "0";
	private String userName;
	private XtXhzy xtXhzy;
	
	public AttentionsListFragment(CnCottonApplication mApplication, Activity mActivity, Context mContext) {
		super(mApplication, mActivity, mContext);
	}
	/**
	 * Also saves the product in the arguments, because onCreateView reads it from there; the other
	 * constructors set no arguments, so getArguments() would be null for them.
	 */
	public AttentionsListFragment(XtXhzy xtXhzy) {
		this.xtXhzy = xtXhzy;
		// 保存为参数，系统重建页面时由此取回
		Bundle arguments = new Bundle();
		arguments.putSerializable("xtXhzy", xtXhzy);
		setArguments(arguments);
	}
	public AttentionsListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier creation is reused; it is first detached from its old parent
		// because a View can belong to only one parent at a time.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.attentions_list, container, false);
			xtXhzy = (XtXhzy) getArguments().getSerializable("xtXhzy");
			initViews();
			initEvents();
			init();
		}

		return mView;
	}

	@Override
	protected void initViews() {
		mApplication = CnCottonApplication.getInstance();
		context = getActivity();
		//获取listview控件
		mListView = (PullToRefreshListView) mView.findViewById(R.id.qyxxjs_list);
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new AttentionsListAdapter(getActivity(), mApplication.myAttentionsList);
		mListView.setAdapter(adapter);
	}
	

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				userName = CnCottonApplication.userName;
				// The first pull-down, such as the one init starts through setRefreshing, queries
				// without a login check.
				if (first) {
					first = false;
					pgNo = 0;
					request.setXtBiaoShi(biaoshi);
					request.setXtProductId(xtXhzy.getXtXhzyId());
					request.setPageNo("" + pgNo);
					query();
					
				}else{
					if (TextUtils.isEmpty(userName)) {
						redirectLogin();
					}else{
						pgNo = 0;
						request.setXtBiaoShi(biaoshi);
						request.setXtProductId(xtXhzy.getXtXhzyId());
						request.setPageNo("" + pgNo);
						query();
						
					}
					
				}
				
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				userName = CnCottonApplication.userName;
				// Pull-up sends the current pgNo, which already points past the last loaded page;
				// for example, after page 0 returned rows, pgNo is 1.
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				}else{
					request.setXtBiaoShi(biaoshi);
					request.setXtProductId(xtXhzy.getXtXhzyId());
					request.setPageNo("" + pgNo);
					query();
				}
				
			}

		});
	}
	
	public void query() {
		// 请求后台数据

		AttentionsListPostTask querySupplyTask = new AttentionsListPostTask();
		querySupplyTask.execute(URLConstant.ATTENTIONS_LIST_URL,
				JSON.toJSON(request), Constant.MessageIDs.QUERYQYXX_RESULT);

	}
	
	@Override
	protected void init() {
		request.setXtBiaoShi(biaoshi);
		request.setXtProductId(xtXhzy.getXtXhzyId());
		request.setPageNo("" + pgNo);
		mListView.onRefreshComplete();
		// Showing the refreshing state fires the pull-down listener, which sends the first query.
		mListView.setRefreshing(true);
		
	}
public void redirectLogin(){
	// The spinner is stopped after 1000 ms on the thread that created this Handler, and
	// LoginActivity is started right away.
	Handler handler = new Handler();
	handler.postDelayed(new Runnable() {

		@Override
		public void run() {
			mListView.onRefreshComplete();
		}
	}, 1000);
	Intent i = new Intent(getActivity(),LoginActivity.class);
	startActivity(i);
	}
	
	class AttentionsListPostTask extends AsyncTask<Object, Integer, Object> {

		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}

			mListView.onRefreshComplete();// 表示刷新一次
			// The refresh indicator is stopped before any parsing, so it ends on success and on
			// failure alike; a null result becomes empty and is reported as a network failure.
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				CaredContactListResponse response = JSON.parseObject(
						resultString, CaredContactListResponse.class);
				// Code 0 is treated as success; any other code shows the server's message.
				if (response.getCode() == 0) {

					// The first successful reply always replaces the list, whatever pgNo is; after
					// that, page 0 replaces the list and later pages append to it.
					if (isFirst) {
						isFirst = false;
						mApplication.myAttentionsList.clear();
						mApplication.myAttentionsList.addAll(response.getCaredContactList());
						adapter.notifyDataSetChanged();
					} else {

						if (pgNo == 0) {
                         //第一页数据清空原有数据并将查询的值放入查询结果集
							mApplication.myAttentionsList.clear();
							mApplication.myAttentionsList.addAll(response.getCaredContactList());
						} else {
							//将总数据放入查询的结果集
							mApplication.myAttentionsList.addAll(response.getCaredContactList());
						}

						adapter.notifyDataSetChanged();
					}
					
					
					// pgNo advances only when the page had rows, so an empty page leaves it
					// unchanged and the next pull-up asks for the same page again.
					if (response.getCaredContactList().size() > 0) {
						pgNo++;
					} else {// 没有数据了
						Toast.makeText(getActivity(),
								response.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					showToast(response.getMessage());
				}
			} else {
				showToast("网络连接失败!");
			}
		}

		@Override
		protected Object doInBackground(Object... params) {

			Object obj = null;
			// Only the URL and the JSON body are used; any exception leaves the result null.
			if (params != null && params.length >= 3) {
				try {
					obj = HttpUtils.doPost(params[0].toString(),
							params[1].toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return obj;
		}

	}
	public PullToRefreshListView getmListView() {
		return mListView;
	}
	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}
	
}
