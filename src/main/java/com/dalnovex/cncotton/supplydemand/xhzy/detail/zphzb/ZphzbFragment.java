/*
 * Shows one record's detail page: it posts a query built from the record to a server URL in the
 * background and fills a fixed set of text views from the JSON reply. The record arrives through
 * the constructor and is stored in the fragment arguments. onCreateView reads it back from there,
 * binds the views once and starts the first query. initViews must run before init, because init
 * fills the request object that initViews creates. Each query runs in a new XhzyZupiPostTask,
 * which shows a cancelable progress dialog, posts in doInBackground and hands the parsed result to
 * setValue on the UI thread.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.detail.zphzb;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.compoment.HandyTextView;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.entity.XtXhzyZupi;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.manager.XhzyZupiRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.manager.XhzyZupiResponse;

/**
 * Each HandyTextView field is bound once in initViews and written only by setValue; the trailing
 * field comments repeat the getter suffixes they are filled from.
 */
public class ZphzbFragment extends BaseFragment {
    /**
     * Created once in initViews and reused by every query; init overwrites its Mhph value before
     * each send.
     */
    private XhzyZupiRequest request = null;	
	private HandyTextView xtXhzyZpph = null;  //Pici   
	private HandyTextView xtXhzyHjbs = null;  //Bsh    
	private HandyTextView xtXhzyZlbz = null;  //Zl     
	private HandyTextView xtXhzyHjmz = null;  //Mz     
	private HandyTextView xtXhzyPjhs = null;  //Hcl    
	private HandyTextView xtXhzyHjpz = null;  //Pz     
	private HandyTextView xtXhzyPjhz = null;  //Hzl    
	private HandyTextView xtXhzyHjjz = null;  //Jz     
	private HandyTextView xtXhzyHjgz = null;  //Gdzl   
	private HandyTextView xtXhzyZtysj = null;  //Ysj    
	private HandyTextView xtXhzyZtcdj = null;  //Cdj    
	private HandyTextView xtXhzyMklztj = null;  //Mkl    
	private HandyTextView xtXhzy_cdzqdzs_zj_min = null;  //Cdzqdzs_zj 
	private HandyTextView xtXhzy_cdzqdzs_zj_max = null;  //Cdzqdzs_zj 
	private HandyTextView xtXhzy_cdzqdzs = null;  //Cdzqdzs    
	private HandyTextView xtXhzy_dlbqd_zj_min = null;  //Dlbqd_zj   
	private HandyTextView xtXhzy_dlbqd_zj_max = null;  //Dlbqd_zj   
	private HandyTextView xtXhzy_dlbqd = null;  //Dlbqd      
	private HandyTextView xtXhzy_fsl = null;  //Fsl        
	private HandyTextView xtXhzy_hd = null;  //Hd         
	private HandyTextView xtXhzy_zgzl_p1 = null;  //Zgzl_p1    
	private HandyTextView xtXhzy_zgzl_p2 = null;  //Zgzl_p2    
	private HandyTextView xtXhzy_zgzl_p3 = null;  //Zgzl_p3    
	private HandyTextView xtXhzy_ysj_b1 = null;  //Ysj_b1     
	private HandyTextView xtXhzy_ysj_b2 = null;  //Ysj_b2     
	private HandyTextView xtXhzy_ysj_b3 = null;  //Ysj_b3     
	private HandyTextView xtXhzy_ysj_b4 = null;  //Ysj_b4     
	private HandyTextView xtXhzy_ysj_b5 = null;  //Ysj_b5     
	private HandyTextView xtXhzy_ysj_dd1 = null;  //Ysj_dd1    
	private HandyTextView xtXhzy_ysj_dd2 = null;  //Ysj_dd2    
	private HandyTextView xtXhzy_ysj_dd3 = null;  //Ysj_dd3    
	private HandyTextView xtXhzy_ysj_dh1 = null;  //Ysj_dh1    
	private HandyTextView xtXhzy_ysj_dh2 = null;  //Ysj_dh2    
	private HandyTextView xtXhzy_ysj_dh3 = null;  //Ysj_dh3    
	private HandyTextView xtXhzy_ysj_h1 = null;  //Ysj_h1     
	private HandyTextView xtXhzy_ysj_h2 = null;  //Ysj_h2     
	private HandyTextView xtXhzy_cdj_32 = null;  //Cdj_32     
	private HandyTextView xtXhzy_cdj_31 = null;  //Cdj_31     
	private HandyTextView xtXhzy_cdj_30 = null;  //Cdj_30     
	private HandyTextView xtXhzy_cdj_29 = null;  //Cdj_29     
	private HandyTextView xtXhzy_cdj_28 = null;  //Cdj_28     
	private HandyTextView xtXhzy_cdj_27 = null;  //Cdj_27     
	private HandyTextView xtXhzy_cdj_26 = null;  //Cdj_26     
	private HandyTextView xtXhzy_cdj_25 = null;  //Cdj_25     
	private HandyTextView xtXhzy_mklzj_c1 = null;  //Mklzj_c1   
	private HandyTextView xtXhzy_mklzj_b1 = null;  //Mklzj_b1   
	private HandyTextView xtXhzy_mklzj_a = null;  //Mklzj_a    
	private HandyTextView xtXhzy_mklzj_b2 = null;  //Mklzj_b2   
	private HandyTextView xtXhzy_mklzj_c2 = null;  //Mklzj_c2   
	
