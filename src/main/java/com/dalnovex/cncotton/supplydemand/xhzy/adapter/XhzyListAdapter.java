/*
 * Reuses MygyxxListAdapter's row binding for supply lists, hides its follow and browse counts, and
 * makes each row open SupplyActivity. The tapped XtXhzy and this adapter's type are passed as
 * extras. There is no login check here, unlike CgxqListAdapter.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mygyxx.adapter.MygyxxListAdapter;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;

import java.util.List;

/**
 * Supply rows as MygyxxListAdapter binds them, without the follow/browse counts; tapping a row
 * opens SupplyActivity for that item.
 */
public class XhzyListAdapter extends MygyxxListAdapter {

	private Context mContext;
	/**
	 * Kept so it can be forwarded in each row's Intent; it is also passed to the base class, which
	 * receives the same value.
	 */
	private String type;

	public XhzyListAdapter(Context context, List productList, String type) {
		super(context, productList, type);
		mContext = context;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Hidden on every bind, after the base class has finished binding the row.
		row.findViewById(R.id.query_gz_count).setVisibility(View.GONE);
		row.findViewById(R.id.query_ll_count).setVisibility(View.GONE);
		// The root id here is query_root, whereas the demand adapter uses layout_root, so the two
		// adapters rely on different item layouts.
		row.findViewById(R.id.query_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SupplyActivity.class);
				// The item is put as a Serializable extra, and SupplyActivity reads it back with
				// getSerializableExtra under the same "xtXhzy" key.
				intent.putExtra("xtXhzy", (XtXhzy) getItem(position));
				intent.putExtra("type", type);
				mContext.startActivity(intent);
			}
		});
		return row;
	}
}
