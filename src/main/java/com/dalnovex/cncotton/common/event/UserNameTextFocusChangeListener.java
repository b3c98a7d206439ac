/*
 * Keeps an image beside a user-name field visible only while the field has focus and holds text,
 * so losing focus always hides it.
 */
package com.dalnovex.cncotton.common.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnovex.cncotton.login.LoginActivity;

public class UserNameTextFocusChangeListener implements View.OnFocusChangeListener {
	
	ImageView imageView;
	
	EditText editView;
	
	Activity activity;
	
	public UserNameTextFocusChangeListener(LoginActivity activity, EditText editView,ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
		this.editView = editView;
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus the rule matches the text watcher: shown when the text is non-empty,
		// gone when it is empty.
		if(!hasFocus){
			imageView.setVisibility(View.GONE);
		}else{
			if(!TextUtils.isEmpty(editView.getText().toString())){
				imageView.setVisibility(View.VISIBLE);
			}else{
				imageView.setVisibility(View.GONE);
			}
		
		}

	}

}
