/*
 * Toggles an image beside a user-name field. After each text change, the image is shown when the
 * field holds any text and removed from the layout when the field is empty.
 */
package com.dalnovex.cncotton.common.event;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class UserNameTextChangedListener  implements TextWatcher {
	
	ImageView imageView;
	
	EditText editView;
	
	Activity activity;
	
	public UserNameTextChangedListener(Activity activity, EditText editView,ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
		this.editView = editView;
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself rather than the Editable argument. GONE, not INVISIBLE, so the
		// hidden image also gives up its space.
		if(!TextUtils.isEmpty(editView.getText().toString())){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
