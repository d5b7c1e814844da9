/*
 * Wraps runtime permission checks and requests for one activity. Each check method compares
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Each request method calls
 * ActivityCompat.requestPermissions with its own request code, and Android delivers the answer to
 * the activity's onRequestPermissionsResult. A request is sent only when the system reports that
 * no rationale needs to be shown. For contacts, the rationale case instead records a flag in
 * preferences. Manifest here is the Android platform class, not the app's own class of that name.
 */
package info.androidhive.materialtabs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MarshMallowPermission {

    Activity activity;
    /**
     * These request codes tell apart which permission a result belongs to, and each of the four
     * values is distinct.
     */
    public static final int READ_PHONE_STATE_CODE = 1;
    public static final int READ_CONTACTS_CODE = 2;
    public static final int ACCESS_NETWORK_STATE_CODE = 3;
    public static final int INTERNET_CODE = 4;

    SharedPreferences pref;
    SharedPreferences.Editor editor;


    /**
     * Opens the private "fairbet" preferences file. One editor is kept
     * and reused by every request method.
     */
    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
        pref = activity.getSharedPreferences("fairbet", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Returns true only for PERMISSION_GRANTED, and any other result, including denial, gives
     * false.
     */
    public boolean checkPermission_READ_PHONE_STATE() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermission_READ_CONTACTS() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermission_ACCESS_NETWORK_STATE() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkPermission_INTERNET() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void requestPermission_READ_PHONE_STATE() {
        // When a rationale should be shown, nothing is requested or recorded, so the caller gets
        // no dialog and must handle that case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
        } else {
            // The code passed here comes back with the user's answer in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},READ_PHONE_STATE_CODE);
        }
    }
    public void requestPermission_READ_CONTACTS() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            // Stores "1" under "mPermission" instead of requesting. commit writes synchronously,
            // and this class never clears the flag.
            editor.putString("mPermission", "1");
            editor.commit();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_CODE);
        }
    }
    public void requestPermission_ACCESS_NETWORK_STATE() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_NETWORK_STATE)) {
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, ACCESS_NETWORK_STATE_CODE);
        }
    }

    public void requestPermission_INTERNET() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET)) {
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.INTERNET}, INTERNET_CODE);
        }
    }
}