	/**
	 * Source record whose Mhph value keys the query; on first inflation it is replaced by the copy
	 * held in the arguments.
	 */
	private XtXhzy xtXhzy = null;
	
	public ZphzbFragment() {
		super();
	}

	public ZphzbFragment(XtXhzy xtXhzy) {
		super();
		this.xtXhzy = xtXhzy;
		// 保存为参数，系统重建页面时由无参构造方法和参数取回
		Bundle arguments = new Bundle();
		arguments.putSerializable("xtXhzy", xtXhzy);
		setArguments(arguments);
	}

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept across view recreation, so a second onCreateView only detaches
		// it from its old parent; adding a view that still has a parent throws
		// IllegalStateException.
		if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();  
            
            if (parent != null) { 
            	parent.removeView(mView);
            } 
           
        } else { 
        	// attachToRoot is false because the fragment manager attaches the returned view to the
        	// container itself.
        	mView = inflater.inflate(R.layout.fragment_zphzb, container, false);
        	// Overwrites whatever setXtXhzy stored earlier with the record saved by the
        	// one-argument constructor.
        	xtXhzy = (XtXhzy) getArguments().getSerializable("xtXhzy");
            initViews();
            initEvents();
            init();
        }  
		
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reruns the query on every resume, so the page refreshes each time it returns to the
		// foreground; on first display this follows the init call inside onCreateView.
		init();
	}

	@Override
	protected void initViews() {
		// The request must exist before init runs, and init is first called right after this
		// method in onCreateView.
		request = new XhzyZupiRequest();
		
		xtXhzyZpph = (HandyTextView) findViewById(R.id.xtXhzyZpph);
		xtXhzyHjbs = (HandyTextView) findViewById(R.id.xtXhzyHjbs);
		xtXhzyZlbz = (HandyTextView) findViewById(R.id.xtXhzyZlbz);
		xtXhzyHjmz = (HandyTextView) findViewById(R.id.xtXhzyHjmz);
		xtXhzyPjhs = (HandyTextView) findViewById(R.id.xtXhzyPjhs);
		xtXhzyHjpz = (HandyTextView) findViewById(R.id.xtXhzyHjpz);
		xtXhzyPjhz = (HandyTextView) findViewById(R.id.xtXhzyPjhz);
		xtXhzyHjjz = (HandyTextView) findViewById(R.id.xtXhzyHjjz);
		xtXhzyHjgz = (HandyTextView) findViewById(R.id.xtXhzyHjgz);
		xtXhzyZtysj = (HandyTextView) findViewById(R.id.xtXhzyZtysj);
		xtXhzyZtcdj = (HandyTextView) findViewById(R.id.xtXhzyZtcdj);
		xtXhzyMklztj = (HandyTextView) findViewById(R.id.xtXhzyMklztj);
		
		xtXhzy_cdzqdzs_zj_min = (HandyTextView) findViewById(R.id.xtXhzy_cdzqdzs_zj_min);
		xtXhzy_cdzqdzs_zj_max = (HandyTextView) findViewById(R.id.xtXhzy_cdzqdzs_zj_max);
		xtXhzy_cdzqdzs = (HandyTextView) findViewById(R.id.xtXhzy_cdzqdzs);
		
		xtXhzy_dlbqd_zj_min = (HandyTextView) findViewById(R.id.xtXhzy_dlbqd_zj_min);
		xtXhzy_dlbqd_zj_max = (HandyTextView) findViewById(R.id.xtXhzy_dlbqd_zj_max);
		xtXhzy_dlbqd = (HandyTextView) findViewById(R.id.xtXhzy_dlbqd);
		
		xtXhzy_fsl = (HandyTextView) findViewById(R.id.xtXhzy_fsl);
		xtXhzy_hd = (HandyTextView) findViewById(R.id.xtXhzy_hd);
		// The three zgzl views use layout ids with a trailing 1, unlike the other ids, which match
		// their field names.
		xtXhzy_zgzl_p1 = (HandyTextView) findViewById(R.id.xtXhzy_zgzl_p11);
		xtXhzy_zgzl_p2 = (HandyTextView) findViewById(R.id.xtXhzy_zgzl_p21);
		xtXhzy_zgzl_p3 = (HandyTextView) findViewById(R.id.xtXhzy_zgzl_p31);
		
		xtXhzy_ysj_b1 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_b1);
		xtXhzy_ysj_b2 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_b2);
		xtXhzy_ysj_b3 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_b3);
		xtXhzy_ysj_b4 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_b4);
		xtXhzy_ysj_b5 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_b5);
		xtXhzy_ysj_dd1 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dd1);
		xtXhzy_ysj_dd2 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dd2);
		xtXhzy_ysj_dd3 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dd3);
		xtXhzy_ysj_dh1 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dh1);
		xtXhzy_ysj_dh2 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dh2);
		xtXhzy_ysj_dh3 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_dh3);
		xtXhzy_ysj_h1 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_h1);
		xtXhzy_ysj_h2 = (HandyTextView) findViewById(R.id.xtXhzy_ysj_h2);
		
		xtXhzy_cdj_32 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_32);
		xtXhzy_cdj_31 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_31);
		xtXhzy_cdj_30 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_30);
		xtXhzy_cdj_29 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_29);
		xtXhzy_cdj_28 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_28);
		xtXhzy_cdj_27 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_27);
		xtXhzy_cdj_26 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_26);
		xtXhzy_cdj_25 = (HandyTextView) findViewById(R.id.xtXhzy_cdj_25);
		
		xtXhzy_mklzj_c1 = (HandyTextView) findViewById(R.id.xtXhzy_mklzj_c1);
		xtXhzy_mklzj_b1 = (HandyTextView) findViewById(R.id.xtXhzy_mklzj_b1);
		xtXhzy_mklzj_a = (HandyTextView) findViewById(R.id.xtXhzy_mklzj_a);
		xtXhzy_mklzj_b2 = (HandyTextView) findViewById(R.id.xtXhzy_mklzj_b2);
		xtXhzy_mklzj_c2 = (HandyTextView) findViewById(R.id.xtXhzy_mklzj_c2);
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void init() {
		// Needs a non-null xtXhzy; its Mhph value is the only field this fragment sets on the
		// request.
		request.setXtMhph(xtXhzy.getXtXhzyMhph());
		query();
	}
	
	@SuppressWarnings("unchecked")
	public void query() {
		@SuppressWarnings("rawtypes")
		XhzyZupiPostTask task = new XhzyZupiPostTask();
		// The request is sent as its fastjson tree, whose toString gives the JSON text; the
		// message id is passed as a third argument but doInBackground only counts it toward the
		// length check.
		task.execute(URLConstant.XHZY_ZUPI_URL, JSON.toJSON(request), Constant.MessageIDs.REQUEST_XHZYZUPI);
	}
	
	@SuppressWarnings("rawtypes")
	class XhzyZupiPostTask extends AsyncTask {
		
		int commandId = -1;
		/**
		 * Built while the task is being constructed on the thread that calls query, so getActivity
		 * must still return a live activity at that moment.
		 */
		ProgressDialog pdialog = new ProgressDialog(getActivity(), 0);

		/**
		 * The dialog is shown in the constructor, before execute, so it is already visible when
		 * the background work starts.
		 */
		public XhzyZupiPostTask() {
			pdialog.setMessage("正在请求数据……");
			pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				
					// cancel(true) interrupts the post; a cancelled task skips onPostExecute, and
					// the dialog has already closed through the cancel itself.
					XhzyZupiPostTask.this.cancel(true);
				}
			});
			pdialog.setCancelable(true);
			pdialog.setMax(100);
			pdialog.show();
		}

		@Override
		protected void onPostExecute(Object result) {
			// 页面已离开（不再属于任何Activity）时不再更新界面和提示
			if (getActivity() == null) {
				return;
			}
			pdialog.dismiss();
			// a failed request yields null, treated like an empty response
			String resultString = result == null ? "" : result.toString();
			// Any non-empty reply is parsed as an XhzyZupiResponse; only an empty or null result
			// reaches the network-failure toast.
			if (!resultString.equals("")) {
				XhzyZupiResponse response = JSON.parseObject(resultString,
						XhzyZupiResponse.class);
				// Code 0 means success and the payload is displayed; any other code shows the
				// server's message and leaves the views as they were.
				if (response.getCode() == 0) {
					setValue(response.getXtXhZyZupi());
				} else {
					Toast.makeText(getActivity(), response.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败！", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String resultString = null;
			// With fewer than three parameters nothing is posted and null is returned, which
			// onPostExecute reports as a network failure.
			if (params != null && params.length >= 3) {
				try {
					// Any exception from the post is printed and swallowed, leaving resultString
					// null, so failures surface only through that same toast.
					resultString = HttpUtils.doPost(params[0].toString(),
							params[1].toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return resultString;
		}
	}
	
	/**
	 * A null payload changes nothing; otherwise every bound view is overwritten, including with
	 * null values from the payload.
	 */
	private void setValue(XtXhzyZupi zupi) {
		if (zupi != null) {	
			xtXhzyZpph.setText(zupi.getXtXhzy_ph());  //Pici
			xtXhzyHjbs.setText(zupi.getXtXhzy_zbs());  //Bsh
			// If any of cdj, ysj or mklzj equals the literal "无", the zlbs value is not shown and
			// the view is cleared. For example, a cdj of "无" gives an empty text even when zlbs
			// holds a value.
			if ("无".equals(zupi.getXtXhzy_cdj()) || "无".equals(zupi.getXtXhzy_ysj()) || "无".equals(zupi.getXtXhzy_mklzj())) {//Zl  
				xtXhzyZlbz.setText("");
			} else {
				xtXhzyZlbz.setText(zupi.getXtXhzy_zlbs());
			}
			xtXhzyHjmz.setText(zupi.getXtXhzy_mz());  //Mz
			xtXhzyPjhs.setText(zupi.getXtXhzy_hcl());  //Hcl
			xtXhzyHjpz.setText(zupi.getXtXhzy_pz());  //Pz
			xtXhzyPjhz.setText(zupi.getXtXhzy_hzl());  //Hzl
			xtXhzyHjjz.setText(zupi.getXtXhzy_jz());  //Jz
			xtXhzyHjgz.setText(zupi.getXtXhzy_gdzl());  //Gdzl
			xtXhzyZtysj.setText(zupi.getXtXhzy_ysj());  //Ysj
			xtXhzyZtcdj.setText(zupi.getXtXhzy_cdj());  //Cdj
			xtXhzyMklztj.setText(zupi.getXtXhzy_mklzj());  //Mkl
			
			// The min, max and overall cdzqdzs values go to three separate views, and the same
			// pattern repeats for dlbqd below.
			xtXhzy_cdzqdzs_zj_min.setText(zupi.getXtXhzy_cdzqdzs_zj_min());//Cdzqdzs_zj
			xtXhzy_cdzqdzs_zj_max.setText(zupi.getXtXhzy_cdzqdzs_zj_max());//Cdzqdzs_zj
			xtXhzy_cdzqdzs.setText(zupi.getXtXhzy_cdzqdzs());  //Cdzqdzs
			
			xtXhzy_dlbqd_zj_min.setText(zupi.getXtXhzy_dlbqd_zj_min());//Dlbqd_zj
			xtXhzy_dlbqd_zj_max.setText(zupi.getXtXhzy_dlbqd_zj_max());//Dlbqd_zj
			xtXhzy_dlbqd.setText(zupi.getXtXhzy_dlbqd());//Dlbqd
			
			xtXhzy_fsl.setText(zupi.getXtXhzy_fsl());  //Fsl
			xtXhzy_hd.setText(zupi.getXtXhzy_hd());  //Hd
			xtXhzy_zgzl_p1.setText(zupi.getXtXhzy_zgzl_p1());  //Zgzl_p1
			xtXhzy_zgzl_p2.setText(zupi.getXtXhzy_zgzl_p2());  //Zgzl_p2
			xtXhzy_zgzl_p3.setText(zupi.getXtXhzy_zgzl_p3());  //Zgzl_p3
			
			xtXhzy_ysj_b1.setText(zupi.getXtXhzy_ysj_b1());  //Ysj_b1
			xtXhzy_ysj_b2.setText(zupi.getXtXhzy_ysj_b2());  //Ysj_b2
			xtXhzy_ysj_b3.setText(zupi.getXtXhzy_ysj_b3());  //Ysj_b3
			xtXhzy_ysj_b4.setText(zupi.getXtXhzy_ysj_b4());  //Ysj_b4
			xtXhzy_ysj_b5.setText(zupi.getXtXhzy_ysj_b5());  //Ysj_b5
			xtXhzy_ysj_dd1.setText(zupi.getXtXhzy_ysj_dd1());  //Ysj_dd1
			xtXhzy_ysj_dd2.setText(zupi.getXtXhzy_ysj_dd2());  //Ysj_dd2
			xtXhzy_ysj_dd3.setText(zupi.getXtXhzy_ysj_dd3());  //Ysj_dd3
			xtXhzy_ysj_dh1.setText(zupi.getXtXhzy_ysj_dh1());  //Ysj_dh1
			xtXhzy_ysj_dh2.setText(zupi.getXtXhzy_ysj_dh2());  //Ysj_dh2
			xtXhzy_ysj_dh3.setText(zupi.getXtXhzy_ysj_dh3());  //Ysj_dh3
			xtXhzy_ysj_h1.setText(zupi.getXtXhzy_ysj_h1());  //Ysj_h1
			xtXhzy_ysj_h2.setText(zupi.getXtXhzy_ysj_h2());  //Ysj_h2
			
			xtXhzy_cdj_32.setText(zupi.getXtXhzy_cdj_32());  //Cdj_32
			xtXhzy_cdj_31.setText(zupi.getXtXhzy_cdj_31());  //Cdj_31
			xtXhzy_cdj_30.setText(zupi.getXtXhzy_cdj_30());  //Cdj_30
			xtXhzy_cdj_29.setText(zupi.getXtXhzy_cdj_29());  //Cdj_29
			xtXhzy_cdj_28.setText(zupi.getXtXhzy_cdj_28());  //Cdj_28
			xtXhzy_cdj_27.setText(zupi.getXtXhzy_cdj_27());  //Cdj_27
			xtXhzy_cdj_26.setText(zupi.getXtXhzy_cdj_26());  //Cdj_26
			xtXhzy_cdj_25.setText(zupi.getXtXhzy_cdj_25());  //Cdj_25
			
			xtXhzy_mklzj_c1.setText(zupi.getXtXhzy_mklzj_c1());  //Mklzj_c1
			xtXhzy_mklzj_b1.setText(zupi.getXtXhzy_mklzj_b1());  //Mklzj_b1
			xtXhzy_mklzj_a.setText(zupi.getXtXhzy_mklzj_a());  //Mklzj_a
			xtXhzy_mklzj_b2.setText(zupi.getXtXhzy_mklzj_b2());  //Mklzj_b2
			xtXhzy_mklzj_c2.setText(zupi.getXtXhzy_mklzj_c2());  //Mklzj_c2
		}
	}

	/**
	 * Returns the field, which after first inflation holds the record read from the arguments.
	 */
	public XtXhzy getXtXhzy() {
		return xtXhzy;
	}

	/**
	 * Updates only the field, not the saved arguments, so the value does not survive recreation
	 * and is replaced at the first onCreateView; a change takes effect at the next init call.
	 */
	public void setXtXhzy(XtXhzy xtXhzy) {
		this.xtXhzy = xtXhzy;
	}
}
