/*
 * Shows the signed-in user's followed supply entries in a pull-to-refresh list, paged by a
 * zero-based page number. Before each query the request gets the user id read from default
 * SharedPreferences. A pull down resets to page 0, and a pull up asks for the current page. query
 * posts the request as JSON on a background task, whose result replaces or extends
 * mApplication.myXtXhzyList, the list the adapter shows. After the first pull down, a missing user
 * name opens the login screen instead of querying.
 */
package com.dalnovex.cncotton.attentions.mygyxx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mygyxx.adapter.MygyxxListAdapter;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyGyxxFragment extends BaseFragment {

	// 下拉刷新列表
	PullToRefreshListView mListView = null;

	// 关注的供应adapter
	private MygyxxListAdapter adapter = null;

	// 请求参数bean
	XhzyRequest request = new XhzyRequest();

	// 是否为第一次
	private boolean isFirst = true;

	// 页码
	private int pgNo = 0;

	// 用户名
	private String userName;

	/**
	 * Default shared preferences, opened in initViews. The user id is read from here under
	 * CONFIG_USERID, with an empty string as the default.
	 */
	SharedPreferences mPerferences = null;

	public MyGyxxFragment() {

	}

	private Context context;
	/**
	 * Only the first pull-down skips the login check; later ones need a non-empty user name.
	 */
	boolean first = true;

	public MyGyxxFragment(CnCottonApplication mApplication,
			Activity mActivity, Context mContext) {
		super(mApplication, mActivity, mContext);
	}

	/**
	 * Passed unchanged to the adapter when init builds it.
	 */
	String type = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_mygyxx, container, false);
			// Order matters: init uses mListView and mPerferences, which initViews sets.
			initViews();
			initEvents();
			init();
		}
		return mView;
	}

	@Override
	protected void initViews() {
		mPerferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		mListView = (PullToRefreshListView) mView.findViewById(R.id.xhzyjs_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		context = this.getActivity();

	}

	@Override
	protected void initEvents() {

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				// The user id is reread on every pull, so any change to the stored value since the
				// last query is picked up.
				request.setUserId(mPerferences.getString(Constant.CONFIG_USERID, ""));
				if (first) {
					first = false;
					pgNo = 0;
					request.setPageNo(pgNo + "");
					query();
				} else {
					if (TextUtils.isEmpty(userName)) {
						redirectLogin();
					} else {
						pgNo = 0;
						request.setPageNo(pgNo + "");
						query();
					}
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				request.setUserId(mPerferences.getString(Constant.CONFIG_USERID, ""));
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				} else {
					// Asks for the page after the last non-empty one loaded; onPostExecute
					// advances pgNo.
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
		// A new task is created per call because an AsyncTask instance can be executed only once.
		MyGyxxPostTask myGyxxPostTask = new MyGyxxPostTask();
		myGyxxPostTask.execute(URLConstant.MYGYXX_LIST_URL,
				JSON.toJSON(request), Constant.MessageIDs.QUERYXHZY_RESULT);
	}

	@Override
	protected void init() {
		// mApplication is assigned here before the adapter is built over its shared myXtXhzyList.
		mApplication = CnCottonApplication.getInstance();
		adapter = new MygyxxListAdapter(getActivity(),
				mApplication.myXtXhzyList,type);
		mListView.setAdapter(adapter);
		request.setPageNo(pgNo + "");
		request.setUserId(mPerferences.getString(Constant.CONFIG_USERID, ""));
		// Ends any refresh still showing, then enters the refreshing state from code.
		mListView.onRefreshComplete();
		mListView.setRefreshing(true);

	}

	public void redirectLogin() {
		// Ends the spinner after one second, since no query runs to complete it. The login screen
		// opens at once.
		Handler handler = new Handler();
		// 延时一秒后执行恢复动画
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.onRefreshComplete();
			}
		}, 1000);
		Intent i = new Intent(getActivity(), LoginActivity.class);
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

	public XhzyRequest getRequest() {
		return request;
	}

	public void setRequest(XhzyRequest request) {
		// Replacing the bean affects the next query, because the listeners and query read this
		// field when they run.
		this.request = request;
	}

	class MyGyxxPostTask extends AsyncTask {

		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}
			// Stopped before parsing, so the spinner ends on every outcome, including the error
			// toasts.
			mListView.onRefreshComplete();
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				XhzyResponse response = JSON.parseObject(resultString,
						XhzyResponse.class);
				if (response.getCode() == 0) {
					// The first successful response replaces the list regardless of pgNo. Later
					// responses replace it for page 0 and append for other pages.
					if (isFirst) {
						isFirst = false;
						mApplication.myXtXhzyList.clear();
						mApplication.myXtXhzyList.addAll(response
								.getXtXhzyList());
						adapter.notifyDataSetChanged();
					} else {
						if (pgNo == 0) {
							mApplication.myXtXhzyList.clear();
							mApplication.myXtXhzyList.addAll(response
									.getXtXhzyList());
						} else {
							mApplication.myXtXhzyList.addAll(response.getXtXhzyList());
						}
						adapter.notifyDataSetChanged();
					}
					// Example: page 0 returns 8 entries, the list becomes those 8, and pgNo
					// becomes 1. A later empty page leaves pgNo as is and shows the server
					// message.
					if (response.getXtXhzyList().size() > 0) {
						pgNo++;
					} else {
						Toast.makeText(getActivity(), response.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), response.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected Object doInBackground(Object... args) {
			String response = null;
			// A null result, from too few arguments or a failed post, reaches onPostExecute and is
			// shown as a network failure.
			if (args != null && args.length >= 3) {
				try {

					response = HttpUtils.doPost(args[0].toString(),
							args[1].toString());
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return response;
		}

	}

}
