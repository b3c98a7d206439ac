/*
 * Hosts five tab fragments in one container and switches tabs by hiding the current fragment and
 * showing the chosen one, adding it first if needed. currentTabIndex ties the visible fragment to
 * the selected button. The first two tabs need a non-empty CnCottonApplication.userName, or the
 * login screen opens and the tab stays as it is. When a delivered intent carries extras, onResume
 * jumps to tab 0 once. On create it warns if there is no network, otherwise it checks for updates.
 * Two back presses within 2 seconds end the process.
 */
package com.dalnovex.cncotton;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalnovex.cncotton.attentions.AttentionsFragment;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.util.NetWorkUtil;
import com.dalnovex.cncotton.contact.ContactFragment;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.more.MoreFragment;
import com.dalnovex.cncotton.mymessage.MyMessageFragment;
import com.dalnovex.cncotton.supplydemand.SupplyDemandFragment;
import com.dalnovex.cncotton.upgrade.UpgradeManager;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    private int index;
    /**
     * Starts at 2 because initViews shows supplyDemandFragment, which is fragments[2], and selects
     * mTabs[2]; this value and those two must stay in step.
     */
    private int currentTabIndex = 2;
    private Button[] mTabs;
    private MyMessageFragment myMessageFragment;
    private AttentionsFragment attentionsFragment;
    private SupplyDemandFragment supplyDemandFragment;
    private ContactFragment contactFragment;
    private MoreFragment moreFragment;
    private Fragment[] fragments;
    private String userName;
    private Context context;
    /**
     * Time in ms of the last back press that showed the exit hint; at 0 the first press always
     * shows the hint, because the gap is far above 2000.
     */
    private long firstTime = 0;
    private RelativeLayout[] tab_containers;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initEvents();
        // The update check runs only when the network is available, so an offline start just shows
        // the toast.
        if (!NetWorkUtil.netWorkAvailable(this)) {
            showLongToast("网络不可用");
        } else {
            new UpgradeManager(this).checkUpdate(false);
        }
    }

    @Override
    protected void initViews() {
        context = this;
        myMessageFragment = new MyMessageFragment();
        attentionsFragment = new AttentionsFragment();
        supplyDemandFragment = new SupplyDemandFragment();
        contactFragment = new ContactFragment();
        moreFragment = new MoreFragment();
        // Array positions are the tab indices 0 to 4 and must match the order of mTabs below.
        fragments = new Fragment[] { myMessageFragment, attentionsFragment, supplyDemandFragment,
                contactFragment, moreFragment };
        // Only the supply-demand and my-message fragments are added here; the rest are added on
        // first selection through the isAdded checks.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, supplyDemandFragment)
                .add(R.id.fragment_container, myMessageFragment).hide(myMessageFragment)
                .show(supplyDemandFragment).commit();
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.btn_mymessage);
        mTabs[1] = (Button) findViewById(R.id.btn_attentions);
        mTabs[2] = (Button) findViewById(R.id.btn_supplydemand);
        mTabs[3] = (Button) findViewById(R.id.btn_contact);
        mTabs[4] = (Button) findViewById(R.id.btn_more);
        // 把第三个tab设为选中状态
        mTabs[2].setSelected(true);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent i = getIntent();
        if (null != i) {
            Bundle bundle = i.getExtras();
            if (null != bundle) {
                // The returned list is discarded; only the presence of extras triggers the switch
                // to tab 0.
                bundle.getParcelableArrayList("list");
                // If tab 0 is already current no transaction is made, but the button selection is
                // still reset below.
                if (currentTabIndex != 0) {
                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[0].isAdded()) {
                        trx.add(R.id.fragment_container, fragments[0]);
                    }
                    trx.show(fragments[0]).commit();
                }
                mTabs[currentTabIndex].setSelected(false);
                // 把当前tab设为选中状态
                mTabs[0].setSelected(true);
                currentTabIndex = 0;
                // Clearing the intent stops later onResume calls from repeating the switch until
                // onNewIntent stores a new one.
                setIntent(null);
            }
        }
    }

    /**
     * button点击事件
     * 
     * @param view
     */
    public void onTabClicked(View view) {
        // An unmatched view id leaves index at its previous value, so the code below reapplies the
        // last chosen tab.
        switch (view.getId()) {
            case R.id.btn_mymessage:
                // On an empty userName the method returns before changing index or
                // currentTabIndex, so the visible tab and selected button stay unchanged.
                userName = CnCottonApplication.userName;
                if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                    return;
                } else {
                    index = 0;
                    break;
                }
            case R.id.btn_attentions:
                userName = CnCottonApplication.userName;
                if (TextUtils.isEmpty(userName)) {
                    redirectLogin();
                    return;
                } else {
                    index = 1;
                    break;
                }
            case R.id.btn_supplydemand:
                index = 2;
                break;
            case R.id.btn_contact:
                index = 3;
                break;
            case R.id.btn_more:
                index = 4;
                break;
        }
        // Example: the first tap on contact from tab 2 hides fragments[2], adds contactFragment
        // because it is not yet added, shows it and commits.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Also runs when index equals currentTabIndex; deselecting and then reselecting leaves the
        // same button selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;

    }

    /**
     * 点击两次返回键，退出程序.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: with firstTime 0, a press at 5000 gives a gap of 5000 > 2000, so the
                // hint shows and firstTime becomes 5000; a press at 6500 gives 1500, so the app
                // exits.
                if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(this, "再按一次返回键退出程序！", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;// 更新firstTime
                } else { // 两次按键小于2秒时，退出应用
                    finish();
                    // System.exit ends the whole process, not only this activity.
                    System.exit(0);
                }
                break;
            default:
                // Other keys go to the superclass; a back key is always reported as handled by
                // returning true.
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * 跳转到登录界面
     */
    public void redirectLogin() {
        Intent i = new Intent(context, LoginActivity.class);
        startActivity(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that onResume, which follows onNewIntent, reads the new extras.
        setIntent(intent);
    }

    public MyMessageFragment getMyMessageFragment() {
        return myMessageFragment;
    }

    public void setMyMessageFragment(MyMessageFragment myMessageFragment) {
        this.myMessageFragment = myMessageFragment;
    }

}
