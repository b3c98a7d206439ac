/*
 * Shows the product list of one enterprise in a pull-to-refresh list that pages through results
 * from the server; the enterprise name and id arrive as intent extras. Pull-down and pull-up both
 * set a page number and the enterprise id on one shared request, then query() posts it as JSON on
 * a background task. The task's UI-thread handler parses the response into the list behind the
 * adapter, replacing it for page 0 and appending otherwise. onCreate must run initViews before
 * initEvents, and both before init() starts the first refresh.
 */
package com.dalnovex.cncotton.supplydemand.qyxx;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.xhzy.adapter.XhzyListAdapter;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.manager.XhzyListRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业产品列表界面
 */
public class QyxhzyActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout layout_header_return;
	private TextView textview_header_title;

	/**
	 * The name builds the title; the id is sent as the customer id on every request.
	 */
	String xtQyxxMc;
	String xtQyxxId;

	/**
	 * Backing list for the adapter, changed in place and followed by notifyDataSetChanged.
	 */
	private List<XtXhzy> list = new ArrayList<XtXhzy>();
	private XhzyListAdapter adapter = null;
	private PullToRefreshListView xhzylist_list;
	/**
	 * One request object reused by every query; its page number and id are set right before each
	 * query().
	 */
	XhzyListRequest request = new XhzyListRequest();

	/**
	 * True until the first successful response, which always replaces the list whatever the page.
	 */
	private boolean isFirst = true;
	/**
	 * Next zero-based page to request, raised only after a successful non-empty page: page 0
	 * returns 10 rows, pgNo becomes 1, and the next pull-up asks for page 1.
	 */
	private int pgNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyxhzy);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		context = this;
		xtQyxxMc = getIntent().getStringExtra("xtQyxxMc");
		xtQyxxId = getIntent().getStringExtra("xtQyxxId");
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		textview_header_title.setText(xtQyxxMc + "产品列表");
		xhzylist_list = (PullToRefreshListView) findViewById(R.id.xhzylist_list);
		xhzylist_list.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new XhzyListAdapter(context, list, "");
		xhzylist_list.setAdapter(adapter);

	}

	/**
	 * 初始化加载数据
	 */
	protected void init() {

		request.setPageNo(pgNo + "");
		request.setXtCustId(xtQyxxId);
		// init sends no request itself; the first page loads through the refresh listener that
		// setRefreshing triggers, so initEvents must have attached it.
		xhzylist_list.onRefreshComplete();
		xhzylist_list.setRefreshing(true);
	}

	@Override
	protected void initEvents() {
		// 事件
		layout_header_return.setOnClickListener(this);

		xhzylist_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Restarting at page 0 makes the result handler replace the list instead of
				// appending.
				pgNo = 0;
				request.setPageNo(pgNo + "");
				request.setXtCustId(xtQyxxId);
				query();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pgNo already points at the page after the last non-empty one.
				request.setPageNo(pgNo + "");
				request.setXtCustId(xtQyxxId);
				query();
			}
		});

	}

	/**
	 * 查询
	 */
	public void query() {
		QyxhzyPostTask qyxhzyTask = new QyxhzyPostTask();
		// Arguments are URL, JSON body and a message id; doInBackground only checks that there are
		// three and uses the first two.
		qyxhzyTask.execute(URLConstant.QYXX_XHZY_URL, JSON.toJSON(request), Constant.MessageIDs.REQUEST_QYXXXHZYLIST);

	}

	class QyxhzyPostTask extends AsyncTask<Object, Object, Object> {
		int commandId = -1;

		@Override
		protected void onPostExecute(Object result) {
			// Stopping the indicator first ends it on every outcome: success, server error or
			// failed network.
			xhzylist_list.onRefreshComplete();
			// A null result, from an exception or too few arguments, becomes empty and takes the
			// network-failure branch.
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				XhzyResponse response = JSON.parseObject(resultString, XhzyResponse.class);
				if (response.getCode() == 0) {
					if (isFirst) {
						isFirst = false;
						list.clear();
						list.addAll(response.getXtXhzyList());
					adapter.notifyDataSetChanged();
					} else {
						if (pgNo == 0) {
							list.clear();
							list.addAll(response.getXtXhzyList());
						} else {
							list.addAll(response.getXtXhzyList());
						}
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pgNo unchanged, so another pull-up asks for the same
					// page, and shows the server message.
					if (response.getXtXhzyList().size() > 0) {
						pgNo = pgNo + 1;
					} else {
						Toast.makeText(QyxhzyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else {

				Toast.makeText(context, "网络连接失败！", Toast.LENGTH_LONG).show();
			}

		}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the header back button is handled; it closes the screen through the base class.
		case R.id.layout_header_return:
			this.defaultFinish();
			break;

		default:
			break;
		}
	}
}
