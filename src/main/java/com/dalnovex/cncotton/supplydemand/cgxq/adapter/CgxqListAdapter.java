/*
 * Reuses MycgxqListAdapter's row binding for demand lists, then hides the two count views and sets
 * a click handler on the row root. Tapping a row checks CnCottonApplication.userName: if it is
 * empty, the base class's redirectLogin runs; otherwise QyxxActivity starts with the row's demand
 * id.
 */
package com.dalnovex.cncotton.supplydemand.cgxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mycgxq.adapter.MycgxqListAdapter;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;

import java.util.List;

/**
 * Demand rows as MycgxqListAdapter binds them, without the follow/browse counts; tapping a row
 * opens QyxxActivity for that demand, or the login screen when nobody is logged in.
 */
public class CgxqListAdapter extends MycgxqListAdapter {

	private Context mContext;

	/**
	 * The list is raw-typed, but each item must be an XtCgxq, because the click handler casts
	 * getItem to that type.
	 */
	public CgxqListAdapter(Context context, List list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or recycles the row and binds its data; this method only
		// adjusts the bound row.
		View row = super.getView(position, convertView, parent);
		// Hidden on every bind, after the base class has bound the row.
		row.findViewById(R.id.query_gz_count).setVisibility(View.GONE);
		row.findViewById(R.id.query_ll_count).setVisibility(View.GONE);
		// A new listener replaces the old one on each bind, so a recycled row always opens the
		// demand at its current position.
		row.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isEmpty treats both null and "" as logged out.
				if (TextUtils.isEmpty(CnCottonApplication.userName)) {
					redirectLogin();
				} else {
					Intent intent = new Intent(mContext, QyxxActivity.class);
					intent.putExtra("id", ((XtCgxq) getItem(position)).getXtCgxqId());
					mContext.startActivity(intent);
				}
			}
		});
		return row;
	}
}
