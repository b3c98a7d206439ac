package com.dalnovex.cncotton.supplydemand.cgxq.adapter;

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
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds XtCgxq rows to mycgxq_list_item rows without the follow/browse counts. A tap opens
 * QyxxActivity for the demand when logged in, otherwise LoginActivity. The caller's list object is
 * kept and read directly.
 */
public class CgxqListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List mListQueryName = new ArrayList();

    public CgxqListAdapter(Context ctx, List list) {
        this.mInflater = LayoutInflater.from(ctx);
        if (list != null) {
            this.mListQueryName = list;
        }
        this.mContext = ctx;
    }

    public int getCount() {
        return this.mListQueryName.size();
    }

    public Object getItem(int position) {
        return this.mListQueryName.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.mycgxq_list_item, null);

            holder = new ViewHolder();
            holder.layout_root = (LinearLayout) convertView.findViewById(R.id.layout_root);
            holder.query_name = (TextView) convertView.findViewById(R.id.query_cgxq_name);
            holder.query_price = (TextView) convertView.findViewById(R.id.query_cgxq_price);
            holder.query_pj = (TextView) convertView.findViewById(R.id.query_cgxq_pj);
            holder.query_cd = (TextView) convertView.findViewById(R.id.query_cgxq_changdu);
            holder.query_mklz = (TextView) convertView.findViewById(R.id.query_cgxq_mklz);
            holder.query_zl = (TextView) convertView.findViewById(R.id.query_cgxq_zl);
            holder.query_cd1 = (TextView) convertView.findViewById(R.id.query_cgxq_chandi);
            holder.query_scnd = (TextView) convertView.findViewById(R.id.query_cgxq_scnd);
            holder.query_kjscfdd = (TextView) convertView.findViewById(R.id.query_cgxq_kjscfdd);
            // The shared row layout has follow/browse counts; this list does not show them.
            convertView.findViewById(R.id.query_gz_count).setVisibility(View.GONE);
            convertView.findViewById(R.id.query_ll_count).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XtCgxq cgxq = (XtCgxq) this.mListQueryName.get(position);
        holder.query_name.setText(cgxq.getXtCgxqMc());
        holder.query_price.setText(String.valueOf(cgxq.getXtCgxqJg()));
        holder.query_pj.setText(cgxq.getXtCgxqPj());
        holder.query_cd.setText(cgxq.getXtCgxqCd());
        holder.query_mklz.setText(cgxq.getXtCgxqMklz());
        holder.query_zl.setText(cgxq.getXtCgxqZl());
        holder.query_cd1.setText(cgxq.getXtCgxqCd1());
        holder.query_scnd.setText(String.valueOf(cgxq.getXtCgxqScnd()));
        holder.query_kjscfdd.setText(cgxq.getXtCgxqKjscfdd());

        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Login is checked at click time, so logging in later takes effect without
                // rebinding.
                if (TextUtils.isEmpty(CnCottonApplication.userName)) {
                    redirectLogin();
                } else {
                    Intent intent = new Intent(mContext, QyxxActivity.class);
                    intent.putExtra("id", ((XtCgxq) getItem(position)).getXtCgxqId());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public void redirectLogin() {
        Intent i = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(i);
    }

    class ViewHolder {
        LinearLayout layout_root; //父控件
        TextView query_name;
        TextView query_price;
        TextView query_pj;
        TextView query_cd;
        TextView query_mklz;
        TextView query_zl;
        TextView query_cd1;
        TextView query_scnd;
        TextView query_kjscfdd;
    }
}
