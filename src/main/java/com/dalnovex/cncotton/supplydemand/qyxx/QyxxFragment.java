/*
 * Lists enterprises in a pull-to-refresh list, paging results from the server into a list held on
 * the application object, so the data outlives this fragment's view. The view is inflated and
 * wired once and then reused on later onCreateView calls. The automatic first load runs without a
 * login check; later pull-downs and every pull-up need a user name on the application and
 * otherwise open the login screen instead of querying. query() posts the shared request on a
 * background task whose UI-thread handler merges each page into the shared list and advances pgNo.
 */
package com.dalnovex.cncotton.supplydemand.qyxx;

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
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtQyxx;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.adapter.QyxxListAdapter;
import com.dalnovex.cncotton.supplydemand.qyxx.manager.QyxxRequest;
import com.dalnovex.cncotton.supplydemand.qyxx.manager.QyxxResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 企业信息页面
 */
public class QyxxFragment extends BaseFragment {

	/**
	 * Re-read from the application on each gesture, so a login made since the last one is seen.
	 */
	private String userName;
	PullToRefreshListView mListView = null;
	private QyxxListAdapter adapter = null;
	QyxxRequest request = new QyxxRequest();
	/**
	 * True until the first successful response, which replaces the shared list whatever the page.
	 */
	private boolean isFirst = true;
	/**
	 * Next zero-based page; raised only after a successful non-empty page.
	 */
	private int pgNo = 0;
	/**
	 * True until the first pull-down, the one init() starts; only that pull-down skips the login
	 * check.
	 */
	boolean first = true;
	private Context context;

	/**
	 * Android needs a public no-argument constructor to re-create a fragment.
	 */
	public QyxxFragment() {
		super();
	}

	public QyxxFragment(CnCottonApplication mApplication, Activity activity, Context context) {
		super(mApplication, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier call is detached from its old parent before being returned,
		// since a view cannot have two parents; setup runs only on the first inflate.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.qyxx, container, false);
			initViews();
			initEvents();
			init();
		}
		return mView;

	}

	@Override
	protected void initViews() {
		// The singleton's xtQyxxList is both what the adapter shows and what the task fills.
		mApplication = CnCottonApplication.getInstance();

		context = getActivity();
		mListView = (PullToRefreshListView) mView.findViewById(R.id.qyxxjs_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new QyxxListAdapter(getActivity(), mApplication.xtQyxxList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		// 分页检索
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				// The first pull-down loads page 0 even when nobody is logged in.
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
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Every pull-up needs a logged-in user; without one the login screen opens and no
				// query is sent.
				userName = CnCottonApplication.userName;
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				} else {
					request.setPageNo(pgNo + "");
					query();
				}
			}
		});
	}

	public void query() {
		QyxxjsPostTask qyxxTask = new QyxxjsPostTask();
		// The command id is only counted by the task, not read.
		qyxxTask.execute(URLConstant.QYXX_LIST_URL, JSON.toJSON(request), Constant.MessageIDs.QUERYQYXX_RESULT);
	}

	@Override
	protected void init() {
		request.setPageNo(pgNo + "");
		mListView.onRefreshComplete();
		// init sends no request itself; the first page loads through the pull-down listener that
		// setRefreshing triggers, which is why that listener has the first flag.
		mListView.setRefreshing(true);
	}

	/**
	 * 企业信息列表的模拟数据
	 * 
	 * @return
	 */
	public QyxxResponse getResponse() {

		// Builds a fixed response with code 0 and two sample enterprises without any network call,
		// in the shape the task's handler parses.
		QyxxResponse res = new QyxxResponse();
		res.setCode(0);
		ArrayList<XtQyxx> list = new ArrayList<XtQyxx>();
		XtQyxx qyxx = new XtQyxx();
		qyxx.setXtQyxxId("1");
		qyxx.setXtQyxxMc("河南省物流公司");
		qyxx.setXtQyxxLxr("王五");
		qyxx.setXtQyxxLxdh("010-123456");
		qyxx.setXtQyxxLxsj("13800000000");
		qyxx.setXtQyxxDq("河北邯郸");
		qyxx.setXtQyxxDz("北京市车道沟");
		qyxx.setXtQyxxXydj("3.5");
		list.add(qyxx);
		XtQyxx qyxx1 = new XtQyxx();
		qyxx1.setXtQyxxId("2");
		qyxx1.setXtQyxxMc("河南省物流公司");
		qyxx1.setXtQyxxLxr("张三");
		qyxx1.setXtQyxxLxdh("010-123456");
		qyxx1.setXtQyxxLxsj("13800000000");
		qyxx1.setXtQyxxDq("河北邯郸");
		qyxx1.setXtQyxxDz("涉县四合小学");
		qyxx1.setXtQyxxXydj("3.5");
		list.add(qyxx1);
		res.setXtQyxxList(list);

		return res;
	}

	/**
	 * redirect Login Page
	 */
	public void redirectLogin() {
		// The Handler posts on the calling thread's looper, the UI thread for gesture callbacks,
		// and stops the refresh indicator one second later while the login screen opens.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.onRefreshComplete();
			}
		}, 1000);
		Intent i = new Intent(getActivity(), LoginActivity.class);
		startActivity(i);
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	/**
	 * Replaces the request used by later queries; the gesture handlers still overwrite its page
	 * number.
	 */
	public void setRequest(QyxxRequest request) {
		this.request = request;
	}

	/**
	 * 参数依次为：请求地址、请求对象、命令编号
	 */
	class QyxxjsPostTask extends AsyncTask<Object, Object, Object> {
		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}
			// Stopping the indicator before parsing ends it on every outcome.
			mListView.onRefreshComplete();
			// A null result, from an exception or too few arguments, becomes empty and shows the
			// network-failure message.
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				QyxxResponse response = JSON.parseObject(resultString, QyxxResponse.class);
				if (response.getCode() == 0) {
					if (isFirst) {
						isFirst = false;
						// The first success replaces the shared list's content regardless of pgNo.
						mApplication.xtQyxxList.clear();
						mApplication.xtQyxxList.addAll(response.getXtQyxxList());
						adapter.notifyDataSetChanged();
					} else {
						// Page 0 replaces the content, any other page appends: with pgNo 2 after
						// two non-empty pages, the third page's rows go after the earlier ones.
						if (pgNo == 0) {
							mApplication.xtQyxxList.clear();
							mApplication.xtQyxxList.addAll(response.getXtQyxxList());
						} else {
							mApplication.xtQyxxList.addAll(response.getXtQyxxList());

						}
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pgNo unchanged, so another pull-up asks for that page
					// again, and shows the server message.
					if (response.getXtQyxxList().size() > 0) {
						pgNo = pgNo + 1;
					} else {
						Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} else {
					// A non-zero code shows the server message through the base-class helper.
					showToast(response.getMessage());
				}
			} else {
				showToast("网络连接失败!");
			}
		}

		/**
		 * 
		 * 此处在与url连接之后，拿到数据，放回到字符串中
		 * 
		 */
		@Override
		protected String doInBackground(Object... params) {
			String resultString = null;
			if (params == null || params.length < 3)
				return null;
			try {
				// An exception is printed and leaves the result null.
				resultString = HttpUtils.doPost(params[0].toString(), params[1].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultString;

		}

	}

}
