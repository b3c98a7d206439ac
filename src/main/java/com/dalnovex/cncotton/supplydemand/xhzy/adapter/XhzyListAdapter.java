package com.dalnovex.cncotton.supplydemand.xhzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds XtXhzy rows to mygyxx_list_item rows without the follow/browse counts; tapping a row
 * opens SupplyActivity for that item. The caller's list is kept, not copied, so its changes show
 * after notifyDataSetChanged.
 */
public class XhzyListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String type;

	private List mListQueryName = new ArrayList();

	public XhzyListAdapter(Context context, List productList, String type) {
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
			// The shared row layout has follow/browse counts; this list does not show them.
			convertView.findViewById(R.id.query_gz_count).setVisibility(View.GONE);
			convertView.findViewById(R.id.query_ll_count).setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		XtXhzy xhzy = (XtXhzy)mListQueryName.get(position);
		holder.query_mhph.setText(xhzy.getXtXhzyMhph());
		holder.query_price.setText(String.valueOf(xhzy.getXtXhzyJg()));
		holder.query_ysj.setText(xhzy.getXtXhzyYsj());
		holder.query_cd.setText(xhzy.getXtXhzyCdj());
		holder.query_mklz.setText(xhzy.getXtXhzyMklz());
		holder.query_zl.setText(xhzy.getXtXhzyZl());
		holder.query_cd1.setText(xhzy.getXtXhzyCd1());
		holder.query_scnd.setText(String.valueOf(xhzy.getXtXhzyScnd()));
		holder.query_kjscfdd.setText(xhzy.getXtXhzyKjscfdd());

		holder.query_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// position is the one captured when the row was last bound; rebinding a recycled
				// row replaces this listener.
				Intent intent = new Intent(mContext, SupplyActivity.class);
				intent.putExtra("xtXhzy", (XtXhzy)getItem(position));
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
	}
}
