/*
 * Lists the supply messages held in MyMessageFragment.myMessageXhzyList. The view is inflated and
 * set up once, with initViews, initEvents and init run in that order; later calls reuse it, and
 * onResume reloads the list from local storage and refreshes the adapter. A tap marks the message
 * read in storage and in memory, then opens a detail screen chosen by the entry's type. A long
 * press stores the entry as the dialog's tag, and confirming removes it from the list and deletes
 * the stored message by its id.
 */
package com.dalnovex.cncotton.mymessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.entity.push.CustomContent;
import com.dalnovex.cncotton.mymessage.adapter.CnCottonMessageListAdapter;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.manager.CgxqRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageGyxxFragment extends BaseFragment implements AdapterView.OnItemClickListener
	,AdapterView.OnItemLongClickListener,CustomDialog.OnOperationListener{
	
	public MyMessageGyxxFragment() {
		super();
	}
	
	public MyMessageGyxxFragment(CnCottonApplication app,Activity activity,Context context) {
		super(app, activity, context);
	}

	private Context context;
	private String userName;
	ListView mListView = null;

	CustomDialog customDialog;
	private CnCottonMessageListAdapter adapter = null;
	CgxqRequest request = new CgxqRequest();
	private boolean isFirst = true;
	private int pgNo = 0;
	SharedPreferences mPerferences = null;	
	boolean first = true;
	String type = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 复用已创建的视图，先从旧父布局中移除
		if (mView != null) {
			ViewGroup p = (ViewGroup) mView.getParent();
			// A view can have only one parent, so re-adding the kept view without detaching it
			// would throw when the container attaches it again.
			if (p != null) {
				p.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_mymessage_gy, container, false);
			initViews();
			initEvents();
			init();
		}
		return mView;
	}
	@Override
	protected void initViews() {
		mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mListView = (ListView) mView.findViewById(R.id.mymessagegyList);
		context = this.getActivity();
		// 自定义长按消息弹出列表
		customDialog = new CustomDialog(getActivity());
		customDialog.setOperationListener(this);
		customDialog.setTitle(getString(R.string.title_delete_message));
		customDialog.setMessage(getString(R.string.tip_delete_message));
		customDialog.setButtonsText(getString(R.string.common_cancel),
				getString(R.string.common_confirm));
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Messages stored meanwhile (a notification opened, another user logged in) show on return.
		getAllList();
		// The adapter exists by now because init runs in onCreateView, which comes before
		// onResume.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initEvents() {
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	@Override
	protected void init() {
		mApplication = CnCottonApplication.getInstance();
		// The adapter holds the shared list itself, so getAllList's in-place refill only needs
		// notifyDataSetChanged to show up.
		adapter = new CnCottonMessageListAdapter(getActivity(),MyMessageFragment.myMessageXhzyList);
		mListView.setAdapter(adapter);
		request.setPageNo(pgNo + "");
	}

	
	//getter and setter
	public ListView getmListView() {
		return mListView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	public CgxqRequest getRequest() {
		return request;
	}

	public void setRequest(CgxqRequest request) {
		this.request = request;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The tag keeps a reference to the tapped map so onRightClick can later remove that same
		// entry and read its id.
		customDialog.setTag(MyMessageFragment.myMessageXhzyList.get(position));
		customDialog.show();
		// Returning true consumes the long press so the normal item click does not also fire.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		Map<String, Object> item = MyMessageFragment.myMessageXhzyList.get(position);
		// The stored row is marked read by id, and the in-memory entry is updated too, so the list
		// redraws as read without reloading; sibling entries from the same row update only at the
		// next getAllList.
		Constant.getLocalLogic(getActivity()).updateMessageById(item.get("id").toString());
		MyMessageFragment.myMessageXhzyList.get(position).put("isread", "1");
		adapter.notifyDataSetChanged();
		// Type "3" entries carry an XtXhzy passed whole to SupplyActivity; type "2" entries carry
		// an XtCgxq of which only the id is passed to QyxxActivity.
		if (item.get("type").toString().equals("3")) {
			//供应信息
			XtXhzy xhzy = (XtXhzy)item.get("data");
			Intent intent = new Intent(getActivity(), SupplyActivity.class);
			intent.putExtra("xtXhzy", xhzy);
			intent.putExtra("type", "");
			getActivity().startActivity(intent);
		}else if(item.get("type").toString().equals("2")){
			//采购需求
			XtCgxq cgxq = (XtCgxq)item.get("data");
			Intent intent = new Intent(getActivity(), QyxxActivity.class);
			intent.putExtra("id", cgxq.getXtCgxqId());
			getActivity().startActivity(intent);
		}
		
	}
	@Override
	public void onLeftClick() {
		customDialog.dismiss();
	}
	@Override
	public void onRightClick() {
		customDialog.dismiss();
		// remove(Object) drops the first entry equal to the tagged map; the database delete that
		// follows removes the whole stored row, while other entries from it stay on screen until
		// the next reload.
		@SuppressWarnings("unchecked")
		Map<String, Object> msg= (Map<String, Object>)customDialog.getTag();
		MyMessageFragment.myMessageXhzyList.remove(customDialog.getTag());
		adapter.notifyDataSetChanged();
		String id = msg.get("id").toString();
		Constant.getLocalLogic(getActivity()).deleteMessageDateById(id);
	}
	
	/**
	 * Refills only the supply list, leaving the purchase list untouched; otherwise it builds
	 * entries the same way as MyMessageFragment.getAllList.
	 */
	public void getAllList(){
		String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(Constant.CONFIG_USERID, "");
		List<Map<String, Object>> list = Constant.getLocalLogic(mContext).getAllMessage(userId);
		MyMessageFragment.myMessageXhzyList.clear();
		for (Map<String, Object> map : list) {
			CustomContent content = JSON.parseObject(map.get("content").toString(),CustomContent.class);
				if(content.getPushType().equals("3")){
					for (int i = 0; i < content.getProductContents().size(); i++){
						Map<String, Object> temp = new HashMap<String, Object>();
						temp.put("id", map.get("id"));
						temp.put("pushdate", map.get("pushdate"));
						temp.put("isread", map.get("isread"));
						temp.put("type", content.getPushType());
						temp.put("data", content.getProductContents().get(i));
						MyMessageFragment.myMessageXhzyList.add(temp);
					}
				}
		}
	}
}
