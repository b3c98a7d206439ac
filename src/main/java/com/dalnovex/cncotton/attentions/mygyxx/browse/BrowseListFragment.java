/*
 * Shows a paged, pull-to-refresh list of records for one XtXhzy item, loaded from the attentions
 * endpoint. The rows live in the application-wide myBrowseList, which the adapter displays
 * directly; this fragment changes that list and then notifies the adapter. onCreateView runs
 * initViews, initEvents and init in that order; init fills the request and starts a manual
 * refresh, and the refresh listener calls query. query posts the request as JSON from an
 * AsyncTask, whose onPostExecute replaces or extends the list and advances pgNo.
 */
package com.dalnovex.cncotton.attentions.mygyxx.browse;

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
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BrowseListFragment extends BaseFragment {

	PullToRefreshListView mListView = null;
	private BrowseListAdapter adapter = null;
	CaredContactListRequest request = new CaredContactListRequest();
	/**
	 * Stays true until the first successful response, and that response replaces the list whatever
	 * pgNo is.
	 */
	private boolean isFirst = true;
	/**
	 * Next page to request. It is reset to 0 by pull-down and incremented only after a successful
	 * non-empty page, so an empty page is asked for again on the next pull-up.
	 */
	private int pgNo = 0;
	/**
	 * Lets only the first pull-down query without a user name; later pull-downs and every pull-up
	 * send an empty user name to login instead.
	 */
	boolean first = true;
	private String userName;

	private String biaoshi = "1";
	private Context context;
	private XtXhzy xtXhzy;

	public BrowseListFragment(CnCottonApplication application, Activity activity, Context mContext) {
		super(application, activity, mContext);
	}

	public BrowseListFragment() {
	}

	/**
	 * init and both refresh callbacks dereference xtXhzy, so only instances built with this
	 * constructor, or re-created by the system from its arguments, can create their view.
	 */
	public BrowseListFragment(XtXhzy xtXhzy) {
		this.xtXhzy = xtXhzy;
		// 保存为参数，系统重建页面时由此取回
		Bundle arguments = new Bundle();
		arguments.putSerializable("xtXhzy", xtXhzy);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is built once and reused; it must be detached from its old parent first,
		// because Android throws IllegalStateException when a view that already has a parent is
		// added again.
		if (mView != null) {

			ViewGroup parent = (ViewGroup) mView.getParent();

			if (parent != null) {
				parent.removeView(mView);
			}

		} else {

			mView = inflater.inflate(R.layout.browse_list, container, false);
			// Read before init, which dereferences it when filling the request.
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

		mListView = (PullToRefreshListView) mView.findViewById(R.id.qyxxjs_list);
		// BOTH turns on pull-down for a reload from page 0 and pull-up for the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is bound to the shared myBrowseList itself, so its contents stay in the
		// application object beyond this fragment's lifetime.
		adapter = new BrowseListAdapter(getActivity(), mApplication.myBrowseList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				userName = CnCottonApplication.userName;
				if (first) {
					first = false;
					pgNo = 0;
					request.setXtBiaoShi(biaoshi);
					request.setXtProductId(xtXhzy.getXtXhzyId());
					request.setPageNo(String.valueOf(pgNo));
					query();
				} else if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				} else {
					// Resetting to page 0 makes onPostExecute replace the list instead of
					// appending to it.
					pgNo = 0;
					request.setXtBiaoShi(biaoshi);
					request.setXtProductId(xtXhzy.getXtXhzyId());
					request.setPageNo(String.valueOf(pgNo));
					query();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				userName = CnCottonApplication.userName;
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				} else {
					// Sends the page onPostExecute advanced to; after pages 0 and 1 each returned
					// entries, pgNo is 2, so page 2 is requested and appended.
					request.setXtBiaoShi(biaoshi);
					request.setXtProductId(xtXhzy.getXtXhzyId());
					request.setPageNo(String.valueOf(pgNo));
					query();
				}
			}
		});
	}

	public void query() {
		BrowseListPostTask browseListPostTask = new BrowseListPostTask();
		// doInBackground posts the URL together with the toString of the JSON form of the request;
		// fewer than three arguments make it return null.
		browseListPostTask.execute(URLConstant.ATTENTIONS_LIST_URL, JSON.toJSON(request), BrowseListPostTask.COMMAND_ID_GET_DATA);
	}

	@Override
	protected void init() {
		request.setXtBiaoShi(biaoshi);
		request.setXtProductId(xtXhzy.getXtXhzyId());
		request.setPageNo(String.valueOf(pgNo));
		// setRefreshing does nothing while a refresh is already shown, so completing first lets
		// the manual refresh start, and that refresh reaches the pull-down callback.
		mListView.onRefreshComplete();
		mListView.setRefreshing(true);
	}

	class BrowseListPostTask extends AsyncTask {

		public static final int COMMAND_ID_GET_DATA = 0x10;
		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}

			// The indicator is stopped before any check, so it also ends on failure.
			mListView.onRefreshComplete();
			// A null result, from the argument guard or a failed post, turns into "" and leads to
			// the network-failure toast.
			String resultString = result == null ? "" : result.toString();

			if (!resultString.equals("")) {

				CaredContactListResponse response = JSON.parseObject(resultString, CaredContactListResponse.class);

				if (response.getCode() == 0) {

					// After the first load, page 0 replaces the list and any later page is
					// appended, so the list keeps every page fetched since the last pull-down.
					if(isFirst){
						isFirst = false;
						mApplication.myBrowseList.clear();
						mApplication.myBrowseList.addAll(response.getCaredContactList());
						adapter.notifyDataSetChanged();
					}else{
						if(pgNo == 0){
							mApplication.myBrowseList.clear();
							mApplication.myBrowseList.addAll(response.getCaredContactList());
						}else {
							// 合并两个list内容
							mApplication.myBrowseList.addAll(response.getCaredContactList());
						}
						adapter.notifyDataSetChanged();
					}

					// An empty page shows the server's message and leaves pgNo unchanged.
					if (response.getCaredContactList().size() > 0) {
						pgNo++;
					} else {
						Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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

			String result = null;

			if ((args == null) || (args.length < 3)) {
				return null;
			}

			try {
				// Exceptions are only printed, so result stays null and the UI thread shows the
				// failure toast.
				result = HttpUtils.doPost(args[0].toString(), args[1].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}
	}

	public void redirectLogin() {

		// The redirect paths return without calling query, so onPostExecute never runs; this
		// delayed call is what ends the refresh indicator after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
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

}
