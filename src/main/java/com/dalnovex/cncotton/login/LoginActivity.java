/*
 * Collects a user name and password, posts them as JSON to the login endpoint and, on a response
 * code of 0, starts push registration, records the user name in the application, saves the form
 * settings and closes the screen. onCreate builds the views, and initViews also restores saved
 * credentials through readConfig. It then wires the listeners and registers a LoginMessageClient,
 * so replies delivered by the message manager reach this screen. A login click runs login, which
 * checks the fields and starts LoginPostTask; its onPostExecute and the client's LOGINRESULT
 * branch handle a reply the same way. The userId field carries the id from the reply into
 * preferences.
 */
package com.dalnovex.cncotton.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.event.UserNameTextChangedListener;
import com.dalnovex.cncotton.common.event.UserNameTextFocusChangeListener;
import com.dalnovex.cncotton.common.messagequeue.Command;
import com.dalnovex.cncotton.common.messagequeue.MessageClient;
import com.dalnovex.cncotton.common.messagequeue.MessageManager;
import com.dalnovex.cncotton.common.util.HttpUtils;
import com.dalnovex.cncotton.common.util.PostTask;
import com.dalnovex.cncotton.common.util.Utils;
import com.dalnovex.cncotton.login.manager.LoginRequest;
import com.dalnovex.cncotton.login.manager.LoginResponse;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	// <editor-fold defaultstate="collapsed" desc="Fields">
	ViewGroup mContainer= null;
	ViewGroup loginView = null;
	//用户名编辑框
	EditText edit_UserName = null;
	//密码编辑框
	EditText edit_PassWord = null;
	//保存密码CheckBox
	CheckBox cbx_SavePass = null;
	//登录 取消按钮
	Button btn_login = null;
	Button btn_cancel = null;
	//用户是否登录
	boolean IsLogined = false;
	/**
	 * Set in initViews; the task's toasts use it as their context.
	 */
	Context mContext;
	ImageView del_login_username; 
	ImageView del_login_pwd; 
	JSONObject obj = new JSONObject();
	/**
	 * Empty until a login reply sets it; saveConfig writes it under CONFIG_USERID, the key the
	 * message fragment reads to choose which stored messages to load.
	 */
	String userId = "";
	private LinearLayout layout_header_return;
	private TextView textview_header_title;
	// </editor-fold>

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature is requested before any content is set, as the platform requires, so
		// this precedes setContentView below.
		super.onCreate(savedInstanceState);
		
		// On API levels above Gingerbread the thread policy is relaxed to permit every operation,
		// including disk and network access, on the UI thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_login);
		// Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// initViews must run before initEvents, because the listeners attach to the views it looks
		// up; it also fills the fields from preferences.
		initViews();
		initEvents();
		
		// Registered as the UI client, so commands posted through MessageManager reach postMessage
		// below.
		LoginMessageClient messageClient = new LoginMessageClient(MessageClient.UICLIENT);
		MessageManager.registerClient(messageClient);
		
	}

	@Override
	protected void initViews() {
		mContext=this;
		
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		
		del_login_username = (ImageView) findViewById(R.id.del_login_username);
		del_login_pwd = (ImageView) findViewById(R.id.del_login_pwd);
		del_login_username.setOnClickListener(this);
		del_login_pwd.setOnClickListener(this);
		
		mContainer = (ViewGroup) findViewById(R.id.container);
		edit_UserName = (EditText) findViewById(R.id.login_edit_account);
		edit_PassWord = (EditText) findViewById(R.id.login_edit_pwd);
		cbx_SavePass = (CheckBox) findViewById(R.id.login_cb_savepwd);
		btn_login = (Button) findViewById(R.id.login_btn_login);
		
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		textview_header_title.setText("登录");
		// Runs after the check box and both edit boxes are found, since readConfig writes into
		// them.
		readConfig();
	}

	@Override
	protected void initEvents() {

		// Each edit box is paired with its own clear icon; the same two listener classes serve
		// both fields.
		edit_UserName.setOnFocusChangeListener(new UserNameTextFocusChangeListener(this,edit_UserName,del_login_username));
		edit_UserName.addTextChangedListener(new UserNameTextChangedListener(this,edit_UserName,del_login_username));
		
		edit_PassWord.setOnFocusChangeListener(new UserNameTextFocusChangeListener(this,edit_PassWord,del_login_pwd));
		edit_PassWord.addTextChangedListener(new UserNameTextChangedListener(this,edit_PassWord,del_login_pwd));
		if (btn_login != null) {
			btn_login.setOnClickListener(this);
		}
		layout_header_return.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// One handler serves four views, chosen by view id; a click from any other view falls to
		// the default case and does nothing.
		int id = v.getId();
		String userName ;
		String passWord ;
		boolean savePass;
		switch(id){
			case R.id.login_btn_login:
				
				userName = edit_UserName.getText().toString();
				passWord = edit_PassWord.getText().toString();
				savePass = cbx_SavePass.isChecked();
				this.login(userName, passWord, savePass);
				break;
			case R.id.layout_header_return:
				defaultFinish();
				break;
			case R.id.del_login_username:
				edit_UserName.setText("");
				del_login_username.setVisibility(View.GONE);
				break;
			case R.id.del_login_pwd:
				edit_PassWord.setText("");
				del_login_pwd.setVisibility(View.GONE);
				break;
			default:
				break;
		
		}
		
	}
	/**
	 * 登录方法
	 */
	public void login(String userName, String password, boolean isSavePass) {
		// The button is disabled while the fields are checked, and each early return turns it back
		// on.
		btn_login.setEnabled(false);
		// Blank means empty after trimming, so a name made only of spaces is rejected, yet the
		// untrimmed text is what gets sent.
		if (userName.trim().equals("")) {
			edit_UserName.setError(Html.fromHtml("<font color=\"#ff7800\">请输入用户名！</font>"));
			edit_UserName.requestFocus();
			btn_login.setEnabled(true);
			return;
		}
		if (password.trim().equals("")) {
			edit_PassWord.setError(Html.fromHtml("<font color=\"#ff7800\">请输入密码！</font>"));
			edit_PassWord.requestFocus();
			btn_login.setEnabled(true);
			return;
		}
		LoginRequest request = new LoginRequest();
		request.setUsername(userName);
		request.setPassword(password);
		LoginPostTask task = new LoginPostTask(LoginActivity.this, "正在验证用户名及密码，请稍候!");
		// The request is turned into JSON with fastjson; the third argument, the LOGINRESULT id,
		// is only counted by the task's three-argument check.
		task.execute(URLConstant.LOGIN_URL, JSON.toJSON(request), Constant.MessageIDs.LOGINRESULT);
		
		// execute returns at once, so the button is clickable again while the request is still
		// running.
		btn_login.setEnabled(true);
		return;
	}

	/**
	 * 登陆验证任务类
	 */
	class LoginPostTask extends AsyncTask {
		/**
		 * Shown from the constructor, so it is already on screen before execute is called;
		 * onPostExecute dismisses it first thing.
		 */
		ProgressDialog pdialog;
		int commandId = -1;

		public LoginPostTask(Context context, String message) {
			pdialog = new ProgressDialog(context, 0);
			pdialog.setMessage(message);
			// Cancelling the dialog, for example with the back key, cancels the task, and a
			// cancelled AsyncTask does not call onPostExecute, so no reply is handled.
			pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					LoginPostTask.this.cancel(true);
				}

			});
			pdialog.setCancelable(true);
			pdialog.setMax(100);

			pdialog.show();
		}

		@Override
		protected void onPostExecute(Object result) {
			pdialog.dismiss();

			// a failed request yields null; treat it like an empty response
			String resultString = result == null ? "" : result.toString();
			if (!resultString.equals("")) {
				// Any non-empty text is parsed as a LoginResponse; code 0 means success, and any
				// other code shows the server's message.
				LoginResponse response = JSON.parseObject(resultString, LoginResponse.class);
				
				if(response.getCode() == 0){
					userId = response.getUserId();
					// Push registration starts with the api_key meta-data value read through
					// Utils.getMetaValue.
					PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(
							LoginActivity.this, "api_key"));
					
					// The application keeps the trimmed name, while saveConfig stores the
					// untrimmed text of the field.
					CnCottonApplication.userName = edit_UserName.getText().toString().trim();
					saveConfig();
					defaultFinish();
					resetMessage();
				}else{
					Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			Object result = null;
			// Expects the URL, the JSON body and a message id; with fewer than three arguments the
			// task returns null without posting.
			if (params == null || params.length < 3)
				return result;
			try {
				// Any exception from the post is printed and leaves result null, which
				// onPostExecute reports as a failed connection.
				result = HttpUtils.doPost(params[0].toString(), params[1].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

	}
	
	/**
	 * Receives commands from the message manager, handles two ids itself and hands any other id to
	 * the base class.
	 */
	public class LoginMessageClient extends MessageClient {
		
		public LoginMessageClient(int clientType) {
			super(clientType);
		}

		@Override
		public int postMessage(Command command) {
			// The command data is turned into text first, and an empty string counts as no reply.
			String resultString = command.getCommandData().toString();
			// For DOLOGIN, a code-0 reply starts a second post of the current form values through
			// PostTask, tagged with LOGINRESULT, the id the next branch handles.
			if(command.getCommandId() == Constant.MessageIDs.DOLOGIN){
				if (resultString.equals("")) {
					showShortToast("网络无法连接！");
				} else {
					LoginResponse response = JSON.parseObject(resultString, LoginResponse.class);
					
					if(response.getCode() == 0){
						PostTask task = new PostTask(LoginActivity.this, "正在验证用户名及密码，请稍候!");
						LoginRequest request = new LoginRequest();
						request.setUsername(edit_UserName.getText().toString());
						request.setPassword(edit_PassWord.getText().toString());
						task.execute(URLConstant.LOGIN_URL, JSON.toJSON(request), Constant.MessageIDs.LOGINRESULT);
					}else{
						showShortToast(response.getMessage());
					}
				}
			}else if(command.getCommandId() == Constant.MessageIDs.LOGINRESULT){
				if (resultString.equals("")) {
					showShortToast("网络无法连接！");
				} else {
					LoginResponse response = JSON.parseObject(resultString, LoginResponse.class);
					// userId is set before the code is checked, but it reaches preferences only
					// through saveConfig on the success path.
					userId = response.getUserId();
					if(response.getCode() == 0){
						PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(
								LoginActivity.this, "api_key"));
						
						CnCottonApplication.userName = edit_UserName.getText().toString().trim();
						saveConfig();
						defaultFinish();
					}else{
						showShortToast(response.getMessage());
					}
				}
			}else{
				return super.postMessage(command);
			}
			// Returns 1 for both handled ids whatever the outcome; other ids return whatever the
			// base class returns.
			return 1;
		}
		
	} 
	/**
	 * 读取配置
	 */
	private void readConfig() {
		SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The saved flag sets the check box, and the name and password are restored only while it
		// is checked, although saveConfig stores the name either way.
		cbx_SavePass.setChecked(mPerferences.getBoolean(Constant.CONFIG_SAVEPASS, false));
		if (cbx_SavePass.isChecked()) {
			edit_UserName.setText(mPerferences.getString(Constant.CONFIG_USERNAME, ""));
			edit_PassWord.setText(mPerferences.getString(Constant.CONFIG_PASSWORD, ""));
		}
	}

	/**
	 * 保存配置
	 */
	private void saveConfig() {
		SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(this);

		SharedPreferences.Editor mEditor = mPerferences.edit();
		boolean issave = cbx_SavePass.isChecked();
		mEditor.putBoolean(Constant.CONFIG_SAVEPASS, issave);
		// Unchecking removes any stored password, while the user name and userId are written in
		// both cases.
		if (issave) {
			mEditor.putString(Constant.CONFIG_PASSWORD, edit_PassWord.getText().toString());
		} else {
			mEditor.remove(Constant.CONFIG_PASSWORD);
		}
		mEditor.putString(Constant.CONFIG_USERNAME, edit_UserName.getText().toString());
		mEditor.putString(Constant.CONFIG_USERID, userId);
		// commit writes synchronously, so the values are stored before defaultFinish closes the
		// screen.
		mEditor.commit();
	}
	
	public void resetMessage(){
	}
	
}
