/*
 * Lists the stored push messages of type "2" for the user id saved at login, one row per buying
 * entry, and lets the user open or delete them. The rows live in the static
 * MyMessageFragment.myMessageCgxqList, which the adapter renders and which getAllList clears and
 * refills from the local store on every onResume. onCreateView inflates the layout once and runs
 * initViews, initEvents and init in that order, and later calls reuse mView. A tap marks the row
 * read in the store and in the list and opens a detail screen; a long press opens a confirm dialog
 * whose right button deletes the row.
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

public class MyMessageCgxqFragment extends BaseFragment  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CustomDialog.OnOperationListener{
	// <editor-fold defaultstate="collapsed" desc="Fields">
	ListView mListView = null;
	private CnCottonMessageListAdapter adapter = null;
	CgxqRequest request = new CgxqRequest();
	private boolean isFirst=true;
	// 跳到第几页
	private int pgNo =0;
	private Context context;
	private String userName;
	CustomDialog customDialog;
	// </editor-fold>

	SharedPreferences mPerferences = null;
	boolean first = true;
	String type = "1";
	
	public MyMessageCgxqFragment(CnCottonApplication mApplication,Activity mActivity, Context mContext) {
		super(mApplication,mActivity,mContext);
	}	
	/**
	 * A public no-argument constructor lets the system re-create the fragment after a
	 * configuration change or a process restart.
	 */
	public MyMessageCgxqFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The fragment keeps its view between calls, so a reused view is first detached from its
		// old parent, because a view can have only one parent.
		if (mView != null) {  
	        ViewGroup parent = (ViewGroup) mView.getParent();  
	        if (parent != null) {  
	            parent.removeView(mView);  
	        }  
	    } else {  
	        mView = inflater.inflate(R.layout.fragment_mymessage_cg,container, false);
			// initViews comes first, because initEvents and init use the list view and dialog it
			// sets up.
			initViews();
			initEvents();
			init();
	    }  
		
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Messages stored meanwhile (a notification opened, another user logged in) show on return.
		getAllList();
		// The adapter holds the same list object that getAllList refills, so notifying it is
		// enough; onCreateView has built the adapter before onResume runs.
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initViews() {
		mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		mListView = (ListView) mView.findViewById(R.id.mymessagecgList);
		context = getActivity();
		// One dialog serves every deletion, and the row to delete travels as its tag.
		customDialog = new CustomDialog(getActivity());
		customDialog.setOperationListener(this);

	    customDialog.setTitle(getString(R.string.title_delete_message));
	    customDialog.setMessage(getString(R.string.tip_delete_message));
	    customDialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));
	    

	}
	@Override
	protected void initEvents() {
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}
	@Override
	protected void init() {

		mApplication = CnCottonApplication.getInstance();
		adapter = new CnCottonMessageListAdapter(getActivity(),
				MyMessageFragment.myMessageCgxqList);
		mListView.setAdapter(adapter);

		request.setPageNo(pgNo + "");

	}
	public ListView getmListView() {
		return mListView;
	}
	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row's map becomes the dialog tag so onRightClick knows what to delete; returning
		// true consumes the press so no click follows.
		customDialog.setTag(MyMessageFragment.myMessageCgxqList.get(position));
		customDialog.show();
		return true;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the shared list directly; rows built by getAllList share their
		// message's id, so marking by id flags the whole message in the store, while only this
		// row's map changes until the next rebuild.
		Map<String,Object> map = MyMessageFragment.myMessageCgxqList.get(position);
		
		//修改数据的读取状态为  已读状态
		Constant.getLocalLogic(getActivity()).updateMessageById(map.get("id").toString());
		//修改list的读取状态数据为 已读状态
		MyMessageFragment.myMessageCgxqList.get(position).put("isread", "1");
		adapter.notifyDataSetChanged();
		// Type "3" rows carry an XtXhzy opened in SupplyActivity with an empty type extra, type
		// "2" rows carry an XtCgxq whose id goes to QyxxActivity, and any other type is only
		// marked read.
		if(map.get("type").toString().equals("3")){
			XtXhzy xtXhzy = (XtXhzy)map.get("data");
			Intent mIntent = new Intent(getActivity(), SupplyActivity.class);
			mIntent.putExtra("xtXhzy", xtXhzy);
			mIntent.putExtra("type", "");
			getActivity().startActivity(mIntent);
		}else if(map.get("type").toString().equals("2")){
			XtCgxq xtCgxq = (XtCgxq)map.get("data");
			Intent mIntent=new Intent(getActivity(),QyxxActivity.class);
			mIntent.putExtra("id",xtCgxq.getXtCgxqId());
			getActivity().startActivity(mIntent);
		}
		
	}
	@Override
	public void onLeftClick() {
		customDialog.dismiss();
	}
	@Override
	public void onRightClick() {
		customDialog.dismiss();
		// The tag is read before removal because it also supplies the id for the store deletion.
		Map<String,Object> map = (Map<String, Object>)customDialog.getTag();
		// remove matches by equals, so the first map equal to the tagged one leaves the list; the
		// store then deletes by message id, which all rows of that message share.
		MyMessageFragment.myMessageCgxqList.remove(customDialog.getTag());
		// 刷新列表
		adapter.notifyDataSetChanged();
		String id = map.get("id").toString();
		Constant.getLocalLogic(getActivity()).deleteMessageDateById(id);
	}

	public void getAllList() {
		// The user id saved by LoginActivity selects which stored messages load.
		String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(Constant.CONFIG_USERID, "");
		List<Map<String,Object>> list = Constant.getLocalLogic(mContext).getAllMessage(userId);

		// The list is cleared in place rather than replaced, because the adapter holds this list
		// object.
		MyMessageFragment.myMessageCgxqList.clear();
		for(Map<String,Object> map:list){
			// Each stored record's content text is parsed as CustomContent, and only push type "2"
			// records produce rows.
			CustomContent content = JSON.parseObject(map.get("content").toString(),CustomContent.class);
			if(content.getPushType().equals("2")){
				// Makes one row per buying entry, each copying the record's id, push date and read
				// flag, so a message with three entries gives three rows with the same id.
				for(int i=0;i<content.getBuyingContents().size();i++){
					Map<String,Object> temp = new HashMap<String,Object>();
					temp.put("id", map.get("id"));
					temp.put("pushdate", map.get("pushdate"));
					temp.put("isread", map.get("isread"));
					temp.put("type", content.getPushType());
					temp.put("data",content.getBuyingContents().get(i));
					MyMessageFragment.myMessageCgxqList.add(temp);
				}
			}
		}
	}
	
}
