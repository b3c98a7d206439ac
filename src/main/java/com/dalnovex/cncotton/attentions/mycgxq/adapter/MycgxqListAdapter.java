/*
 * Binds each XtCgxq record in the given list to one row of the mycgxq_list_item layout and opens a
 * screen when a row is tapped. getView fills the row's text fields and formats the collect and
 * browse counts. It also sets a click listener that checks CnCottonApplication.userName at tap
 * time. With no user name the tap opens LoginActivity; otherwise it opens ScanDetailActivity with
 * the tapped record in the "xtCgxq" extra.
 */
package com.dalnovex.cncotton.attentions.mycgxq.adapter;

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
import com.dalnovex.cncotton.attentions.mycgxq.ScanDetailActivity;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MycgxqListAdapter extends BaseAdapter {

    private Context mContext;
    private  String userName;
    private LayoutInflater mInflater;

    private int mPosition;
    /**
     * Starts as an empty list so getCount returns 0 when the constructor gets null.
     */
    private List mListQueryName = new ArrayList();

    /**
     * A null list keeps the empty default. Any other list is kept by reference, and getView casts
     * each element to XtCgxq.
     */
    public MycgxqListAdapter(Context ctx, List list) {
        this.mInflater = LayoutInflater.from(ctx);
        if(list != null)
        {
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

    /**
     * The position doubles as the id, so ids follow list order rather than record identity.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are inflated and their views looked up only once; recycled rows reuse the
        // ViewHolder stored in the tag.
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
            holder.query_gz_count = (TextView) convertView.findViewById(R.id.query_gz_count); //几家企业收藏
            holder.query_ll_count = (TextView) convertView.findViewById(R.id.query_ll_count); //几家企业浏览

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XtCgxq cgxq = (XtCgxq) this.mListQueryName.get(position);
        holder.query_name.setText(cgxq.getXtCgxqMc());
        // String.valueOf turns the price and year values into text. setText on the other fields
        // receives the getters' values directly.
        holder.query_price.setText(String.valueOf(cgxq.getXtCgxqJg()));
        holder.query_pj.setText(cgxq.getXtCgxqPj());
        holder.query_cd.setText(cgxq.getXtCgxqCd());
        holder.query_mklz.setText(cgxq.getXtCgxqMklz());
        holder.query_zl.setText(cgxq.getXtCgxqZl());
        holder.query_cd1.setText(cgxq.getXtCgxqCd1());
        holder.query_scnd.setText(String.valueOf(cgxq.getXtCgxqScnd()));
        holder.query_kjscfdd.setText(cgxq.getXtCgxqKjscfdd());
        // A null or empty count shows as 0; a count of "3" shows as "3家企业收藏". The browse count
        // below follows the same rule.
        if(TextUtils.isEmpty(cgxq.getXtCgxqGzCount())){
            holder.query_gz_count.setText("0家企业收藏");
        }else{
            holder.query_gz_count.setText(cgxq.getXtCgxqGzCount()+"家企业收藏");
        }
        if(TextUtils.isEmpty(cgxq.getXtCgxqLlCount())){
            holder.query_ll_count.setText("0家企业浏览");
        }else{
            holder.query_ll_count.setText(cgxq.getXtCgxqLlCount()+"家企业浏览");
        }
        //设置root监听
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so logging in after the list is drawn takes
                // effect on the next tap.
                userName = CnCottonApplication.userName;
                if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                } else {
                    // mPosition is shared by all rows and is overwritten just before getItem reads
                    // it.
                    mPosition = position;
                    Intent intent = new Intent(mContext, ScanDetailActivity.class);
                    // The record travels as a Serializable extra under "xtCgxq", the same key the
                    // attentions fragment reads from its arguments.
                    intent.putExtra("xtCgxq",(XtCgxq)getItem(mPosition));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    public void redirectLogin(){
        Intent i = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(i);
    }

    /**
     * Holds one row's views so getView can skip findViewById on recycled rows.
     */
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
        TextView query_gz_count;
        TextView query_ll_count;
    }
}
