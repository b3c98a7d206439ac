/*
 * Shows a pull-to-refresh list of records fetched for one XtCgxq, paged by a zero-based page
 * number. A pull down resets the page to 0, and a pull up asks for the current page. Both fill the
 * shared request bean and call query, which posts it as JSON on a background task. The task's
 * result replaces or extends mApplication.myBrowseList, the list the adapter shows, and advances
 * pgNo after any non-empty page. Except on the very first pull down, a missing user name opens the
 * login screen instead of querying.
 */
package com.dalnovex.cncotton.attentions.mycgxq.browse;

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
import com.dalnovex.cncotton.attentions.mygyxx.browse.adapter.BrowseListAdapter;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListRequest;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListResponse;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MycgxqBrowseListFragment extends BaseFragment{

	// 下拉刷新列表
	PullToRefreshListView mListView = null;

	// browse list adapter
	private BrowseListAdapter adapter = null;

	// 请求参数bean
	CaredContactListRequest request = new CaredContactListRequest();

	// 是否为第一次
	private boolean isFirst = true;

	// 页码
	private int pgNo = 0;

	// 用户名
	private String userName;


	public MycgxqBrowseListFragment() {

	}

	/**
	 * Only the first pull-down skips the login check; every later pull-down needs a non-empty user
	 * name.
	 */
	boolean first = true;

	private Context context;

	public MycgxqBrowseListFragment(CnCottonApplication mApplication,
			Activity mActivity, Context mContext) {
		super(mApplication, mActivity, mContext);

	}

	private String biaoshi="1";

	private XtCgxq xtCgxq;
	public MycgxqBrowseListFragment(XtCgxq xtCgxq){
		this.xtCgxq = xtCgxq;
		// 保存为参数，系统重建页面时由此取回
		Bundle arguments = new Bundle();
		arguments.putSerializable("xtCgxq", xtCgxq);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is built once and kept. On later calls it is detached from its old parent,
		// because a view can have only one parent, and then returned as is.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.browse_list, container, false);
			// Needs the arguments that the single-argument constructor stores; init and both
			// refresh listeners read this object's id.
			xtCgxq = (XtCgxq) getArguments().getSerializable("xtCgxq");
			initViews();
			initEvents();
			init();
		}
		return mView;
	}

	@Override
	protected void initViews() {
		mApplication = CnCottonApplication.getInstance();
		context=this.getActivity();
		mListView = (PullToRefreshListView) mView.findViewById(R.id.qyxxjs_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter shows the application-wide myBrowseList directly, so onPostExecute edits
		// that list and then notifies the adapter.
		adapter = new BrowseListAdapter(getActivity(),
				mApplication.myBrowseList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				if (first) {
					first = false;
					// Resetting to page 0 makes the response replace the list instead of being
					// appended to it.
					pgNo = 0;
					request.setXtBiaoShi(biaoshi);
					request.setXtBuyingId(xtCgxq.getXtCgxqId());
					request.setPageNo(pgNo + "");
					query();
				} else {
					if (TextUtils.isEmpty(userName)) {
						redirectLogin();
					}else{
						pgNo = 0;
						request.setXtBiaoShi(biaoshi);
						request.setXtBuyingId(xtCgxq.getXtCgxqId());
						request.setPageNo(pgNo + "");
						query();
					}
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				}else{
					request.setXtBiaoShi(biaoshi);
					request.setXtBuyingId(xtCgxq.getXtCgxqId());
					// pgNo already points past the last loaded page, since onPostExecute
					// increments it after each non-empty page; after pages 0 and 1 load, it is 2.
					request.setPageNo(pgNo + "");
					query();
				}
			}

		});

	}


	/**
	 * 查询
	 */
	public void query() {
		// A new task is made per call because an AsyncTask instance can run only once. The third
		// argument is only counted by doInBackground.
		BrowseListPostTask browseListPostTask = new BrowseListPostTask();
		browseListPostTask
				.execute(
						URLConstant.CGXQATTENTIONS_LIST_URL, JSON
								.toJSON(request), Constant.MessageIDs.QUERYQYXX_RESULT);
	}

	@Override
	protected void init() {
		// Needs xtCgxq, which the single-argument constructor sets and onCreateView takes back
		// from the arguments; its id scopes every request.
		request.setXtBiaoShi(biaoshi);
		request.setXtBuyingId(xtCgxq.getXtCgxqId());
		request.setPageNo(pgNo + "");
		// Ends any refresh still showing, then puts the list into the refreshing state from code.
		mListView.onRefreshComplete();
		mListView.setRefreshing(true);
	}

	public void redirectLogin() {
		// The delayed runnable ends the spinner a second later, since no query runs to complete
		// it. The login screen opens at once.
		Handler handler = new Handler();
		// 延时一秒后执行恢复动画
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.onRefreshComplete();
			}
		}, 1000);
		Intent i = new Intent(getActivity(),
				LoginActivity.class);
		startActivity(i);
	}

	/**
	 * @return the mListView
	 */
	public PullToRefreshListView getmListView() {
		return mListView;
	}

	/**
	 * @param mListView
	 *            the mListView to set
	 */
	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	class BrowseListPostTask extends AsyncTask {

		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}
			// Stopping the refresh before parsing ends the spinner on every outcome below, errors
			// included.
			mListView.onRefreshComplete();
			// A null result, from a failed or skipped post, becomes empty and is reported as a
			// network failure.
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				CaredContactListResponse response = JSON.parseObject(
						resultString, CaredContactListResponse.class);
				if (response.getCode() == 0) {
					// The first successful response always replaces the list, whatever pgNo is.
					// Later responses replace it only for page 0 and append otherwise.
					if (isFirst) {
						isFirst = false;
						mApplication.myBrowseList.clear();
						mApplication.myBrowseList.addAll(response
								.getCaredContactList());
						adapter.notifyDataSetChanged();
					} else {
						if (pgNo == 0) {
							mApplication.myBrowseList.clear();
							mApplication.myBrowseList.addAll(response
									.getCaredContactList());
						} else {

							mApplication.myBrowseList.addAll(response.getCaredContactList());

						}
						adapter.notifyDataSetChanged();
					}
					// Trace: page 0 returns 10 items, the list is replaced, and pgNo becomes 1, so
					// the next pull-up asks for page 1. An empty page leaves pgNo unchanged and
					// shows the server message.
					if (response.getCaredContactList().size() > 0) {
						pgNo++;
					} else {
						Toast.makeText(getActivity(),
								response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					showToast(response.getMessage());
				}
			} else {
				showToast("网络连接失败!");
			}
		}

		@Override
		protected Object doInBackground(Object... args) {
			String response = null;
			// Args are the URL, the request JSON and the message id. With fewer than three args,
			// or on any exception in the post, null is returned.
			if (args != null && args.length >= 3) {
				try {

					response = HttpUtils.doPost(args[0].toString(), args[1]
							.toString());
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return response;
		}

	}

}
