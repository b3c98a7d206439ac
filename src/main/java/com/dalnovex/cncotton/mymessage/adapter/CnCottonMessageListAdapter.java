package com.dalnovex.cncotton.mymessage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtXhzy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds message entries built by MyMessageFragment.getAllList: each map holds "id", "pushdate",
 * "isread" ("0"/"1"), "type" ("3" with an XtXhzy or "2" with an XtCgxq under "data"). Unread rows
 * are bold on a coloured background. Clicks are handled by the list's item listeners.
 */
public class CnCottonMessageListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

	public CnCottonMessageListAdapter(Context context, List<Map<String, Object>> list) {
		mInflater = LayoutInflater.from(context);
		if (list != null) {
			// The caller's list is kept, not copied, so its changes show after
			// notifyDataSetChanged.
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.message_item_root = (LinearLayout) convertView.findViewById(R.id.message_item_root);
			holder.message_name = (TextView) convertView.findViewById(R.id.message_name);
			holder.message_date = (TextView) convertView.findViewById(R.id.message_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mList.get(position);
		String name = null;
		if ("3".equals(item.get("type"))) {
			// 供应信息: its name, else its batch number
			XtXhzy xhzy = (XtXhzy) item.get("data");
			name = TextUtils.isEmpty(xhzy.getXtXhzyMc()) ? xhzy.getXtXhzyMhph() : xhzy.getXtXhzyMc();
		} else if ("2".equals(item.get("type"))) {
			// 采购需求
			name = ((XtCgxq) item.get("data")).getXtCgxqMc();
		}
		holder.message_name.setText(name);
		holder.message_date.setText(String.valueOf(item.get("pushdate")));

		// Every field is set on each call, so a recycled row never keeps the last row's state.
		boolean unread = !"1".equals(String.valueOf(item.get("isread")));
		int style = unread ? Typeface.BOLD : Typeface.NORMAL;
		holder.message_name.setTypeface(null, style);
		holder.message_date.setTypeface(null, style);
		holder.message_item_root.setBackgroundResource(
				unread ? R.drawable.message_item_unread_bg : R.drawable.message_item_read_bg);
		return convertView;
	}

	class ViewHolder {
		LinearLayout message_item_root;
		TextView message_name;
		TextView message_date;
	}
}
