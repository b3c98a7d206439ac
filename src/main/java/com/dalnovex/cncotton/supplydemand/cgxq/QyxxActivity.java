/*
 * Fetches one purchase demand by id and fills a fixed set of text views with its fields. onCreate
 * finds the views, then posts a CgxqRequest carrying the id as JSON through an AsyncTask. The
 * task's POST runs on a background thread and returns the body string, or null. onPostExecute runs
 * on the main thread, parses a CgxqResponse and either shows the first demand in its list or shows
 * a toast.
 */
package com.dalnovex.cncotton.supplydemand.cgxq;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqRequest;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqResponse;

/**
 * 采购需求详情: loads the demand whose id comes in the "id" extra from queryCgxq.do and shows its
 * fields.
 */
public class QyxxActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_header_return;
	private TextView textview_header_title;

	private TextView cgxq_mc;// 名称
	private TextView cgxq_jg;// 价格
	private TextView cgxq_xqsl;// 需求数量
	private TextView cgxq_mhlx;// 棉花类型
	private TextView cgxq_pj;// 品级
	private TextView cgxq_cd;// 长度
	private TextView cgxq_mklz;// 马克隆值
	private TextView cgxq_zl;// 质量
	private TextView cgxq_cd1;// 产地
	private TextView cgxq_scnd;// 生产年度
	private TextView cgxq_kjscfdd;// 可接受存放地点
	private TextView cgxq_jhfs;// 交货方式
	private TextView cgxq_yxq;// 有效期

	private String id;
	/**
	 * This request object is reused for every query made by this activity; only the id and page
	 * number are set, so pageSize keeps its default of "10".
	 */
	CgxqRequest request = new CgxqRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyxx);
		// The views must exist before query, because show may run as soon as the task finishes.
		initViews();
		initEvents();
		query();
	}

	@Override
	protected void initViews() {
		// The demand id to look up; it is null if the extra is missing, and it is sent that way.
		id = getIntent().getStringExtra("id");
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		textview_header_title.setText("采购需求详情");

		cgxq_mc = (TextView) findViewById(R.id.cgxq_mc);
		cgxq_jg = (TextView) findViewById(R.id.cgxq_jg);
		cgxq_xqsl = (TextView) findViewById(R.id.cgxq_xqsl);
		cgxq_mhlx = (TextView) findViewById(R.id.cgxq_mhlx);
		cgxq_pj = (TextView) findViewById(R.id.cgxq_pj);
		cgxq_cd = (TextView) findViewById(R.id.cgxq_cd);
		cgxq_mklz = (TextView) findViewById(R.id.cgxq_mklz);
		cgxq_zl = (TextView) findViewById(R.id.cgxq_zl);
		cgxq_cd1 = (TextView) findViewById(R.id.cgxq_cd1);
		cgxq_scnd = (TextView) findViewById(R.id.cgxq_scnd);
		cgxq_kjscfdd = (TextView) findViewById(R.id.cgxq_kjscfdd);
		cgxq_jhfs = (TextView) findViewById(R.id.cgxq_jhfs);
		cgxq_yxq = (TextView) findViewById(R.id.cgxq_yxq);
	}

	@Override
	protected void initEvents() {
		layout_header_return.setOnClickListener(this);
	}

	/**
	 * 按id查询采购需求
	 */
	void query() {
		// Page "0" is sent alongside the id; the response list is still used only for its first
		// entry.
		request.setXtCgxqId(id);
		request.setPageNo("0");
		// JSON.toJSON yields a JSON object, not text; doInBackground turns both parameters into
		// strings with toString, so params[1] becomes the JSON body.
		new CgxqPostTask().execute(URLConstant.DEMAND_QUERY_URL, JSON.toJSON(request));
	}

	void show(XtCgxq cgxq) {
		cgxq_mc.setText(cgxq.getXtCgxqMc());
		cgxq_jg.setText(cgxq.getXtCgxqJg());
		cgxq_xqsl.setText(cgxq.getXtCgxqXqsl());
		cgxq_mhlx.setText(cgxq.getXtCgxqMhlx());
		cgxq_pj.setText(cgxq.getXtCgxqPj());
		cgxq_cd.setText(cgxq.getXtCgxqCd());
		cgxq_mklz.setText(cgxq.getXtCgxqMklz());
		cgxq_zl.setText(cgxq.getXtCgxqZl());
		cgxq_cd1.setText(cgxq.getXtCgxqCd1());
		cgxq_scnd.setText(cgxq.getXtCgxqScnd());
		cgxq_kjscfdd.setText(cgxq.getXtCgxqKjscfdd());
		cgxq_jhfs.setText(cgxq.getXtCgxqJhfs());
		// The validity field joins the start and end values with " 至 ". For example, starting
		// value A and ending value B show as "A 至 B".
		cgxq_yxq.setText(cgxq.getXtCgxqYxqs() + " 至 " + cgxq.getXtCgxqYxqz());
	}

	/**
	 * Declared as an inner class so onPostExecute can call show and showShortToast on this
	 * activity.
	 */
	class CgxqPostTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPostExecute(Object result) {
			// A null result means the POST failed or threw.
			String resultString = result == null ? "" : result.toString();
			// An empty body is treated the same as a failed request and produces the
			// network-failure toast.
			if (!resultString.equals("")) {
				CgxqResponse response = JSON.parseObject(resultString, CgxqResponse.class);
				// Success requires code 0 and a non-empty list; in that case only the first demand
				// is shown.
				if (response.getCode() == 0 && response.getXtCgxqList() != null
						&& response.getXtCgxqList().size() > 0) {
					show(response.getXtCgxqList().get(0));
				} else {
					// An error code, or no demand with this id.
					showShortToast(response.getMessage());
				}
			} else {
				showShortToast("网络连接失败！");
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Stays null if doPost throws, and onPostExecute reads null as a failed connection.
			String result = null;
			try {
				result = HttpUtils.doPost(params[0].toString(), params[1].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_return:
			this.defaultFinish();
			break;

		default:
			break;
		}
	}
}
