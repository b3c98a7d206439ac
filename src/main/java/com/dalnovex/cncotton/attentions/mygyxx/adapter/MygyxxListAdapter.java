/*
 * Binds a list of XtXhzy records to rows built from mygyxx_list_item, filling each row's text
 * fields from the record's getters plus two count labels. Row views are recycled: the first bind
 * stores a ViewHolder in the view's tag, and later binds reuse it. Tapping a row's root layout
 * starts BrowseDetailActivity with that record and the type string given to the constructor. The
 * list passed in is kept by reference, so changes made to it show up after notifyDataSetChanged.
 */
package com.dalnovex.cncotton.attentions.mygyxx.adapter;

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
import com.dalnovex.cncotton.attentions.mygyxx.BrowseDetailActivity;
import com.dalnovex.cncotton.common.compoment.HandyTextView;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MygyxxListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String userName;
	private String type;
	
	/**
	 * Starts as an empty list, so getCount returns 0 when the constructor receives null; every
	 * element must be an XtXhzy because getView casts it.
	 */
	private List mListQueryName = new ArrayList();
	
	/**
	 * Position of the most recently tapped row, written just before the detail page is opened.
	 */
	private int mPosition;

	public MygyxxListAdapter(Context context, List productList, String type) {
		mInflater = LayoutInflater.from(context);
		if (productList != null) {
			mListQueryName = productList;
		}
		mContext = context;
		this.type = type;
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

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once; a recycled row carries them in its tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.mygyxx_list_item, null);
			holder = new ViewHolder();
			holder.query_root = (LinearLayout)convertView.findViewById(R.id.query_root);
			holder.query_mhph = (TextView)convertView.findViewById(R.id.query_mhph);
			holder.query_price = (TextView)convertView.findViewById(R.id.query_price);
			holder.query_ysj = (TextView)convertView.findViewById(R.id.query_ysj);
			holder.query_cd = (TextView)convertView.findViewById(R.id.query_cd);
			holder.query_mklz = (TextView)convertView.findViewById(R.id.query_mklz);
			holder.query_zl = (TextView)convertView.findViewById(R.id.query_zl);
			holder.query_cd1 = (TextView)convertView.findViewById(R.id.query_cd1);
			holder.query_scnd = (TextView)convertView.findViewById(R.id.query_scnd);
			holder.query_kjscfdd = (TextView)convertView.findViewById(R.id.query_kjscfdd);
			
			holder.query_gz_count = (HandyTextView)convertView.findViewById(R.id.query_gz_count);
			holder.query_ll_count = (HandyTextView)convertView.findViewById(R.id.query_ll_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		XtXhzy xhzy = (XtXhzy)mListQueryName.get(position);
		holder.query_mhph.setText(xhzy.getXtXhzyMhph());
		// Price and the scnd value are turned into text with String.valueOf before display.
		holder.query_price.setText(String.valueOf(xhzy.getXtXhzyJg()));
		holder.query_ysj.setText(xhzy.getXtXhzyYsj());
		holder.query_cd.setText(xhzy.getXtXhzyCdj());
		holder.query_mklz.setText(xhzy.getXtXhzyMklz());
		holder.query_zl.setText(xhzy.getXtXhzyZl());
		holder.query_cd1.setText(xhzy.getXtXhzyCd1());
		holder.query_scnd.setText(String.valueOf(xhzy.getXtXhzyScnd()));
		holder.query_kjscfdd.setText(xhzy.getXtXhzyKjscfdd());
		
		// A null or empty count shows as 0; otherwise the count string goes in front of the fixed
		// suffix, so "12" is shown as 12 followed by that suffix.
		if (TextUtils.isEmpty(xhzy.getXtXhzyGzCount())) {
			holder.query_gz_count.setText("0家企业收藏");
		} else {
			holder.query_gz_count.setText(xhzy.getXtXhzyGzCount()+"家企业收藏");
		}
		
		if (TextUtils.isEmpty(xhzy.getXtXhzyLlCount())) {
			holder.query_ll_count.setText("0家企业浏览");
		} else {
			holder.query_ll_count.setText(xhzy.getXtXhzyLlCount()+"家企业浏览");
		}
		
		// A new listener is set on every bind and captures this bind's position, so a recycled row
		// always opens the record it currently shows.
		holder.query_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = position;
				Intent intent = new Intent(mContext,BrowseDetailActivity.class);
				intent.putExtra("xtXhzy", (XtXhzy)getItem(mPosition));
				intent.putExtra("type", type);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
    class ViewHolder {
    	
    	LinearLayout query_root;
    	TextView query_mhph;
    	TextView query_price;
    	TextView query_ysj;
    	TextView query_cd;
    	TextView query_mklz;
    	TextView query_zl;
    	TextView query_cd1;
    	TextView query_scnd;
    	TextView query_kjscfdd;
    	
    	HandyTextView query_gz_count;
    	HandyTextView query_ll_count;
    }
    
	/**
	 * Opens LoginActivity from the context the adapter was built with.
	 */
	public void redirectLogin(){
		Intent i = new Intent(mContext,LoginActivity.class);
		mContext.startActivity(i);
	}
	
}
