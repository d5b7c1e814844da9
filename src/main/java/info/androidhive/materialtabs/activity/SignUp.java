/*
 * Registers the device. On API 23 and up it asks for phone-state permission at start. Each press
 * of Register first stores the device id under "IMEI" in the shared preference file. It then
 * checks that name, mobile and city are non-blank, stopping at the first blank field. Only then
 * does it post all of them with the Firebase token. A "SUCCESS" reply marks the user "ACTIVE" and
 * replaces this screen with SimpleTabsActivity. Errors are shown through a red snackbar.
 */
package info.androidhive.materialtabs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import info.androidhive.materialtabs.Async.Post_Signup;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.MarshMallowPermission;
import info.androidhive.materialtabs.R;

import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
    SharedPreferences pref;
    LinearLayout SignupLayout;
    SharedPreferences.Editor editor;
    MarshMallowPermission MMP;
    String CheckPermission="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        pref = getSharedPreferences("oddlyApp", MODE_PRIVATE);
        editor = pref.edit();
        SignupLayout = findViewById(R.id.SignupLayout);
        Button RegisterButton = findViewById(R.id.RegisterButton);
        final EditText Name = findViewById(R.id.Name);
        final EditText Mobile = findViewById(R.id.Mobile);
        final EditText City = findViewById(R.id.City);

        MMP = new MarshMallowPermission(this);
        // Runtime permission requests exist only from API 23; older versions grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!MMP.checkPermission_READ_PHONE_STATE()) {
                MMP.requestPermission_READ_PHONE_STATE();
            }
        }

        RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read and saved on every press, before validation, so even a rejected
                // form updates the stored IMEI.
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String deviceId;
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    // READ_PHONE_STATE was denied; the device is registered without its id.
                    deviceId = null;
                }
                // A null id is stored as "" so later reads of "IMEI" never see null.
                editor.putString("IMEI", deviceId == null ? "" : deviceId);
                // commit writes synchronously, so the getString when posting below already sees
                // this value.
                editor.commit();
                if(Name.getText().toString().trim().equals("")){
                    ShowSnakbar("Please Enter Your Name.");
                    Name.requestFocus();
                }
                else if(Mobile.getText().toString().trim().equals("")){
                    ShowSnakbar("Please Enter Your Mobile.");
                    Mobile.requestFocus();
                }
                else if(City.getText().toString().trim().equals("")){
                    ShowSnakbar("Please Enter Your City.");
                    City.requestFocus();
                }
                else {
                    // The token may be null here; it is passed on unchanged as the last argument.
                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + (refreshedToken != null ? "present" : "null"));
                    if(new CheckConnection(SignUp.this).isConnected()){
                        Post_Signup PSU = new Post_Signup(SignUp.this) {
                            @Override
                            public void fetchresponse(String response) {
                                try {
                                    JSONObject jobj = new JSONObject(response);
                                    // Any other status leaves the user on this screen with no
                                    // message; only an exception shows "Please Try Again!".
                                    if (jobj.getString("status").equals("SUCCESS")) {
                                        editor.putString("STATUS", "ACTIVE");
                                        editor.commit();
                                        startActivity(new Intent(SignUp.this, SimpleTabsActivity.class));
                                        // Finishing removes sign-up from the back stack, so Back
                                        // does not return here.
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // No reply (null), or one without a status.
                                    Log.d("Inplay", "" + e);
                                    ShowSnakbar("Please Try Again!");
                                }
                            }
                        };
                        // The argument order is IMEI, name, mobile, city, token. The fields are
                        // sent untrimmed even though validation trimmed them.
                        PSU.execute(pref.getString("IMEI", ""),Name.getText().toString(),Mobile.getText().toString(),City.getText().toString(),refreshedToken);
                    }
                    else{
                        ShowSnakbar("Please Check Internet Connection!");
                    }
                }
            }
        });
    }
    /**
     * Shows white text on a red bar; snackbar_text is the design library's id for the message
     * view.
     */
    private void ShowSnakbar(String msg) {
        Snackbar snackbar = Snackbar.make(SignupLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(Color.RED);
        snackbar.show();
    }
}
