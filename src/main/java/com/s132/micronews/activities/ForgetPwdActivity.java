/*
 * Runs a two-step password reset by email. In step one, sendEmailCode checks that the email field
 * is not empty, remembers the address and asks the account repository to send a reset code.
 * showResetStep then swaps the layouts to step two. There, resetPassword sends the code, the new
 * password and the remembered address. Both requests show a blocking progress dialog that goes to
 * the matching callback. Lifting a finger from a touch that no child view handled hides the
 * keyboard.
 */
package com.s132.micronews.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.request.EmailRequest;
import com.s132.micronews.request.ResetPasswordRequest;
import com.s132.micronews.util.CommonUtils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout part1Layout;
    private LinearLayout part2Layout;

    private EditText emailEditText;
    private EditText codeEditText;
    private EditText passwordEditText;

    private Button sendCodeButton;
    private Button findPwdButton;

    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        part1Layout = (LinearLayout) findViewById(R.id.forgetpwdPart1LL);
        part2Layout = (LinearLayout) findViewById(R.id.forgetpwdPart2LL);
        // Only step one is visible at start, and step two appears only through showResetStep.
        part1Layout.setVisibility(View.VISIBLE);
        part2Layout.setVisibility(View.GONE);

        // 设置电子邮件重置密码第二步
        codeEditText = (EditText) findViewById(R.id.codeEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);

        MyNavHeadView navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        ForgetPwdCloseListener closeListener = new ForgetPwdCloseListener(this);
        navHeadView.setLeftButtonClick(closeListener);
        navHeadView.setRightButtonClick(closeListener);

        // 设置发送验证码按钮
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        sendCodeButton = (Button) findViewById(R.id.sendEmailCodeButton);
        sendCodeButton.setOnClickListener(this);

        // 重置密码
        findPwdButton = (Button) findViewById(R.id.findPwdButton);
        findPwdButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this activity as their listener, so the view id picks the step.
        switch (v.getId()) {
            case R.id.sendEmailCodeButton:
                sendEmailCode();
                break;

            case R.id.findPwdButton:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        String code = codeEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        ResetPasswordRequest request = new ResetPasswordRequest();
        // Uses the address captured when the code was sent, not the current text of emailEditText.
        // Edits to that field after sending therefore do not change this request.
        request.email = email;
        request.captcha = code;
        // The password goes out as the result of CommonUtils.getSignature, not as typed. Code and
        // password are not checked for emptiness before sending.
        request.password = CommonUtils.getSignature(password);

        ProgressDialog dialog = ProgressDialog.show(this, "Loading...", "Please wait...", true, false);
        getAccountRepository().resetPassword(request, new ForgetPwdResultCallback(this, dialog));
    }

    private void sendEmailCode() {
        // Only emptiness is checked here, and the address format is not validated.
        if(TextUtils.isEmpty(emailEditText.getText().toString())){
            CommonUtils.showToast(this,"邮箱地址不能为空!");
            return;
        }

        EmailRequest request = new EmailRequest();
        request.email = emailEditText.getText().toString();
        // Stored so that resetPassword can use it. It is set only when the field is non-empty.
        email = request.email;

        ProgressDialog dialog = ProgressDialog.show(this, "Loading...", "Please wait...", true, false);
        getAccountRepository().sendResetCode(request, new ForgetPwdSendCodeCallback(this, dialog));
    }

    public void showResetStep() {
        part1Layout.setVisibility(View.GONE);
        part2Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Activity.onTouchEvent receives only touches that no child view consumed.
        if (action == MotionEvent.ACTION_UP){
            CommonUtils.hideKeyboard(this);
        }

        return super.onTouchEvent(event);
    }
}
