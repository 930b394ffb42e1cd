/*
 * Password login screen built on the base login activity. It prefills the phone number from saved
 * accounts, validates the password and sends request 86. On success it stores the encrypted token
 * and phone, saves the account and sets the default car. A popup under the phone field lists saved
 * accounts: a row fills in its number, and its button deletes that account and refreshes or
 * removes the popup. Register and forgot-password are opened for result 98, and a successful
 * return from either closes this screen with RESULT_OK as well.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.provider.Constants;
import com.evravex.common.util.AppUtil;
import com.evravex.common.util.CommonUtils;
import com.evravex.common.util.DesCipher;
import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.ItemActionListener;
import com.evravex.msparts.adapter.ItemListAdapter;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.car.CMYCarArchives;
import com.evravex.msparts.db.model.ListItem;
import com.evravex.msparts.request.CMYLoginRequest;
import com.evravex.msparts.util.DateUtil;
import com.evravex.msparts.view.EditTextWithDelete;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录Activity
 */
public class CMYLoginActivity extends CMYBaseLoginActivity implements ItemActionListener {

    /**
     * 密码输入框
     */
    private EditTextWithDelete passwordInput;

    /**
     * 相关账户弹框
     */
    private PopupWindow accountPopup = null;

    /**
     * 相关账户适配器
     */
    private ItemListAdapter accountAdapter = null;

    /**
     * 相关账户列表
     */
    private ListView accountList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes before super.onCreate. The SMS receiver and location start afterwards,
        // and the location fix's coordinates go out with the login request.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        registerSmsReceiver();
        startLocation();

