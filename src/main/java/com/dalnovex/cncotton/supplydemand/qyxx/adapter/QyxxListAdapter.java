/*
 * Binds a list of XtQyxx records to rows of the qyxx_list_item layout for a ListView, caching each
 * row's views in a ViewHolder stored as the row's tag. Each bind fills the row's text fields and
 * rating from one record. It also attaches a click handler that reads CnCottonApplication.userName
 * when the row is clicked: with no name it opens LoginActivity through redirectLogin, otherwise it
 * opens QyxhzyActivity with the record's name and id as extras.
 */
package com.dalnovex.cncotton.supplydemand.qyxx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.entity.XtQyxx;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxhzyActivity;

import java.util.ArrayList;
import java.util.List;

public class QyxxListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    
    private Context mContext;
    /**
     * Stores the caller's list object itself, so rows the caller adds later appear once
     * notifyDataSetChanged is called; a null list leaves the empty ArrayList from the field
     * initializer, which runs before this constructor body.
     */
    public QyxxListAdapter(Context context,List listQueryName) {
        mInflater = LayoutInflater.from(context);
        if(null != listQueryName){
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
        return position;
    }
    private String userName;
    /*
     * 根据Item的位置Position，生成一个对应在此位置的Item
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // looked up once; a recycled row reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = mInflater
            .inflate(R.layout.qyxx_list_item, null);
            holder = new ViewHolder();
            holder.query_qyxx_root=(LinearLayout)convertView.findViewById(R.id.query_qyxx_root);
            holder.query_qyxx_name=(TextView)convertView.findViewById(R.id.query_qyxx_name);
            holder.query_qyxx_lxr=(TextView)convertView.findViewById(R.id.query_qyxx_lxr);
            holder.query_qyxx_dh=(TextView)convertView.findViewById(R.id.query_qyxx_dh);
            holder.query_qyxx_sj=(TextView)convertView.findViewById(R.id.query_qyxx_sj);
            holder.query_qyxx_dq=(TextView)convertView.findViewById(R.id.query_qyxx_dq);
            holder.query_qyxx_dz=(TextView)convertView.findViewById(R.id.query_qyxx_dz);
            holder.query_qyxx_level=(RatingBar)convertView.findViewById(R.id.query_qyxx_level);
            convertView.setTag(holder);
            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 此处就是利用了我们定义的ViewHolder类，当执行getView的时候，对应的ViewHolder，设置每个item视图中的组件显示。
        final XtQyxx qyxx = (XtQyxx) mListQueryName.get(position);
        // The listener is set again on every bind because a recycled row may now show a different
        // position; the login check runs when the row is clicked, not when it is bound.
        holder.query_qyxx_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = CnCottonApplication.userName;
                if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                }else{
                    mPosition = position;
                    // The record is read again by position at click time, so the extras come from
                    // whatever the list holds at that index when the user taps.
                    XtQyxx temp = (XtQyxx)mListQueryName.get(mPosition);
                    Intent intent = new Intent(mContext, QyxhzyActivity.class);
                    intent.putExtra("xtQyxxMc", temp.getXtQyxxMc());
                    intent.putExtra("xtQyxxId", temp.getXtQyxxId());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.query_qyxx_name.setText(qyxx.getXtQyxxMc());
        holder.query_qyxx_lxr.setText(qyxx.getXtQyxxLxr());
        holder.query_qyxx_dh.setText(qyxx.getXtQyxxLxdh());
        holder.query_qyxx_sj.setText(qyxx.getXtQyxxLxsj());
        holder.query_qyxx_dq.setText(qyxx.getXtQyxxDq());
        holder.query_qyxx_dz.setText(qyxx.getXtQyxxDz());
        // An empty credit string is shown as 0 stars; any other text is parsed, so "3" gives a
        // rating of 3.0.
        holder.query_qyxx_level.setRating(Float.parseFloat(qyxx.getXtQyxxXydj().equals("")?"0":qyxx.getXtQyxxXydj()));
        return convertView;
    }
    private List mListQueryName = new ArrayList();
    private int mPosition;
    /**
     * Keeps a row's looked-up views so that binding a recycled row skips every findViewById call.
     */
    class ViewHolder {
        
        LinearLayout query_qyxx_root;
        TextView query_qyxx_name;
        TextView query_qyxx_lxr;
        TextView query_qyxx_dh;
        TextView query_qyxx_sj;
        TextView query_qyxx_dq;
        TextView query_qyxx_dz;
        RatingBar query_qyxx_level;
    }
    /**
     * 重定向到登录页面
     */
    public void redirectLogin(){
        Intent i = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(i);
    }
    
   
}
