/*
 * Shows, in a pull-to-refresh list, the contacts returned for one XtCgxq record, loaded page by
 * page. Each pull fills the shared request with biaoshi, the record's id and pgNo, then calls
 * query(). query() posts the request as JSON on a background task. onPostExecute parses a
 * CaredContactListResponse into mApplication.myAttentionsList, the list the adapter shows. A
 * pull-down resets pgNo to 0 and replaces the list; a pull-up asks for the current pgNo and
 * appends. Only the first pull-down is allowed without a logged-in user; every later pull goes to
 * login when no user name is set.
 */
package com.dalnovex.cncotton.attentions.mycgxq.attentions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mygyxx.attentions.adapter.AttentionsListAdapter;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListRequest;
import com.dalnovex.cncotton.attentions.mygyxx.manager.CaredContactListResponse;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MycgxqAttentionsListFragment extends BaseFragment{

    PullToRefreshListView mListView = null;
    private AttentionsListAdapter adapter = null;
    /**
     * A single request object is reused, and its fields are set again before each query.
     */
    CaredContactListRequest request = new CaredContactListRequest();
    /**
     * The first successful response always replaces the list, whatever pgNo is.
     */
    private boolean isFirst = true;
    /**
     * Index of the next page to request. It is advanced only after a non-empty page and reset to 0
     * by pull-down.
     */
    private int pgNo = 0;
    /**
     * Lets the first pull-down, started by init(), load without a login check.
     */
    boolean first = true;
    /**
     * Sent as XtBiaoShi; no shown code changes it from "0".
     */
    private String biaoshi = "0";
    private XtCgxq xtCgxq;

    public MycgxqAttentionsListFragment(){}

    public MycgxqAttentionsListFragment(CnCottonApplication app, Activity activity, Context context){
        super(app,activity,context);
    }

    /**
     * Only this constructor sets xtCgxq, and keeps it in the arguments, from which onCreateView
     * takes it again when the system re-creates the page. init() and both refresh handlers
     * dereference it.
     */
    public MycgxqAttentionsListFragment(XtCgxq xtCgxq){
        this.xtCgxq = xtCgxq;
        // 保存为参数，系统重建页面时由此取回
        Bundle arguments = new Bundle();
        arguments.putSerializable("xtCgxq", xtCgxq);
        setArguments(arguments);
    }

    private String userName;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // mView survives view re-creation. It is detached from its old parent before being
        // returned, because Android refuses to add a view that already has a parent.
        if (null != mView) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) {
                parent.removeView(mView);
            }
        } else {
            // 加载布局
            mView = inflater.inflate(R.layout.attentions_list, container, false);
            // Re-read from the arguments so a re-created fragment gets the record back.
            xtCgxq = (XtCgxq) getArguments().getSerializable("xtCgxq");
            // Order matters: initEvents needs mListView from initViews, and init needs the refresh
            // listener from initEvents.
            initViews();
            initEvents();
            init();
        }
        return mView;
    }

    @Override
    protected void initViews() {
        mApplication =  CnCottonApplication.getInstance();
        context = getActivity();
        mListView = (PullToRefreshListView) mView.findViewById(R.id.qyxxjs_list);
        // BOTH enables pull-down for reloading page 0 and pull-up for loading the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter shows the list stored on the application object. onPostExecute changes that
        // list in place and then notifies the adapter.
        adapter = new AttentionsListAdapter(getActivity(), mApplication.myAttentionsList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    userName = CnCottonApplication.userName;
                    if (first) {
                        //首次启动程序不需要登录直接可以进行浏览操作
                        first = false;
                        // Resetting to page 0 makes onPostExecute replace the list instead of
                        // appending.
                        pgNo = 0;
                        request.setXtBiaoShi(biaoshi);
                        request.setXtBuyingId(xtCgxq.getXtCgxqId());
                        request.setPageNo(String.valueOf(pgNo));
                        query();
                    }else{
                        if(TextUtils.isEmpty(userName)){
                            redirectLogin();
                        }else{
                            //已登录
                            pgNo = 0;
                            request.setXtBiaoShi(biaoshi);
                            request.setXtBuyingId(xtCgxq.getXtCgxqId());
                            request.setPageNo(String.valueOf(pgNo));
                            query();
                        }
                    }
                }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    userName = CnCottonApplication.userName;
                    if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                } else {
                    // Uses pgNo as left by the last response. For example, after pages 0 and 1
                    // loaded, pgNo is 2, so page "2" is requested.
                    request.setXtBiaoShi(biaoshi);
                    request.setXtBuyingId(xtCgxq.getXtCgxqId());
                    request.setPageNo(String.valueOf(pgNo));
                    query();
                }
            }
        });
    }


    public void query() {
        AttentionsListPostTask contactListPostTask = new AttentionsListPostTask();
        // The request is converted with JSON.toJSON, and the task posts it using toString. The
        // task uses the message id only in its three-argument length check.
        contactListPostTask.execute(URLConstant.CGXQATTENTIONS_LIST_URL, JSON.toJSON(request), Constant.MessageIDs.QUERYQYXX_RESULT);
    }

    @Override
    protected void init() {
        // 手动触发下拉刷新
        request.setXtBiaoShi(biaoshi);
        request.setXtBuyingId(xtCgxq.getXtCgxqId());
        request.setPageNo(String.valueOf(pgNo));
        // Clears any leftover refresh state before setRefreshing(true) starts the first load
        // through the pull-down handler.
        mListView.onRefreshComplete();
        mListView.setRefreshing(true);
    }

    /**
     * The login screen opens at once. The refresh indicator started by the pull is ended one
     * second later on the main thread.
     */
    public void redirectLogin(){
        //延迟结束刷新状态，并跳转到登录页面
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 1000);
        Intent i = new Intent(getActivity(),LoginActivity.class);
        startActivity(i);
    }

    /*异步请求类*/
    class AttentionsListPostTask extends AsyncTask {

        int commandId = -1;

        public AttentionsListPostTask() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            String jsonString = null;
            // With fewer than three arguments it returns null, which onPostExecute reports as a
            // network failure.
            if ((params == null) || (params.length < 3)) {
                return jsonString;
            }
            try {
                // 调用http协议，获取响应结果
                jsonString = HttpUtils.doPost(params[0].toString(), params[1].toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(Object result) {
            // 页面已离开（不再属于任何Activity）时不再更新界面和提示
            if (getActivity() == null) {
                return;
            }
            // On an attached page the indicator ends for every outcome, success or failure.
            mListView.onRefreshComplete();
            // A null result becomes "" and leads to the "网络连接失败!" toast.
            String resultMessage = result == null ? "" : result.toString();
            if (!resultMessage.equals("")) {
                CaredContactListResponse response = JSON.parseObject(resultMessage, CaredContactListResponse.class);
                // Code 0 means success; any other code shows the server message and leaves the
                // list and pgNo unchanged.
                if( response.getCode() == 0 ) {
                        if (isFirst) {
                            isFirst = false;
                            mApplication.myAttentionsList.clear();
                            mApplication.myAttentionsList.addAll(response.getCaredContactList());
                            adapter.notifyDataSetChanged();
                        }else {
                            // Page 0 replaces the list; any later page is appended to it.
                            if(pgNo == 0){
                                mApplication.myAttentionsList.clear();
                                mApplication.myAttentionsList.addAll(response.getCaredContactList());
                            }else{
                                mApplication.myAttentionsList.addAll(response.getCaredContactList());
                            }
                            // 加载数据之后通知Adapter的notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }
                    // 加载完数据后，页面加1
                    if (response.getCaredContactList().size() > 0) {
                        pgNo++;
                    }else{
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    showToast(response.getMessage());
                }
            } else {
                // 反馈语句
                showToast("网络连接失败!");
            }
        }
    }

    /**
     * Exposes the list view so other code can reach or replace it through the setter.
     */
    public PullToRefreshListView getmListView() {
        return mListView;
    }

    public void setmListView(PullToRefreshListView mListView) {
        this.mListView = mListView;
    }

}
