/*
 * Runs a three-part sign-up: request an email verification code after accepting the user
 * agreement, submit that code, then choose a user name and password. The activity is the click
 * listener for every button, and onClick sends each click to the matching step method by view id.
 * Every network step shows a non-cancelable progress dialog and hands it, plus the values it
 * needs, to a repository callback. Public methods start and stop a timer-driven 30-second
 * countdown, and touching the background hides the keyboard.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.request.EmailRequest;
import com.s132.micronews.request.RegisterRequest;
import com.s132.micronews.request.VerifyRequest;
import com.s132.micronews.util.CommonUtils;

import java.util.Timer;

public class RegisterActivity extends BaseActivity implements OnClickListener {
    LinearLayout registerPart1Layout;
    private EditText emailEditText;
    private ToggleButton protocolToggle;
    private Button sendCodeButton;
    private TextView protocolTextView;
    TextView emailTextView;
    private EditText vcodeEditText;
    private Button submitCodeButton;
    TextView resendCodeTextView;
    private EditText userNameEditText;
    private EditText passwordEditText;
    LinearLayout registerPart2Layout;
    LinearLayout registerPart3Layout;
    private Button completeRegButton;
    /**
     * Values sent by the final step. Nothing in this class assigns them, so they must be filled
     * before register runs.
     */
    String vcode;
    String salt;
    String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // 1
        registerPart1Layout = (LinearLayout) findViewById(R.id.registerPart1LL);

        emailEditText = (EditText) findViewById(R.id.emailEditText);

        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
        protocolTextView = (TextView) findViewById(R.id.protocolTextView);
        protocolToggle = (ToggleButton) findViewById(R.id.protocolToggleButton);

        // 2
        registerPart2Layout = (LinearLayout) findViewById(R.id.registerPart2LL);

        emailTextView = (TextView) findViewById(R.id.emailTextView);
        vcodeEditText = (EditText) findViewById(R.id.vcodeEditText);
        submitCodeButton = (Button) findViewById(R.id.submitCodeButton);
        resendCodeTextView = (TextView) findViewById(R.id.reSendVCodeTextView);

        // 3
        registerPart3Layout = (LinearLayout) findViewById(R.id.registerPart3LL);
        userNameEditText = (EditText) findViewById(R.id.userNameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        completeRegButton = (Button) findViewById(R.id.completeRegButton);

        sendCodeButton.setOnClickListener(this);
        protocolTextView.setOnClickListener(this);
        submitCodeButton.setOnClickListener(this);
        resendCodeTextView.setOnClickListener(this);
        completeRegButton.setOnClickListener(this);

        MyNavHeadView navHeadView = (MyNavHeadView) this
                .findViewById(R.id.navHeadView);
        RegisterBackListener backListener = new RegisterBackListener(this);
        navHeadView.setLeftButtonClick(backListener);
        navHeadView.setRightButtonClick(backListener);

    }

    @Override
    public void onClick(View v) {
        // An unlisted view id falls through with no action.
        switch (v.getId()) {
        case R.id.sendCodeButton:
            sendCode();
            break;
        case R.id.protocolTextView:
        {
            // Opens the agreement page in the web-view activity through the "url" extra.
            Intent i = new Intent(this, SuWebviewActivity.class);
            i.putExtra("url", "http://www.newsapp.example/html/protocol.html");
            startActivity(i);
            break;
        }
        case R.id.submitCodeButton:
            verifyCode();
            break;
        case R.id.reSendVCodeTextView:
            resendVerifyCode();
            break;
        case R.id.completeRegButton:
            register();
            break;
        }
    }

    private void register() {
        String userName = userNameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // Both fields must be non-empty; otherwise only a toast is shown and no request is sent.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            RegisterRequest request = new RegisterRequest();
            request.mail = email;
            request.code = vcode;
            request.name = userName;
            // pwd holds the result of CommonUtils.getSignature on the typed password. token is
            // CommonUtils.md5 over salt, user name and that pwd, joined in this order; an unset
            // salt becomes the text "null" in the join.
            request.pwd = CommonUtils.getSignature(password);
            request.token = CommonUtils.md5(salt + userName + request.pwd);

            final ProgressDialog pd = ProgressDialog.show(this, "正在注册...",
                    "请稍等...", true, false);
            getAccountRepository().register(request, new RegisterResultCallback(this, pd));
        } else {
            CommonUtils.showToast(this, "用户名和密码不能为空!");
        }

    }

    private void verifyCode() {
        // Reads the email from the part-2 label rather than the part-1 input. An empty email or
        // empty code makes the method do nothing, with no message.
        String email = emailTextView.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            String vcode = vcodeEditText.getText().toString();
            if (!TextUtils.isEmpty(vcode)) {
                VerifyRequest verifyRequest = new VerifyRequest();
                verifyRequest.email = email;
                verifyRequest.code = vcode;
                final ProgressDialog pd = ProgressDialog.show(this,
                        "Loading...", "Please wait...", true, false);
                getAccountRepository().verifyCode(verifyRequest,
                        new VerifyCodeSubmitCallback(this, pd, email, vcode));
            }
        }
    }

    private void sendCode() {
        // 验证邮箱
        if (protocolToggle.isChecked()) {
            String email = emailEditText.getText().toString();
            if (!TextUtils.isEmpty(email)) {
                EmailRequest emailRequest = new EmailRequest();
                emailRequest.email = email;
                final ProgressDialog pd = ProgressDialog.show(this,
                        "Loading...", "Please wait...", true, false);
                getAccountRepository().sendVerifyCode(emailRequest,
                        new SendCodeCallback(this, pd, email));
            } else {
                CommonUtils.showToast(this, "请输入您的邮箱地址!");
            }
        } else {
            CommonUtils.showToast(this, "您没有同意《微文用户协议》!");
        }
    }

    private void resendVerifyCode() {
        // Disabled before the request, and this method never re-enables it. Unlike sendCode, it
        // reads the part-1 input without an empty check or agreement check.
        resendCodeTextView.setEnabled(false);
        String email = emailEditText.getText().toString();
        EmailRequest emailRequest = new EmailRequest();
        emailRequest.email = email;
        final ProgressDialog pd = ProgressDialog.show(this, "Loading...",
                "Please wait...", true, false);
        getAccountRepository().sendVerifyCode(emailRequest, new ResendCodeCallback(this, pd));
    }
    
    /**
     * Seconds left on the countdown; startCountdown sets it back to 30 each time.
     */
    int countdown = 30;
    CountdownHandler countdownHandler = new CountdownHandler(this);
    private Timer countdownTimer;
    public void startCountdown()
    {
        countdown = 30;
        resendCodeTextView.setTextColor(Color.BLACK);
        countdownTimer = new Timer();
        // The first tick fires at once and then every 1000 ms. A java.util.Timer runs
        // CountdownTask on its own background thread, not the UI thread.
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);
    }
    
    public void stopCountdown()
    {
        // The null check lets this run when no timer is active. Clearing the field means
        // startCountdown builds a fresh Timer, since a cancelled Timer cannot schedule again.
        if( this.countdownTimer != null )
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event hides the keyboard; every event still goes on to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }
}
