/*
 * Shows a pull-to-refresh list backed by the shared mApplication.myXtCgxqList and fills it by
 * posting a JSON CgxqRequest on a background task. init binds the adapter and starts a refresh;
 * pulling down requests page 0 and pulling up requests the current pgNo. A successful reply
 * replaces the list on the first load or for page 0, and appends otherwise. pgNo grows only when a
 * page returns rows. Every refresh except the first automatic one sends the user to login when
 * CnCottonApplication.userName is empty.
 */
package com.dalnovex.cncotton.attentions.mycgxq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mycgxq.adapter.MycgxqListAdapter;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqRequest;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCgxqFragment extends BaseFragment{

    private String userName;
    private Context context;
    PullToRefreshListView mListView = null;
    private MycgxqListAdapter adapter = null;
    CgxqRequest request = new CgxqRequest();
    /**
     * Stays true until the first successful reply, which always replaces the list whatever pgNo
     * is.
     */
    private boolean isFirst = true;// 是否首次进入
    /**
     * Next page to request: reset to 0 on pull-down and incremented after each successful page
     * that returns rows.
     */
    private int pgNo = 0;
    SharedPreferences mPerferences = null;
    /**
     * Lets the first pull-down, the one fired by init, skip the login check so data loads even
     * without a user.
     */
    boolean first = true;
    
    String type = "1";
    
    public MyCgxqFragment(){
    }
    public MyCgxqFragment(CnCottonApplication mApplication, Activity activityObj, Context contextObj) {
        super(mApplication, activityObj, contextObj);
        
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused; it must be removed from its old parent first,
        // since a view can have only one parent when the new container adds it.
        if (mView != null) {
            ViewGroup p = (ViewGroup)mView.getParent();  
            if (p != null) {  
               p.removeView(mView);  
            }  
        } else {
            mView = inflater.inflate(R.layout.fragment_mycgxq, container, false);
            initViews();
            initEvents();
            init();
        }
        return mView;
    }
    @Override
    protected void initViews() {
        mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mListView = (PullToRefreshListView) mView.findViewById(R.id.xhzyjs_list);
        // BOTH turns on pull-down (reload from page 0) and pull-up (load the next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        context = this.getActivity();
    }

    @Override
    protected void initEvents() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                userName = CnCottonApplication.userName;
                // The user id is read again on every pull, so a login done in between is picked
                // up; it is an empty string when nothing is stored.
                request.setUserId(mPerferences.getString(Constant.CONFIG_USERID, ""));
                if (first) {
                    first = false;
                    pgNo = 0;
                    request.setPageNo(pgNo + "");
                    query();
                } else {
                    if (TextUtils.isEmpty(userName)) {
                        redirectLogin();
                        return;
                    }
                    pgNo = 0;
                    request.setPageNo(pgNo + "");
                    query();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                userName = CnCottonApplication.userName;
                request.setUserId(mPerferences.getString(Constant.CONFIG_USERID, ""));
                if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                    return;
                }
                // Uses pgNo as the last reply left it; e.g. after pages 0 and 1 both returned
                // rows, this requests page 2.
                request.setPageNo(pgNo + "");
                query();
            }
        });
    }
    
    @Override
    protected void init() {
        mApplication = CnCottonApplication.getInstance();
        // The adapter reads the application-wide list directly; the task changes that list in
        // place and then calls notifyDataSetChanged.
        adapter = new MycgxqListAdapter(this.getActivity(), mApplication.myXtCgxqList);
        mListView.setAdapter(adapter);
        request.setPageNo(pgNo + "");
        mListView.onRefreshComplete();
        // setRefreshing(true) fires onPullDownToRefresh, which sends the first query for page 0.
        mListView.setRefreshing(true);
    }
    
    public void query() {
        MyCgxqPostTask task = new MyCgxqPostTask();
        // The command id fills the third slot that doInBackground requires. Only the URL and the
        // JSON body are sent.
        task.execute(URLConstant.MYDEMAND_QUERY_URL, JSON.toJSON(request), Constant.MessageIDs.QUERYXGXQ_RESULT);
    }
    
    /**
     * 跳转到登录界面
     */
    public void redirectLogin() {
        Handler handler = new Handler();
        // The refresh handlers return here without querying, so no task would end the spinner;
        // this resets it after one second.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //刷新失败后，将状态重置为初始
                mListView.onRefreshComplete();
            }
        }, 1000);
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }


    class MyCgxqPostTask extends AsyncTask<Object, Object, Object> {

        int commandId = -1;

        @Override
        protected void onPostExecute(Object result) {
            // 页面已离开（不再属于任何Activity）时不再更新界面和提示
            if (getActivity() == null) {
                return;
            }
            mListView.onRefreshComplete(); // 重置刷新状态
            // A null result, from a failed post or too few params, becomes "" and leads to the
            // network-failure toast.
            String resultString = result == null ? "" : result.toString();
           
            if (!resultString.equals("")) {
                CgxqResponse response = JSON.parseObject(resultString, CgxqResponse.class);
                // Code 0 means success; any other code shows the server's message and leaves the
                // list and pgNo unchanged.
                if (response.getCode() == 0) {
                    if (isFirst) { // 首次进入请求成功
                        isFirst = false;
                        mApplication.myXtCgxqList.clear();
                        mApplication.myXtCgxqList.addAll(response.getXtCgxqList());
                        adapter.notifyDataSetChanged();
                    } else {
                            // Example: after a pull-down pgNo is 0, so the list is replaced; at
                            // pgNo 2 the new rows are appended.
                            if (pgNo == 0) { // 下拉刷新
                                mApplication.myXtCgxqList.clear();
                                mApplication.myXtCgxqList.addAll(response.getXtCgxqList());
                            }else { // 上拉加载更多
                                mApplication.myXtCgxqList.addAll(response.getXtCgxqList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    // 判断请求到的数据是否不为空，pgNo累加，否则请求到的消息不能累加到应往列表数据源中
                    if (response.getXtCgxqList().size() > 0) {
                        pgNo++;
                    } else {
                        Toast.makeText(getActivity(),
                                response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } 
                else {
                    Toast.makeText(getActivity(),
                            response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "网络连接失败！",
                        Toast.LENGTH_SHORT).show();
            }

        }

        // 第一个参数是地址：第二个参数是请求的参数：第三个参数是解析类的命令字：
        @Override
        protected Object doInBackground(Object... params) {
            Object result = null;
            // Three params are required although only the URL and the body are used; fewer return
            // null.
            if (params == null || params.length < 3) {
                return result;
            }
            try {
                // params[1] is the object from JSON.toJSON, and toString renders it as JSON text.
                // Any exception is printed and leaves result null.
                result = HttpUtils.doPost(params[0].toString(), params[1].toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    
    public PullToRefreshListView getmListView() {
        return mListView;
    }
    public void setmListView(PullToRefreshListView mListView) {
        this.mListView = mListView;
    }
    public CgxqRequest getRequest() {
        return request;
    }
    public void setRequest(CgxqRequest request) {
        this.request = request;
    }
    
    
}
