/*
 * Changes the service password in two steps: one button requests an SMS verification code, and the
 * other validates the form and submits the change. Each button records in step which request it
 * sent before queuing a task on the thread pool. refresh reads step to decide how to handle the
 * reply: a code reply only shows the returned message, while a password reply also clears all four
 * fields. A null reply shows the loading dialog's error toast.
 */
package com.cmcc.metro.view.mymobile;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

/**
 * 业务密码修改
 */
public class MyServicePassword extends MainView implements IActivity {
    
    /**
     * Values of step: CODE for the verification-code request, PASSWORD for the change request.
     */
    private static final int CODE = 1;
    
    private static final int PASSWORD = 2;
    
    // 当前操作步骤
    private int step;
    
    private EditText mymobile_myservice_password_old_EditText;
    private EditText mymobile_myservice_password_new_EditText;
    private EditText mymobile_myservice_password_newagain_EditText;
    private EditText mymobile_myservice_password_code_EditText;
    private Button mymobile_myservice_password_confirm_Button;
    private Button mymobile_myservice_password_code_Button;
    
    private View myservice_password;
    /**
     * Form values in order: old password, new password, repeated new password and verification
     * code; the whole array goes into the change URL.
     */
    private String[] changePwd = new String[4];
    
    @Override
    protected void initTitle(TextView mymobile_returnTextView, TextView mymobile_titleTextView) {
        super.initTitle(mymobile_returnTextView, mymobile_titleTextView);
        mymobile_titleTextView.setText(R.string.mymobile_myservicepassword);
    }
    
    @Override
    protected void initCenterView(LayoutInflater m_layoutflater, GeneralView view) {
        MobileApplication.allActivity.add(this);
        
        super.initCenterView(m_layoutflater, view);
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        
        myservice_password = m_layoutflater.inflate(R.layout.mymobile_myservice_password, null);
        mymobile_myservice_password_old_EditText = (EditText) myservice_password.findViewById(R.id.mymobile_myservice_password_old_EditText);
        mymobile_myservice_password_new_EditText = (EditText) myservice_password.findViewById(R.id.mymobile_myservice_password_new_EditText);
        mymobile_myservice_password_newagain_EditText = (EditText) myservice_password.findViewById(R.id.mymobile_myservice_password_newagain_EditText);
        mymobile_myservice_password_code_EditText = (EditText) myservice_password.findViewById(R.id.mymobile_myservice_password_code_EditText);
        mymobile_myservice_password_confirm_Button = (Button) myservice_password.findViewById(R.id.mymobile_myservice_password_confirm_Button);
        mymobile_myservice_password_code_Button = (Button) myservice_password.findViewById(R.id.mymobile_myservice_password_code_Button);
        mymobile_myservice_password_code_Button.setBackgroundDrawable(SelecterUtil.setSelector(this,
                R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
        mymobile_myservice_password_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(this,
                R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
        mymobile_myservice_password_confirm_Button.setOnClickListener(clickListener);
        mymobile_myservice_password_code_Button.setOnClickListener(clickListener);
        view.RefreshView(true, myservice_password);
    }
    
    @Override
    public void init() {
    }
    
    @Override
    public void refresh(Object... params) {
        // step holds the last button pressed, so a reply is handled as the kind of request sent
        // most recently.
        if (params[0] != null) {
            switch (step) {
                case CODE:
                    loadingDialog.cancel();
                    Toast.makeText(this, params[0].toString(), Toast.LENGTH_LONG).show();
                    break;
                case PASSWORD:
                    loadingDialog.cancel();
                    // The fields are cleared after any non-null change reply, whatever its message
                    // says.
                    mymobile_myservice_password_old_EditText.setText("");
                    mymobile_myservice_password_new_EditText.setText("");
                    mymobile_myservice_password_newagain_EditText.setText("");
                    mymobile_myservice_password_code_EditText.setText("");
                    Toast.makeText(this, params[0].toString(), Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            loadingDialog.showToast();
        }
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Task task;
            
            // Buttons are told apart by view id; both share this listener.
            switch (v.getId()) {
                case R.id.mymobile_myservice_password_confirm_Button:
                    // Checks run in order and stop at the first failure, which marks that field
                    // with an error, focuses it and empties it. For example, with the old password
                    // filled and the new one empty, changePwd[0] is stored but no request is sent.
                    if (mymobile_myservice_password_old_EditText.getText().toString().equals("")) {
                        mymobile_myservice_password_old_EditText.setError("请输入原密码！");
                        mymobile_myservice_password_old_EditText.requestFocus();
                        mymobile_myservice_password_old_EditText.setText("");
                    } else {
                        changePwd[0] = mymobile_myservice_password_old_EditText.getText().toString();
                        if (mymobile_myservice_password_new_EditText.getText().toString().equals("")) {
                            mymobile_myservice_password_new_EditText.setError("请输入新密码！");
                            mymobile_myservice_password_new_EditText.requestFocus();
                            mymobile_myservice_password_new_EditText.setText("");
                        } else {
                            changePwd[1] = mymobile_myservice_password_new_EditText.getText().toString();
                            if (mymobile_myservice_password_newagain_EditText.getText().toString().equals("")) {
                                mymobile_myservice_password_newagain_EditText.setError("请再次输入新密码！");
                                mymobile_myservice_password_newagain_EditText.requestFocus();
                                mymobile_myservice_password_newagain_EditText.setText("");
                            } else {
                                changePwd[2] = mymobile_myservice_password_newagain_EditText.getText().toString();
                                // When the two new passwords differ, only the repeat field is
                                // marked and cleared.
                                if (!changePwd[1].equals(changePwd[2])) {
                                    mymobile_myservice_password_newagain_EditText.setError("两次输入不一致！");
                                    mymobile_myservice_password_newagain_EditText.requestFocus();
                                    mymobile_myservice_password_newagain_EditText.setText("");
                                } else {
                                    // The code is stored before it is checked; an empty code still
                                    // blocks the request.
                                    changePwd[3] = mymobile_myservice_password_code_EditText.getText().toString();
                                    if (mymobile_myservice_password_code_EditText.getText().toString().equals("")) {
                                        mymobile_myservice_password_code_EditText.setError("请输入验证码！");
                                        mymobile_myservice_password_code_EditText.requestFocus();
                                        mymobile_myservice_password_code_EditText.setText("");
                                    } else {
                                        step = PASSWORD;
                                        // step is set before the task is queued so that refresh
                                        // treats the reply as the change result.
                                        task = new Task(TaskID.TASK_MYMOBILE_VERIFICATION_SMS, RequestURL.getMobileChangePassword(changePwd), "-短信验证-");
                                        loadingDialog.show();
                                        MobileApplication.poolManager.addTask(task);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case R.id.mymobile_myservice_password_code_Button:
                    step = CODE;
                    // The code request needs no form input and is sent without validation.
                    task = new Task(TaskID.TASK_MYMOBILE_PASSWORD_SMS, RequestURL.getCallInfoOrSMSAndMMSInfoSMSVerificationCode(), "-发送短信-");
                    loadingDialog.show();
                    MobileApplication.poolManager.addTask(task);
                    break;
            }
        }
    };
    
    InputMethodManager imm;
    AlertDialog dlg;
}
