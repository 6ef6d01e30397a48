/*
 * Signs a user in with a name and password, or through a device login bound to the QQ button.
 * attemptLogin validates both fields. requestLogin then splits a signature string into pwd and
 * token, records the sign-in with the analytics agent and calls the account repository behind a
 * blocking dialog. handleLoginResponse turns a successful response into a saved UserInfo of custom
 * type, sets result 1 and closes the screen. A failure shows the server message or a fallback
 * toast. Touching the form hides the keyboard through LoginTouchHideKeyboardListener.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.request.LoginRequest;
import com.s132.micronews.response.LoginResponse;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.UserType;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseActivity {
    private EditText userEditText;
    private EditText passwordEditText;

    private Button signInButton;
    private Button forgetPwdButton;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate makes the same request. Repeating it is allowed because no content
        // has been set yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        forgetPwdButton = (Button) findViewById(R.id.forgetPwdButton);
        registerButton = (Button) findViewById(R.id.registerButton);
        forgetPwdButton.setOnClickListener(new LoginForgetPwdListener(this));
        registerButton.setOnClickListener(new LoginRegisterListener(this));
        //触摸其他地方隐藏键盘
        findViewById(R.id.login_form).setOnTouchListener(new LoginTouchHideKeyboardListener(this));

        userEditText = (EditText) findViewById(R.id.userEditText);
        passwordEditText = (EditText)findViewById(R.id.passwordEditText);
        passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this));

        // 取消登录
        MyNavHeadView navHeadView = (MyNavHeadView)findViewById(R.id.navHeadView);
        LoginCancelListener cancelListener = new LoginCancelListener(this);
        navHeadView.setLeftButtonClick(cancelListener);
        navHeadView.setRightButtonClick(cancelListener);

        //点击登录按钮
        signInButton = (Button) this.findViewById(R.id.signin_Button);
        signInButton.setOnClickListener(new LoginConfirmListener(this));
        //QQ登录按钮
        findViewById(R.id.QQLoginImageButton).setOnClickListener(new QQLoginClickListener(this));
    }

    public void loginWithQQ() {
    	ProgressDialog dialog = ProgressDialog.show(this, "正在登录...", "请稍等...", true, false);
    	// No credentials are read here. The device login is handed a callback that owns the
    	// progress dialog.
    	getAccountRepository().loginWithDevice(new QQLoginCallback(this, dialog));
    }
    
    public void attemptLogin() {
        String name = userEditText.getText().toString();
        String pwd = passwordEditText.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Both checks always run. When both fail, both toasts are requested and focus ends on the
        // user field, because its check runs last.
        if (!isValidPassword(pwd)) {
            CommonUtils.showToast(this, "密码长度必须大于6位小于30位!");
            focusView = passwordEditText;
            cancel = true;
        }

        if (!isValidUsername(name)) {
            CommonUtils.showToast(this, "账号不能为空且不能大于20位！");
            focusView = userEditText;
            cancel = true;
        }

        if (cancel) {
            // focusView is non-null here, since cancel is set only together with it.
            focusView.requestFocus();
        } else {
            requestLogin(name, pwd);
        }
    }

    private void requestLogin(String nick, String password) {
        LoginRequest request = new LoginRequest();
        request.name = nick;

        // buildSignature must return at least two comma-separated parts, otherwise sigs[1] throws
        // ArrayIndexOutOfBoundsException. For "a,b", pwd becomes "a" and token becomes "b", and
        // any further parts are ignored.
        String[] sigs = CommonUtils.buildSignature(nick, password).split(",");
        request.pwd = sigs[0];
        request.token = sigs[1];

        // Recorded before the server answers, so it happens whether or not the login succeeds.
        MobclickAgent.onProfileSignIn(nick);

        ProgressDialog dialog = ProgressDialog.show(this,"正在登录...","请稍等...", true, false);
        getAccountRepository().login(request, new LoginCallback(this, dialog));
    }

    void handleLoginResponse(LoginResponse response) {
        if(response.getIsSuccess()) {
            UserInfo user = new UserInfo();
            user.setToken(response.Token);
            user.setNickName(response.NickName);
            user.setProfileImage(response.HeadImage);
            user.setType(UserType.Custom.getValue());

            // An empty ExpiresTime leaves the expiry unset. One that cannot be parsed is printed
            // and stored as null.
            if (!TextUtils.isEmpty(response.ExpiresTime)) {
                // Expects a four-digit year, month and day separated by dashes, then a space and a
                // 24-hour time with colons. The value is read in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = null;
                try {
                    time = format.parse(response.ExpiresTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                user.setExpiresTime(time);
            }

            // If saveUser throws, the toast, setResult and finish are all skipped and the screen
            // stays open.
            try {
                getAccountRepository().saveUser(user);
                CommonUtils.showToast(this, "登录成功!");

                // Result 1 is set only after the user has been saved.
                setResult(1);
                finish();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A blank server message falls back to a fixed failure toast.
            if (!CommonUtils.isBlank(response.Msg)) {
                CommonUtils.showToast(this, response.Msg);
            } else {
                CommonUtils.showToast(this, "登录失败!");
            }
        }
    }

    private boolean isValidUsername(String name) {
        // Accepts 2 to 20 characters inclusive, so a one-character name is rejected.
        return !TextUtils.isEmpty(name) && name.length() >= 2 && name.length() <= 20;
    }

    private boolean isValidPassword(String password) {
        // Accepts 6 to 29 characters, so 6 passes and 30 fails.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() < 30;
    }

}
