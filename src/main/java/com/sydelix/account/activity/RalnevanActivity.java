package com.sydelix.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sydelix.account.http.RalnevanHttpApiImpl;
import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.model.Sso;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;
import com.sydelix.account.utils.RalnevanException;
import com.sydelix.account.utils.OnlineUserThread;
import com.sydelix.account.weakaccount.WeakAccountActivity;
import com.sydelix.packageapp.TicketActivity;
import com.selvolix.gamejs.R;

import java.io.IOException;

public class RalnevanActivity extends Activity {
	private final static String TAG = "RalnevanActivity";
	private AsyncTask<Void, Void, Boolean> mSdkChkTask;
	
	public static void actionRalnevanStart(Context context){
		try {
			Intent i = new Intent(context, RalnevanActivity.class);
			context.startActivity(i);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	public static void actionStartGame(Context context){
		try {
			Intent i = new Intent(context, TicketActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);

			if (GlobalVAR.onlineThread == null) {
				Thread th = new Thread(new OnlineUserThread());
				GlobalVAR.onlineThread = th;
				th.start();

			}
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MLog.d(TAG, "RalnevanActivity.onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbga_ralnevan_splash);
		GlobalVAR.init(this);
        CookieSyncManager.createInstance(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mSdkChkTask = new SdkChkTask();
		mSdkChkTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume starts the check again
		mSdkChkTask.cancel(true);
	}
	
	public void showServerErrorDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false)
               .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        System.exit(0);
                   }
               })
               .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                       dialog.cancel();
                       // Restart this activity to retry the check
                       RalnevanActivity.this.finish();
                       RalnevanActivity.actionRalnevanStart(RalnevanActivity.this);
                   }
               });
		AlertDialog error = builder.create();
		error.setMessage(getString(R.string.server_connection_error));
		error.show();
	}
	
	private class SdkChkTask extends AsyncTask<Void, Void, Boolean> {
		private SdkChkResponse sdkChkResponse = null;
		private Boolean serverError = false;
		@Override
		protected Boolean doInBackground(Void... params) {
			CookieSyncManager.getInstance().sync();
			CookieManager cookieManager = CookieManager.getInstance();
			String cook = cookieManager.getCookie(GlobalVAR.COOKIE_DOMAIN);
	        MLog.e("before chk4 cook", cook == null ? "is null" : "is set");
	        
			SdkChkRequest chkRequest = new SdkChkRequest(RalnevanActivity.this);
			RalnevanHttpApiImpl httpApi = RalnevanHttpApiImpl.createHttpApi();
			try {
				sdkChkResponse = httpApi.sdkChk(chkRequest);
			} catch (IOException e) {
				serverError = true;
			} catch (RalnevanException e) {
				serverError = true;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean loggedIn) {
			if(serverError){
				showServerErrorDialog();
			}else if(sdkChkResponse != null){
				
				if(SdkChkResponse.TYPE_PLEASE_LOGIN_VIEW.equals(sdkChkResponse.getSdkChkType())){
					String namePlate = sdkChkResponse.getViewURL();
					String btnPic = sdkChkResponse.getBtnURL();
					WeakAccountActivity.actionWeakAccount(RalnevanActivity.this, namePlate, btnPic);
				}else if(SdkChkResponse.TYPE_LOGIN_COMPLETE.equals(sdkChkResponse.getSdkChkType())){
					Sso sso = new Sso(sdkChkResponse.getToken(), sdkChkResponse.getUserId(), 
							 sdkChkResponse.getUsername());
		    		AccountUtility.writeToken(sso);
		    		AccountUtility.saveUserId(RalnevanActivity.this, sdkChkResponse.getUserId());
		    		AccountUtility.toastWelcome(RalnevanActivity.this, sdkChkResponse.getUsername(), sdkChkResponse.isModified());
					AccountUtility.sendSMS(RalnevanActivity.this, sdkChkResponse.getSms_sp(), sdkChkResponse.getSms_cnt());
					actionStartGame(RalnevanActivity.this);
				}else{
					Log.e(TAG, sdkChkResponse.getSdkChkType());
					
				}
				RalnevanActivity.this.finish();
			}
		}
	}

	
}