        // 显示上次登录的手机号
        List<ListItem> lastAccounts = CMYApplication.getInstance().getAccountStore().getAccounts();
        // With saved accounts the number is prefilled; with none, the keyboard is scheduled to
        // open after 200 ms instead.
        if (lastAccounts.size() > 0) {
            // The account marked current is preferred. If none is marked, the last one in the list
            // is used and marked current, and the login button is enabled so a returning user can
            // log in at once.
            ListItem lastAccount = CMYApplication.getInstance().getAccountStore().getCurrentAccount();
            if (lastAccount == null) {
                lastAccount = lastAccounts.get(lastAccounts.size() - 1);
                CMYApplication.getInstance().getAccountStore().setCurrentAccount(lastAccount);
            }
            phoneInput.setText(lastAccount.getPhone());
            phoneInput.setSelection(lastAccount.getPhone().length());
            loginButton.setEnabled(true);
        }
        else {
            // 打开软键盘
            LoadingHelper.scheduleToggleSoftInput(context, 200);
        }
    }

    @Override
    public void initView() {

        // 设置标题栏及注册按钮
        com.markupartist.ResAction loginBtnAction = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.register);
        initTitle(R.string.login_title, loginBtnAction, this);

        errorText = (TextView) findViewById(R.id.errorView);

        // 设置相关账户列表内容
        List<ListItem> accounts = new ArrayList<ListItem>();
        // The popup's list view and adapter are made once here; showAccountPopup later fills the
        // adapter and wraps the list in the popup.
        accountAdapter = new ItemListAdapter(this);
        accountList = new ListView(this);
        accountList.setAdapter(accountAdapter);
        accountList.setDividerHeight(0);
        accountList.setCacheColorHint(0);

        // 密码输入框
        passwordInput = (EditTextWithDelete) findViewById(R.id.phoneNumberEditText2);

        // 设置点击监听事件
        findViewById(R.id.accountSettingButton).setOnClickListener(this);
        findViewById(R.id.phoneTipView).setOnClickListener(this);
        super.initView();

        // 设置输入监听
        passwordInput.addTextChangedListener(new LoginTextWatcher(this));
    }

    @Override
    public void handleResponse(JsonObject data) {
        super.handleResponse(data);
        switch (requestCode) {

            // This case has no break, so a login reply also runs the car branch below and its data
            // is read for a cars array.
            case 86:
                JsonObject loginData = data.getJsonObject("data");
                // The token and phone are stored DES-encrypted with the shared cipher key, while
                // user_name keeps the plain phone number. The saved account keeps the typed
                // password with the flag "1".
                String userToken = loginData.optString("Token", "");
                CMYApplication.getInstance().getPreferences().put("user_token", DesCipher.encrypt(Constants.CIPHER_KEY, userToken));
                CMYApplication.getInstance().getPreferences().put("user_phone", DesCipher.encrypt(Constants.CIPHER_KEY, phoneNumber));
                CMYApplication.getInstance().getAccountStore().saveAccount(new ListItem(phoneNumber, passwordInput.getText().toString(), "1"));
                CMYApplication.getInstance().getPreferences().put("user_name", phoneNumber);
                CMYApplication.getInstance().getLoginObserver().notifyLogin();

                // 关闭页面
                closeActivity();
                // 不中断，继续处理车辆信息

            case 10:

                // 遍历车辆列表
                JsonArray cars = data.getJsonObject("data").getJsonArray("cars");
                // Only the first car whose DefaultCar equals "1" is used. Its buy time is
                // reformatted when present, and the car is saved both as JSON under current_car
                // and as the car manager's current car. If no car is marked, nothing is saved.
                for (int i = 0; i < cars.length(); i++) {
                    JsonObject carobj = cars.getJsonObject(i);
                    if (!carobj.optString("DefaultCar").equals("1")) {
                        continue;
                    }

                    CMYCarArchives carArchives = new CMYCarArchives(carobj);
                    if (!StringUtils.isEmpty(carArchives.CarBuyTime)) {
                        carArchives.CarBuyTime = DateUtil.formatDate(carArchives.CarBuyTime);
                    }
                    CMYApplication.getInstance().getPreferences().put("current_car", carArchives.toJSONData().toString());
                    CMYApplication.getInstance().getCarManager().setCurrentCar(carArchives);
                    break;
                }

                // 关闭页面
                closeActivity();
                break;
        }

    }

    @Override
    protected final void showError(int stringId) {
        super.showError(stringId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // 账号设置
            case R.id.accountSettingButton:
                // While codeSent is set, the account popup can be neither opened nor closed.
                if (codeSent) {
                    return;
                }

                // 隐藏软键盘
                LoadingHelper.hideSoftInput(this);

                // 切换相关账户弹框
                if (accountPopup != null) {
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(phoneInput);
                    }
                    else {
                        accountPopup.dismiss();
                    }
                }
                else {
                    List<ListItem> accounts = CMYApplication.getInstance().getAccountStore().getAccounts();
                    if (accounts.size() > 0) {
                        showAccountPopup(accounts);
                        if (!accountPopup.isShowing()) {
                            accountPopup.showAsDropDown(phoneInput);
                        }
                        else {
                            accountPopup.dismiss();
                        }
                    }
                    else {
                        super.showError(R.string.no_account_list_cannot_setting);
                    }
                }
                break;

            // 忘记密码
            case R.id.phoneTipView:
                openActivityForResult(CMYPwdForgetActivity.class, 98, true);
                break;
        }
    }

    @Override
    public void submitLogin() {
        // A password must be 6 to 12 characters long. A length of 5 or 13 shows the format error,
        // and an empty field shows the input prompt instead.
        if (passwordInput != null) {
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                super.showError(R.string.input_login_name);
                return;
            }

            if (password.length() < 6 || password.length() > 12) {
                super.showError(R.string.input_format_error);
                return;
            }
        }

        // 获取信息
        String pushUserId = CMYApplication.getInstance().getPreferences().get("push_user_id", "");
        String pushChannelId = CMYApplication.getInstance().getPreferences().get("push_channel_id", "");
        String channelMark = CommonUtils.getMetaData(context, "UMENG_CHANNEL");
        String deviceNo = CommonUtils.getDeviceId(context);
        String appNo = AppUtil.getAppNo();
        String location = latitudeText + "," + longitudeText;

        // 发出登录请求
        CMYLoginRequest request = new CMYLoginRequest(pushUserId, pushChannelId, channelMark, phoneNumber, passwordInput
                .getText().toString(), location, deviceNo, appNo);
        sendRequest("v1/login/do-login", request, 86);

        PageTracker.onCustomEvent(context, "click_login");
    }

    /**
     * 显示相关账户弹框
     * 
     * @param accounts
     *            相关账户
     */
    private void showAccountPopup(List<ListItem> accounts) {
        // The adapter gets its own list, separate from the one passed in.
        List<ListItem> items = new ArrayList<ListItem>();
        for (int i = 0; i < accounts.size(); i++) {
            items.add(accounts.get(i));
        }
        accountAdapter.setData(items);

        // 添加监听事件
        accountAdapter.setActionListener(this);

        // 创建相关账户弹框
        if (accountPopup == null) {
            // The popup is built only once, as wide as the phone field at that moment and
            // focusable, so later calls only refresh its data. Outside touches plus a background
            // drawable let a tap outside the popup dismiss it.
            accountPopup = new PopupWindow(accountList, phoneInput.getWidth(), LayoutParams.WRAP_CONTENT, true);
        }

        // 设置相关账户弹框
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
    }

    @Override
    public void onRowClick(ListItem account) {

        // 关闭弹出框
        if (accountPopup != null) {
            // Picking a row closes the popup, puts that number in the phone field with the cursor
            // at the end, and moves focus there.
            accountPopup.dismiss();
        }

        // 更新用手机号码
        phoneInput.setText(account.getPhone());
        phoneInput.setSelection(account.getPhone().length());

        // 设置焦点
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        phoneInput.requestFocusFromTouch();
    }

    @Override
    public void onButtonClick(ListItem account) {
        // 删除 当前电话号码
        CMYApplication.getInstance().getAccountStore().removeAccount(account.getPhone());
        List<ListItem> accounts = CMYApplication.getInstance().getAccountStore().getAccounts();

        if (accounts.size() > 0) {

            // 如果是当前使用的号码
            if (phoneInput.getText().toString().trim().equals(account.getPhone())) {
                ListItem lastAccount = CMYApplication.getInstance().getAccountStore().getCurrentAccount();
                if (lastAccount == null) {
                    lastAccount = accounts.get(accounts.size() - 1);
                    CMYApplication.getInstance().getAccountStore().setCurrentAccount(lastAccount);
                }

                phoneInput.setText(lastAccount.getPhone());
                phoneInput.setSelection(lastAccount.getPhone().length());
            }

            showAccountPopup(accounts);
            accountPopup.showAsDropDown(phoneInput);
        }
        else {
            // With no accounts left, the field is cleared and the keyboard is scheduled to open.
            // The popup is dismissed and set to null, so the settings button rebuilds it next
            // time.
            phoneInput.setText("");

            // 打开软键盘
            LoadingHelper.scheduleToggleSoftInput(context, 200);

            // 关闭账号设置
            accountPopup.dismiss();
            accountPopup = null;
        }
    }

    @Override
    public void onRightActionClick() {
        super.onRightActionClick();
        // Registration uses request 98 just like forgot-password, so either screen returning
        // RESULT_OK finishes this one in onActivityResult.
        openActivityForResult(CMYRegisterActivity.class, 98, true);
    }

    @Override
    public void onLocationUpdated() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 98:
                    // The OK result is passed on to this screen's caller before it finishes.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

}
