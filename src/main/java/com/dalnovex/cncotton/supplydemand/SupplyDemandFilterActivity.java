/*
 * Lets the user pick search filters for spot supply and demand through checkboxes and two text
 * fields, and returns them as an XhzyRequest. initViews binds the views and, if a filter was saved
 * as JSON in the default shared preferences, restores the view state from it through setValue.
 * Tapping the header filter button builds the request with getFilterRequest, saves its JSON under
 * the same key and returns it in the result intent; the return button only finishes. Each
 * multi-choice group is stored as a comma-separated string of selected codes, which setValue
 * splits apart again.
 */
package com.dalnovex.cncotton.supplydemand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyRequest;

/**
 * 筛选条件页面<br>
 * 现货_供求查询,检索条件页面
 */
public class SupplyDemandFilterActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout layout_header_filter;
	private LinearLayout layout_header_return;
	private TextView textview_header_title;
	/**
	 * The two type codes written into mhlx by getFilterRequest and matched again by setValue.
	 */
	private String TYPE_SZM = "1";
	private String TYPE_JCM = "2";
	private CheckBox type_cb_szm;
	private CheckBox type_cb_jcm;
	private CheckBox ztcdj_cb_0;
	private CheckBox ztcdj_cb_26;
	private CheckBox ztcdj_cb_27;
	private CheckBox ztcdj_cb_28;
	
	private CheckBox ztcdj_cb_29;
	private CheckBox ztcdj_cb_30;
	private CheckBox ztcdj_cb_31;
	private CheckBox ztcdj_cb_32;
	
	private CheckBox ztmkl_cb_C1;
	private CheckBox ztmkl_cb_B1;
	private CheckBox ztmkl_cb_A;
	private CheckBox ztmkl_cb_B2;
	private CheckBox ztmkl_cb_C2;
	private CheckBox ztmkl_cb_0;
	
	
	private EditText dlbqd_et;
	private EditText cdzqd_et;
	/**
	 * Result code passed back through setResult, taken from the launching intent's "index" extra.
	 */
	private int index;
	private CheckBox ztysj_cb_11;
	private CheckBox ztysj_cb_21;
	private CheckBox ztysj_cb_31;
	private CheckBox ztysj_cb_41;
	private CheckBox ztysj_cb_51;
	private CheckBox ztysj_cb_12;
	private CheckBox ztysj_cb_22;
	private CheckBox ztysj_cb_32;
	private CheckBox ztysj_cb_13;
	private CheckBox ztysj_cb_23;
	private CheckBox ztysj_cb_33;
	private CheckBox ztysj_cb_14;
	private CheckBox ztysj_cb_24;
	private CheckBox ztysj_cb_0;
	
	/**
	 * Preference key under which the last applied filter is stored as JSON.
	 */
	private final String CONFIG_FILTER = "Cncic_Filter";
	private boolean filter = false;
	/**
	 * Default shared preferences, assigned in initViews before setValue or onClick reads them.
	 */
	SharedPreferences mPerferences = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_demand_filter);
		// initViews must run first, because initEvents attaches listeners to header views that
		// initViews looks up.
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews()
	{
		mPerferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The launching intent must carry extras; getExtras() returns null without them and this
		// line would throw.
		index = getIntent().getExtras().getInt("index");
		
		layout_header_filter = (LinearLayout) findViewById(R.id.layout_header_filter);
		layout_header_filter.setVisibility(View.VISIBLE);

		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		textview_header_title.setText("检索条件");

		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		
		type_cb_szm = (CheckBox) findViewById(R.id.type_cb_szm);
		type_cb_jcm = (CheckBox) findViewById(R.id.type_cb_jcm);
		dlbqd_et =(EditText) findViewById(R.id.dlbqd_et);
		cdzqd_et =(EditText) findViewById(R.id.cdzqd_et);
		
		this.ztysj_cb_11 = (CheckBox) findViewById(R.id.ztysj_cb_11);
		this.ztysj_cb_21 = (CheckBox) findViewById(R.id.ztysj_cb_21);
		this.ztysj_cb_31 = (CheckBox) findViewById(R.id.ztysj_cb_31);
		this.ztysj_cb_41 = (CheckBox) findViewById(R.id.ztysj_cb_41);
		this.ztysj_cb_51 = (CheckBox) findViewById(R.id.ztysj_cb_51);
		this.ztysj_cb_12= (CheckBox) findViewById(R.id.ztysj_cb_12);
		this.ztysj_cb_22 = (CheckBox) findViewById(R.id.ztysj_cb_22);
		this.ztysj_cb_32 = (CheckBox) findViewById(R.id.ztysj_cb_32);
		this.ztysj_cb_13 = (CheckBox) findViewById(R.id.ztysj_cb_13);
		this.ztysj_cb_23 = (CheckBox) findViewById(R.id.ztysj_cb_23);
		this.ztysj_cb_33 = (CheckBox) findViewById(R.id.ztysj_cb_33);
		this.ztysj_cb_14 = (CheckBox) findViewById(R.id.ztysj_cb_14);
		this.ztysj_cb_24 = (CheckBox) findViewById(R.id.ztysj_cb_24);
		this.ztysj_cb_0 = (CheckBox) findViewById(R.id.ztysj_cb_0);
		
		this.ztcdj_cb_26 = (CheckBox) findViewById(R.id.ztcdj_cb_26);
		this.ztcdj_cb_27 = (CheckBox) findViewById(R.id.ztcdj_cb_27);
		this.ztcdj_cb_28 = (CheckBox) findViewById(R.id.ztcdj_cb_28);
		this.ztcdj_cb_29 = (CheckBox) findViewById(R.id.ztcdj_cb_29);
		this.ztcdj_cb_30 = (CheckBox) findViewById(R.id.ztcdj_cb_30);
		this.ztcdj_cb_31 = (CheckBox) findViewById(R.id.ztcdj_cb_31);
		this.ztcdj_cb_32= (CheckBox) findViewById(R.id.ztcdj_cb_32);
		this.ztcdj_cb_0 = (CheckBox) findViewById(R.id.ztcdj_cb_0);
		
		this.ztmkl_cb_C1 = (CheckBox) findViewById(R.id.ztmkl_cb_C1);
		this.ztmkl_cb_B1 = (CheckBox) findViewById(R.id.ztmkl_cb_B1);
		this.ztmkl_cb_A = (CheckBox) findViewById(R.id.ztmkl_cb_A);
		this.ztmkl_cb_B2 = (CheckBox) findViewById(R.id.ztmkl_cb_B2);
		this.ztmkl_cb_C2 = (CheckBox) findViewById(R.id.ztmkl_cb_C2);
		this.ztmkl_cb_0 = (CheckBox) findViewById(R.id.ztmkl_cb_0);
		
		// Restoring has to come after every view is bound, since setValue checks boxes and fills
		// the text fields.
		final String filterjson = mPerferences.getString(CONFIG_FILTER, "");
		if (!TextUtils.isEmpty(filterjson)) {
			this.setValue(filterjson);
		}
	}


	@Override
	protected void initEvents()
	{	
		layout_header_return.setOnClickListener(this);
		layout_header_filter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_header_return:
			defaultFinish();
			break;
		
		case R.id.layout_header_filter:
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			// The filter is saved before returning, so the next opening of this screen restores
			// it; commit writes synchronously.
			XhzyRequest request =getFilterRequest();
			bundle.putSerializable("request", request);
			SharedPreferences.Editor mEditor = mPerferences.edit();
			mEditor.putString( CONFIG_FILTER, JSON.toJSONString(request) );
			mEditor.commit();
			
			i.putExtras(bundle);
			// The launcher's index is used as the result code in place of a standard RESULT_
			// constant, and the request travels under the "request" extra.
			setResult(index, i);
			defaultFinish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds a request from the current view state. Each group starts as an empty string, gets
	 * "code," appended for every checked box in a fixed order, then loses its trailing comma. For
	 * example, checking both type boxes gives "1,2," and then "1,2"; checking neither leaves "".
	 */
	private XhzyRequest getFilterRequest()
	{
		XhzyRequest request = new XhzyRequest();
		
		//类型
		request.setMhlx("");
		if (type_cb_szm.isChecked())
		{
			request.setMhlx(request.getMhlx() + TYPE_SZM + ",");
		}
		if (type_cb_jcm.isChecked())
		{
			request.setMhlx(request.getMhlx() + TYPE_JCM + ",");
		}
		
		// The trailing comma is stripped only when something was appended; on an empty string,
		// substring would get end index -1 and throw.
		if (!TextUtils.isEmpty(request.getMhlx()))
		{
			request.setMhlx(request.getMhlx().substring(0, request.getMhlx().length() - 1));
		}
		
		
		// Text fields are stored trimmed, and blank or whitespace-only input becomes the empty
		// string.
		request.setDlbqd("");
		if(!TextUtils.isEmpty(dlbqd_et.getText().toString().trim())){
			request.setDlbqd(dlbqd_et.getText().toString().trim());
		}
		request.setCdzqd("");
		if(!TextUtils.isEmpty(cdzqd_et.getText().toString().trim())){
			request.setCdzqd(cdzqd_et.getText().toString().trim());
		}
		
		//品级
		request.setPj("");
		
		// Grade codes are taken from each checkbox's label text, so the layout labels must match
		// the codes setValue compares, such as "11".
		if (ztysj_cb_11.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_11.getText().toString()+ ",");
		}
		if (ztysj_cb_21.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_21.getText().toString()+ ",");
		}
		if (ztysj_cb_31.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_31.getText().toString()+ ",");
		}
		if (ztysj_cb_41.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_41.getText().toString()+ ",");
		}
		if (ztysj_cb_51.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_51.getText().toString()+ ",");
		}
		if (ztysj_cb_12.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_12.getText().toString()+ ",");
		}
		if (ztysj_cb_22.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_22.getText().toString()+ ",");
		}
		if (ztysj_cb_32.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_32.getText().toString()+ ",");
		}
		if (ztysj_cb_13.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_13.getText().toString()+ ",");
		}
		if (ztysj_cb_23.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_23.getText().toString()+ ",");
		}
		if (ztysj_cb_33.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_33.getText().toString()+ ",");
		}
		if (ztysj_cb_14.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_14.getText().toString()+ ",");
		}
		if (ztysj_cb_24.isChecked())
		{
			request.setPj(request.getPj() +ztysj_cb_24.getText().toString()+ ",");
		}
		if (ztysj_cb_0.isChecked())
		{
			// The 0 box appends a literal 0 instead of its label, so its visible text is not what
			// gets sent.
			request.setPj(request.getPj() + 0 + ",");
		}
		
		if (!TextUtils.isEmpty(request.getPj()))
		{
			request.setPj(request.getPj().substring(0, request.getPj().length() - 1));
		}
		
		
		// The cdj group is split three ways: 26 goes alone into cdj_1 and 32 alone into cdj_10 as
		// fixed strings, while 27 through 31 and 0 are joined into cdj. For example, checking 26,
		// 28, 30 and 32 gives cdj_1 "26", cdj "28,30" and cdj_10 "32".
		request.setCdj_1("");
		request.setCdj("");
		request.setCdj_10("");
		if (ztcdj_cb_26.isChecked())
		{
			request.setCdj_1("26");
		}
		if (ztcdj_cb_27.isChecked())
		{
			request.setCdj(request.getCdj() +ztcdj_cb_27.getText().toString()+ ",");
		}
		if (ztcdj_cb_28.isChecked())
		{
			request.setCdj(request.getCdj() +ztcdj_cb_28.getText().toString()+ ",");
		}
		if (ztcdj_cb_29.isChecked())
		{
			request.setCdj(request.getCdj() +ztcdj_cb_29.getText().toString()+ ",");
		}
		if (ztcdj_cb_30.isChecked())
		{
			request.setCdj(request.getCdj() +ztcdj_cb_30.getText().toString()+ ",");
		}
		if (ztcdj_cb_31.isChecked())
		{
			request.setCdj(request.getCdj() +ztcdj_cb_31.getText().toString()+ ",");
		}
		if (ztcdj_cb_32.isChecked())
		{
			request.setCdj_10("32");
		}
		if (ztcdj_cb_0.isChecked())
		{
			request.setCdj(request.getCdj() + 0 + ",");
		}
		
		if (!TextUtils.isEmpty(request.getCdj()))
		{
			request.setCdj(request.getCdj().substring(0, request.getCdj().length() - 1));
		}
		
		
		// mkldc codes use the label text for C1 through C2 plus a literal 0, in the order C1, B1,
		// A, B2, C2, 0.
		request.setHy_jysj_mkldc("");
		
		if (ztmkl_cb_C1.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc() +ztmkl_cb_C1.getText().toString()+ ",");
		}
		if (ztmkl_cb_B1.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc() +ztmkl_cb_B1.getText().toString()+ ",");
		}
		if (ztmkl_cb_A.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc() +ztmkl_cb_A.getText().toString()+ ",");
		}
		if (ztmkl_cb_B2.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc() +ztmkl_cb_B2.getText().toString()+ ",");
		}
		if (ztmkl_cb_C2.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc() +ztmkl_cb_C2.getText().toString()+ ",");
		}
		if (ztmkl_cb_0.isChecked())
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc()+ 0 + ",");
		}
		
		if (!TextUtils.isEmpty(request.getHy_jysj_mkldc()))
		{
			request.setHy_jysj_mkldc(request.getHy_jysj_mkldc().substring(0, request.getHy_jysj_mkldc().length() - 1));
		}
		
		return request;
	}
	
	/**
	 * 查询条件恢复
	 * @param filterjson
	 */
	protected void setValue(final String filterjson) {
		// Parses the stored JSON with fastjson; a field that is absent or null counts as empty to
		// TextUtils.isEmpty and leaves its views as laid out.
		final XhzyRequest request = JSON.parseObject(filterjson, XhzyRequest.class);
		if (!TextUtils.isEmpty(request.getDlbqd())) {
			dlbqd_et.setText(request.getDlbqd());
		}
		if (!TextUtils.isEmpty(request.getCdzqd())) {
			cdzqd_et.setText(request.getCdzqd());
		}
		
		// Each comma-separated token checks the box with that code, and unknown tokens are
		// ignored; boxes are only ever checked here, never cleared.
		if (!TextUtils.isEmpty(request.getMhlx())) {
			final String[] arrs = request.getMhlx().split("\\,");
			
			for (int i = 0; i < arrs.length; i++) {
				if (arrs[i].equals(this.TYPE_SZM)) {
					type_cb_szm.setChecked(true);
				}
				if (arrs[i].equals(this.TYPE_JCM)) {
					type_cb_jcm.setChecked(true);
				}
			}
		}
		
		// These literals must equal the ztysj label texts that getFilterRequest writes, or the
		// round trip will not restore the same boxes.
		if (!TextUtils.isEmpty(request.getPj())) {
			final String[] arrs = request.getPj().split("\\,");
			
			for (int i = 0; i < arrs.length; i++) {
				if (arrs[i].equals("11")) {
					ztysj_cb_11.setChecked(true);
				}
				if (arrs[i].equals("21")) {
					ztysj_cb_21.setChecked(true);
				}
				if (arrs[i].equals("31")) {
					ztysj_cb_31.setChecked(true);
				}
				if (arrs[i].equals("41")) {
					ztysj_cb_41.setChecked(true);
				}
				if (arrs[i].equals("51")) {
					ztysj_cb_51.setChecked(true);
				}
				if (arrs[i].equals("12")) {
					ztysj_cb_12.setChecked(true);
				}
				if (arrs[i].equals("22")) {
					ztysj_cb_22.setChecked(true);
				}
				if (arrs[i].equals("32")) {
					ztysj_cb_32.setChecked(true);
				}
				if (arrs[i].equals("13")) {
					ztysj_cb_13.setChecked(true);
				}
				if (arrs[i].equals("23")) {
					ztysj_cb_23.setChecked(true);
				}
				if (arrs[i].equals("33")) {
					ztysj_cb_33.setChecked(true);
				}
				if (arrs[i].equals("14")) {
					ztysj_cb_14.setChecked(true);
				}
				if (arrs[i].equals("24")) {
					ztysj_cb_24.setChecked(true);
				}
				
				if (arrs[i].equals("0")) {
					ztysj_cb_0.setChecked(true);
				}
			}
		}
		// Any non-empty cdj_1 restores the 26 box whatever its value, matching the fixed "26" that
		// getFilterRequest writes.
		if (!TextUtils.isEmpty(request.getCdj_1())) {
			
			ztcdj_cb_26.setChecked(true);
			
		}
		// Only 27 through 31 and 0 are looked for here, since 26 and 32 live in separate fields.
		if (!TextUtils.isEmpty(request.getCdj())) {
			final String[] arrs = request.getCdj().split("\\,");
			
			for (int i = 0; i < arrs.length; i++) {
				if (arrs[i].equals("27")) {
					ztcdj_cb_27.setChecked(true);
				}
				if (arrs[i].equals("28")) {
					ztcdj_cb_28.setChecked(true);
				}
				if (arrs[i].equals("29")) {
					ztcdj_cb_29.setChecked(true);
				}
				if (arrs[i].equals("30")) {
					ztcdj_cb_30.setChecked(true);
				}
				if (arrs[i].equals("31")) {
					ztcdj_cb_31.setChecked(true);
				}
				
				
				if (arrs[i].equals("0")) {
					ztcdj_cb_0.setChecked(true);
				}
			}
		}
		
		// Any non-empty cdj_10 restores the 32 box, matching the fixed "32" written by
		// getFilterRequest.
		if (!TextUtils.isEmpty(request.getCdj_10())) {
			ztcdj_cb_32.setChecked(true);
		}
		
		// Tokens are compared exactly against C1, B1, A, B2, C2 and 0, so case and surrounding
		// spaces matter.
		if (!TextUtils.isEmpty(request.getHy_jysj_mkldc())) {
			final String[] arrs = request.getHy_jysj_mkldc().split("\\,");
			
			for (int i = 0; i < arrs.length; i++) {
				if (arrs[i].equals("C1")) {
					ztmkl_cb_C1.setChecked(true);
				}
				if (arrs[i].equals("B1")) {
					ztmkl_cb_B1.setChecked(true);
				}
				if (arrs[i].equals("A")) {
					ztmkl_cb_A.setChecked(true);
				}
				if (arrs[i].equals("B2")) {
					ztmkl_cb_B2.setChecked(true);
				}
				if (arrs[i].equals("C2")) {
					ztmkl_cb_C2.setChecked(true);
				}
				if (arrs[i].equals("0")) {
					ztmkl_cb_0.setChecked(true);
				}
			}
		}
	}
}
