/*
 * Shows browsed supplier contacts as list rows, filling ten text views per row from an
 * XtXhzyContact. Rows are recycled: a new row looks up its views once and keeps them in a
 * ViewHolder tag, and later binds reuse that holder. Tapping a row reads the shared user name at
 * that moment. If it is empty, the login screen opens; otherwise QyxhzyActivity opens with the
 * row's customer name and id as extras.
 */
package com.dalnovex.cncotton.attentions.mygyxx.browse.adapter;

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

/**
 * 
 * 类说明
 * 	浏览过的客户优质供应商Adapter 
 *
 */
public class BrowseListAdapter extends BaseAdapter{

	/**
	 * Raw list; every element must be an XtXhzyContact, since getView and the click handler cast
	 * each one and would throw ClassCastException otherwise.
	 */
	private List mListQueryName = new ArrayList();
    private LayoutInflater mInflater;
    private Context mContext;
    private String userName;
    /**
     * Written only by the row click handler; it holds the position of the last row tapped.
     */
    private int mPosition;
    
    public BrowseListAdapter(Context context, List list) {
		mInflater = LayoutInflater.from(context);		
		// A null list keeps the empty default, so getCount returns 0 instead of throwing.
		if(list != null) {
			mListQueryName = list;
		}
		this.mContext = context;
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
        // Only a fresh row pays for the findViewById lookups; a recycled row gets its holder back
        // from the tag set below.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.browse_list_item, null);
            holder = new ViewHolder();
            holder.query_qyxx_root = (LinearLayout)convertView.findViewById(R.id.query_qyxx_root);
            holder.query_qyxx_name = (TextView)convertView.findViewById(R.id.query_qyxx_name);
            holder.query_qyxx_lxr = (TextView)convertView.findViewById(R.id.query_qyxx_lxr);
            holder.query_qyxx_cz = (TextView)convertView.findViewById(R.id.query_qyxx_cz);
            holder.query_qyxx_dh = (TextView)convertView.findViewById(R.id.query_qyxx_dh);
            holder.query_qyxx_sj = (TextView)convertView.findViewById(R.id.query_qyxx_sj);
            holder.query_qyxx_dz = (TextView)convertView.findViewById(R.id.query_qyxx_dz);
            holder.query_qyxx_yb = (TextView)convertView.findViewById(R.id.query_qyxx_yb);
            holder.query_qyxx_yx = (TextView)convertView.findViewById(R.id.query_qyxx_yx);
            holder.query_qyxx_time = (TextView)convertView.findViewById(R.id.query_qyxx_time);
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final XtXhzyContact qyxx = (XtXhzyContact) mListQueryName.get(position);
        
        // The listener is replaced on every bind, so a recycled row opens the record for its
        // current position, not the one it was first built for.
        holder.query_qyxx_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read at click time rather than bind time, so logging in after the list is shown
				// takes effect without rebinding.
				userName = CnCottonApplication.userName;
				if(TextUtils.isEmpty(userName)) {
					redirectLogin();		
				} else {
					mPosition = position;
					// Fetches the item again by position instead of using qyxx; both give the same
					// record unless the list changed between bind and click.
					final XtXhzyContact temp = (XtXhzyContact)mListQueryName.get(mPosition);
					Intent intent = new Intent(mContext, QyxhzyActivity.class);
					intent.putExtra("xtQyxxMc", temp.getXtXhzy_cust_name()); //企业名称
					intent.putExtra("xtQyxxId", temp.getXtXhzy_cust_id()); //企业ID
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
        holder.query_qyxx_time.setText("浏览日期:" + qyxx.getXtXhzy_scanDate());
        
        return convertView;
    }
    
    class ViewHolder{
    	
    	LinearLayout query_qyxx_root; //此条的点击事件
        TextView query_qyxx_name; //名称
        TextView query_qyxx_lxr; //联系人
        TextView query_qyxx_dh; //电话
        TextView query_qyxx_sj; //手机
        TextView query_qyxx_dz; //地址
        TextView query_qyxx_cz; //传真
        TextView query_qyxx_yb; //邮编
        TextView query_qyxx_yx; //邮箱
        TextView query_qyxx_time; //时间
    
    }
    
    /**
     * Starts LoginActivity from the adapter's context with no extras.
     */
    public void redirectLogin() {
		final Intent i = new Intent(mContext, LoginActivity.class);									
		mContext.startActivity(i);
	}

	
	
}
