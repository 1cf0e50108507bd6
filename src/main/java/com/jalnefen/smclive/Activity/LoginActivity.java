/*
 * Checks the two typed fields, then the connection, and only then posts a login request through
 * APIRequestManager with this activity as the callback, tagged with ResponseModel.CMD_LOGIN. The
 * reply comes back through onSuccess or onError. Both hand their UI work to a Handler made when
 * the activity is built, so the work runs on the main looper whatever thread calls them. On
 * success the token is stored in PrefsStore under "token", DeviceListActivity opens and the
 * sign-in screen finishes.
 */
package com.jalnefen.smclive.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalnefen.smclive.Model.LoginResponse;
import com.jalnefen.smclive.Model.ResponseModel;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.RestAPI.APIRequestManager;
import com.jalnefen.smclive.RestAPI.GenerateRequest;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.PrefsStore;
import com.jalnefen.smclive.listener.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in and keeps the session token that the other screens send.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ParseCallback {

    private EditText usernameInput, passwordInput;
    private Button loginButton;
    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usernameInput = (EditText) findViewById(R.id.edit_username);
        passwordInput = (EditText) findViewById(R.id.edit_password);
        loginButton = (Button) findViewById(R.id.button_login);
        // The activity is the click listener, so each press of the button runs onClick.
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // The empty check comes first, so a blank field never reaches the network check or sends a
        // request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            CommonUtils.showErrorDialog(getResources().getString(R.string.enter_credentials), this);
        } else if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
            // The request number CMD_LOGIN is handed back as requestNumber in either callback.
            APIRequestManager.StringRequestPOST(this, getResources().getString(R.string.login_url),
                    GenerateRequest.getInstance().generateLoginRequest(username, password), this, ResponseModel.CMD_LOGIN);
        } else {
            CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet), this);
        }
    }

    @Override
    public void onSuccess(final Object result, int requestNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw reply is stored under CMD_LOGIN first, and getResponse then returns it
                // as a LoginResponse; the put must come before the get.
                ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_LOGIN, result.toString());
                LoginResponse login = ResponseModel.INSTANCE.getResponse(ResponseModel.CMD_LOGIN);
                // The token is read from the reply's data object and saved under the key "token",
                // which is where other screens read it.
                PrefsStore.getInstance(getApplicationContext()).putString("token", login.getData().getToken());

                startActivity(new Intent(LoginActivity.this, DeviceListActivity.class));
                // finish() removes the sign-in screen, so Back from the device list does not
                // return to it.
                finish();
            }
        });
    }

    @Override
    public void onError(String error, int requestNumber) throws JSONException {
        // A body that is not the {"error":{"message":...}} form throws, and the caller passes on
        // its connectivity message instead.
        final String message = new JSONObject(error).getJSONObject("error").getString("message");
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showErrorDialog(message, LoginActivity.this);
            }
        });
    }
}
