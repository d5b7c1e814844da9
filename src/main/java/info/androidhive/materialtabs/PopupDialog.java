/*
 * Builds title-less dialogs from three layouts: no internet, licence expiry and a market score
 * list. Each call creates a new Dialog and overwrites the stored field, so only the latest is
 * kept. Callers show and dismiss the returned dialog.
 */
package info.androidhive.materialtabs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PopupDialog {
	Dialog dialog;
	Context context;

	public PopupDialog(Context mcontext){
		context = mcontext;
	}
	
	public Dialog netDialog() {

		dialog = new Dialog(context);
		
		// requestWindowFeature must run before setContentView, or Android throws once the content
		// has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Disable actionbar title
		dialog.setContentView(R.layout.internet_not_found);
		return dialog;
	}

	public Dialog ExpaireDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Disable actionbar title
		dialog.setContentView(R.layout.lic_expair_popup);
		return dialog;
	}

	public Dialog MarketList() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Disable actionbar title
		dialog.setContentView(R.layout.market_score_design);
		return dialog;
	}
}
