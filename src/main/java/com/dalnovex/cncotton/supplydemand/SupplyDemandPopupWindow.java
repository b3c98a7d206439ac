/*
 * Full-screen popup, inflated from include_dialog_gq_filter and animated with
 * Popup_Animation_PushDownUp. Tapping the background, OK or cancel closes it. OK and cancel then
 * call their listener from BasePopupWindow if one is set. dismiss runs before the listener, so a
 * submit handler reads the popup's fields after it has closed.
 */
package com.dalnovex.cncotton.supplydemand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BasePopupWindow;

public class SupplyDemandPopupWindow extends BasePopupWindow {
 
     private  RelativeLayout mLayoutRoot;
	private  TextView btn_ok;
	private  TextView btn_cancle;
    public SupplyDemandPopupWindow(Context context) {  
    	  super(
          		LayoutInflater.from(context).inflate(
                  R.layout.include_dialog_gq_filter, null),
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT);
         
         setAnimationStyle(R.style.Popup_Animation_PushDownUp);  

	}

	@Override
	public void initViews() {
 
			
		 	mLayoutRoot = (RelativeLayout) findViewById(R.id.dialog_nearby_layout_root);
			btn_ok = (TextView) findViewById(R.id.btn_ok);
			btn_cancle =(TextView) findViewById(R.id.btn_cancle);
			
			
	}

    @Override
	public void initEvents() {
    	
    	// Tapping the root layout outside the form closes the popup without calling either
    	// listener.
    	mLayoutRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    	
    	btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// With no listener registered, OK only closes the popup.
				if(mOnSubmitClickListener != null){
					mOnSubmitClickListener.onClick();
				}
			}
		});
    	
    	btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(mOnCancleClickListener != null){
					mOnCancleClickListener.onClick();
				}
			}
		});
	}

	@Override
	public void init() {
		
	}

  
}
