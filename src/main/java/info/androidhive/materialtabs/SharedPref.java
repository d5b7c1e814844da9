/*
 * Saves and reads string values in the private "MSGINSA" preferences file. Each call fetches the
 * preferences again from the stored context.
 */
package info.androidhive.materialtabs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
	Context context;
	public SharedPref(Context con){
		context = con;
	}
	public SharedPreferences SharePref(){		
		return context.getSharedPreferences("MSGINSA", Context.MODE_PRIVATE);
	}
	public void SaveData(String sKey,String sVal){
		SharedPreferences.Editor editor = SharePref().edit();
		editor.putString(sKey,sVal);
		// commit writes synchronously, blocking until the value is on disk.
		editor.commit();
	}
	public String GetData(String sKey){
		// Returns null for a key that was never saved.
		return SharePref().getString(sKey,null);
	}
}
