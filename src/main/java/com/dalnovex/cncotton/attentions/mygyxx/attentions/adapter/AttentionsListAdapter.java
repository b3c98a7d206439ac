/*
 * Shows a list of followed contact entries, filling each row from an XtXhzyContact with company
 * name, contact person, phone, mobile, address, fax, postal code, email and a followed-date label.
 * Rows are inflated once and then reused through a ViewHolder kept in the view's tag. Tapping a
 * row reads the static CnCottonApplication.userName at that moment: if it is empty, LoginActivity
 * opens; otherwise QyxhzyActivity opens with the entry's customer name and id as extras.
 */
package com.dalnovex.cncotton.attentions.mygyxx.attentions.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.entity.XtXhzyContact;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxhzyActivity;

import java.util.ArrayList;
import java.util.List;

public class AttentionsListAdapter extends BaseAdapter {

	/**
	 * Starts empty so that getCount returns 0 when the constructor gets null. Every element must
	 * be an XtXhzyContact, because getView casts without checking.
	 */
	private List mListQueryName = new ArrayList();
	private LayoutInflater mInflater;
	/**
	 * Read from the application on each click rather than at construction, so a login made after
	 * the list is shown is taken into account.
	 */
	private String userName;

	/** 当前选中位置 **/
	private int mPosition;
	private Context mContext;

	/**
	 * The given list is kept by reference, not copied, so a caller that changes it must call
	 * notifyDataSetChanged for rows to update.
	 */
	public AttentionsListAdapter(Context context, List listQueryName) {
		mInflater = LayoutInflater.from(context);

		if (listQueryName != null) {
			mListQueryName = listQueryName;
		}
		mContext = context;
	}

	@Override
	public int getCount() {
		return mListQueryName.size();
	}

	@Override
	public Object getItem(int position) {
		return mListQueryName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they say nothing about which entry sits at a position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the inflater does not apply the root layout parameters
			// declared in the row XML.
			convertView = mInflater.inflate(R.layout.attentions_list_item, null);
			holder = new ViewHolder();

			holder.query_qyxx_root = (LinearLayout) convertView.findViewById(R.id.query_qyxx_root);
			holder.query_qyxx_name = (TextView) convertView.findViewById(R.id.query_qyxx_name);
			holder.query_qyxx_lxr = (TextView) convertView.findViewById(R.id.query_qyxx_lxr);
			holder.query_qyxx_cz = (TextView) convertView.findViewById(R.id.query_qyxx_cz);
			holder.query_qyxx_dh = (TextView) convertView.findViewById(R.id.query_qyxx_dh);
			holder.query_qyxx_sj = (TextView) convertView.findViewById(R.id.query_qyxx_sj);
			holder.query_qyxx_dz = (TextView) convertView.findViewById(R.id.query_qyxx_dz);
			holder.query_qyxx_yb = (TextView) convertView.findViewById(R.id.query_qyxx_yb);
			holder.query_qyxx_yx = (TextView) convertView.findViewById(R.id.query_qyxx_yx);
			holder.query_qyxx_time = (TextView) convertView.findViewById(R.id.query_qyxx_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final XtXhzyContact qyxx = (XtXhzyContact) mListQueryName.get(position);
		// The listener is set again on every bind, so a recycled row always acts on the position
		// it currently shows, captured through the final parameter.
		holder.query_qyxx_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userName = CnCottonApplication.userName;
				if (TextUtils.isEmpty(userName)) {
					redirectLogin();
				} else {
					mPosition = position;
					
					// The entry is fetched from the list again when the click happens, rather than
					// reusing the qyxx bound when the row was drawn.
					XtXhzyContact temp = (XtXhzyContact) mListQueryName.get(mPosition);
					Intent intent = new Intent(mContext, QyxhzyActivity.class);
					// QyxhzyActivity receives the customer name under "xtQyxxMc" and the customer
					// id under "xtQyxxId".
					intent.putExtra("xtQyxxMc", temp.getXtXhzy_cust_name());
					intent.putExtra("xtQyxxId", temp.getXtXhzy_cust_id());
					mContext.startActivity(intent);
				}

			}
		});

		holder.query_qyxx_name.setText(qyxx.getXtXhzy_cust_name());
		holder.query_qyxx_lxr.setText(qyxx.getXtXhzy_contact_name());
		holder.query_qyxx_dh.setText(qyxx.getXtXhzy_group_contact_phone());
		holder.query_qyxx_sj.setText(qyxx.getXtXhzy_mobile());
		holder.query_qyxx_dz.setText(qyxx.getXtXhzy_company_address());
		holder.query_qyxx_cz.setText(qyxx.getXtXhzy_fax_nbr());
		holder.query_qyxx_yb.setText(qyxx.getXtXhzy_post_code());
		holder.query_qyxx_yx.setText(qyxx.getXtXhzy_email());
		// A null followed date is printed as the text "null" after the label, because of string
		// concatenation.
		holder.query_qyxx_time.setText("关注日期:" + qyxx.getXtXhzy_caredDate());
		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {

		LinearLayout query_qyxx_root;
		TextView query_qyxx_name;
		TextView query_qyxx_lxr;
		TextView query_qyxx_cz;
		TextView query_qyxx_dh;
		TextView query_qyxx_sj;
		TextView query_qyxx_dz;
		TextView query_qyxx_yb;
		TextView query_qyxx_yx;
		TextView query_qyxx_time;
	}

	public void redirectLogin() {
		Intent i = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(i);
	}

}
