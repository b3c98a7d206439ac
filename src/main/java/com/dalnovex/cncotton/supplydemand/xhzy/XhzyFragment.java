/*
 * Fragment that shows a paged, pull-to-refresh list of XtXhzy records held in the application's
 * shared xtXhzyList. Its view is built once in onCreateView, which runs initViews, initEvents and
 * init in that order and reuses the cached view afterwards. Pulling down reloads page 0 and
 * pulling up asks for the current pgNo. Each query posts the JSON-serialized request on an
 * XhzyjsPostTask, whose onPostExecute replaces or extends the shared list and advances pgNo. Apart
 * from the first pull-down, a pull with no CnCottonApplication.userName opens LoginActivity
 * instead of querying.
 */
package com.dalnovex.cncotton.supplydemand.xhzy;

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
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.xhzy.adapter.XhzyListAdapter;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 现货资源
 */
public class XhzyFragment extends BaseFragment {

    private Context context;
    @Override
    protected void initViews() {
        // These preferences supply the user id that is attached to the request on every pull.
        mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mListView = (PullToRefreshListView) mView.findViewById(R.id.xhzyjs_list);
        // BOTH enables pull-down and pull-up, which map to the two callbacks set in initEvents.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        context = getActivity();
    }

    @Override
    protected void initEvents() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The user name is read again on every pull, so a login made since the last pull
                // is seen here.
                userName = CnCottonApplication.userName;
                request.setUserId(mPerferences.getString(Constant.CONFIG_USERID,""));
                // The first pull-down serves the initial load started by init and queries page 0
                // without the login check; every later pull-down needs a user name.
                if(first){
                    first = false;
                    pgNo = 0;
                    request.setPageNo(pgNo+"");
                    query();
                }else if(TextUtils.isEmpty(userName)){
                    redirectLogin();
                }else{
                    pgNo = 0;
                    request.setPageNo(pgNo+"");
                    query();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                userName = CnCottonApplication.userName;
                request.setUserId(mPerferences.getString(Constant.CONFIG_USERID,""));
                if(TextUtils.isEmpty(userName)){
                    redirectLogin();
                }else if(filter){
                    pgNo = 0;
                    request.setPageNo(pgNo+"");
                    query();
                }else{
                    request.setPageNo(pgNo+"");
                    query();
                }

            }
        });
    }

    @Override
    protected void init() {
        mApplication = CnCottonApplication.getInstance();
        // The adapter is given the application's shared list, so the clear and addAll calls in
        // onPostExecute change what it shows directly.
        adapter = new XhzyListAdapter(getActivity(),mApplication.xtXhzyList,type);
        mListView.setAdapter(adapter);
        //初始调用查询
        request.setPageNo(pgNo+"");
        // Any earlier refresh state is ended before setRefreshing(true) puts the list into its
        // refreshing state for the initial load.
        mListView.onRefreshComplete();
        mListView.setRefreshing(true);
    }

    /**
     * 查询
     */
    public void query(){
        // A new task is made for every query because an AsyncTask instance can be executed only
        // once; the arguments are the URL, the request as JSON and a message id.
        XhzyjsPostTask task = new XhzyjsPostTask();
        task.execute(URLConstant.SUPPLY_QUERY_URL,JSON.toJSON(request),Constant.MessageIDs.QUERYXHZY_RESULT);
    }
    /**
     * 查询返回
     */
    class XhzyjsPostTask extends AsyncTask {
        int commandId = -1;
        @Override
        protected Object doInBackground(Object... args) {
            String resultJson = null;
            // Fewer than three arguments, or an exception from the post, leaves the result null,
            // which onPostExecute reports with the network-failure toast.
            if (args != null && args.length >= 3) {
                try {
                    resultJson = HttpUtils.doPost(args[0].toString(), args[1].toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(Object o) {
            // 页面已离开（不再属于任何Activity）时不再更新界面和提示
            if (getActivity() == null) {
                return;
            }
            // On an attached page the spinner stops whatever the outcome.
            mListView.onRefreshComplete();
            String result = o == null ? "" : o.toString();
            if(!result.equals("")){
                XhzyResponse response = JSON.parseObject(result,XhzyResponse.class);
                // Code 0 is the success case; any other code shows the server's message and leaves
                // the list as it was.
                if(response.getCode() == 0){
                    // Branch order matters: the first successful response and a filtered query
                    // both replace the list, and filter is cleared so that later pages append;
                    // otherwise page 0 replaces the list and any other page appends to it.
                    if (isFirst) {
                        isFirst = false;
                        mApplication.xtXhzyList.clear();
                        mApplication.xtXhzyList.addAll(response.getXtXhzyList());
                        adapter.notifyDataSetChanged();
                    } else if (filter){
                        filter = false;
                        mApplication.xtXhzyList.clear();
                        mApplication.xtXhzyList.addAll(response.getXtXhzyList());
                        adapter.notifyDataSetChanged();
                    }else{
                        if(pgNo==0){
                            mApplication.xtXhzyList.clear();
                            mApplication.xtXhzyList.addAll(response.getXtXhzyList());
                        }else{
                            mApplication.xtXhzyList.addAll(response.getXtXhzyList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //判断是否有内容
                    if(response.getXtXhzyList().size()>0){
                        // pgNo advances only on a non-empty page. After page 0 returns rows it
                        // becomes 1, so the next pull-up asks for page 1, while an empty page
                        // leaves it unchanged so the same page is asked for again.
                        pgNo++;
                    }else{
                        //没有数据多抛出提信息
                        Toast.makeText(XhzyFragment.this.getActivity(),
                                response.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(XhzyFragment.this.getActivity(),
                            response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(XhzyFragment.this.getActivity(),
                        "网络连接失败！",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds a success response with code 0 that holds one XtXhzy whose fields are set to fixed
     * values; it makes no network call.
     */
    public XhzyResponse getResponse(){
        XhzyResponse res = new XhzyResponse();
        res.setCode(0);
        ArrayList<XtXhzy> list = new ArrayList<XtXhzy>();
        XtXhzy xhzy = new XtXhzy();
        xhzy.setXtXhzyBj("测试");
        xhzy.setXtXhzyCd("测试");
        xhzy.setXtXhzyCd1("测试");
        xhzy.setXtXhzyCfd("测试");
        xhzy.setXtXhzyDlbqd("测试");
        xhzy.setXtXhzyGysl("测试");
        xhzy.setXtXhzyJg("测试");
        xhzy.setXtXhzyJhfs("测试");
        xhzy.setXtXhzyKjscfdd("测试");
        xhzy.setXtXhzyMc("测试");
        xhzy.setXtXhzyMhlx("测试");
        xhzy.setXtXhzyMklz("测试");
        xhzy.setXtXhzyMqszd("测试");
        xhzy.setXtXhzyPj("测试");
        xhzy.setXtXhzyScnd(2010);
        xhzy.setXtXhzySzd("测试");
        xhzy.setXtXhzyXydj("4.5");
        xhzy.setXtXhzyYsj("测试");
        xhzy.setXtXhzyZhgx("测试");
        xhzy.setXtXhzyYxqz("测试");
        xhzy.setXtXhzyZl("测试");
        list.add(xhzy);
        res.setXtXhzyList(list);
        return res;
    }

    public XhzyFragment(CnCottonApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }


    public XhzyFragment() {

    }


    public PullToRefreshListView getmListView() {
        return mListView;
    }

    public void setmListView(PullToRefreshListView mListView) {
        this.mListView = mListView;
    }

    /**
     * mListView and request are package-private, and request can be replaced through setRequest;
     * the refresh callbacks always use whichever request is current.
     */
    PullToRefreshListView mListView=null;
    private XhzyListAdapter adapter = null;
    XhzyRequest request = new XhzyRequest();

    private String userName;
    /**
     * isFirst controls how the first successful response is applied in onPostExecute, while first
     * controls the first pull-down in initEvents; the two flags are cleared separately.
     */
    private boolean isFirst = true;
    /**
     * The next page number to request; pull-down and a filtered pull-up reset it to 0.
     */
    private int pgNo = 0;
    /**
     * Set from outside through setFilter; the next pull-up then restarts at page 0, and the next
     * successful response replaces the list and clears the flag.
     */
    private boolean filter = false;
    SharedPreferences mPerferences=null;
    boolean first = true;
    /**
     * Passed to XhzyListAdapter as its type argument.
     */
    String type = "1";

    public XhzyRequest getRequest() {
        return request;
    }

    public void setRequest(XhzyRequest request) {
        this.request = request;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    /**
     * 重定向到登录页面
     */
    public void redirectLogin(){
        // The Handler is bound to the calling thread's looper. The one-second delay ends the
        // refresh spinner after the login screen starts, because a pull that lands here never runs
        // a query whose result would end it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 1000);
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once; on later calls the cached view is detached
        // from its old parent first, because a View that already has a parent cannot be added to a
        // new container.
        if (null != mView) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.xhzy, container, false);
            initViews();
            initEvents();
            init();
        }
        return mView;
    }
}
