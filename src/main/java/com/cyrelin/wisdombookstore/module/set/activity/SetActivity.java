/*
 * Settings screen that shows the app version and the size of cached data, opens related screens,
 * and uses dialogs to confirm calling support, clearing the cache and logging out. onClick passes
 * an index to showDialog, and dialogDisspose later acts on the same index: 1 for the call, 2 for
 * clearing, 3 for logout. Reading the cache size and clearing the cache are both limited through
 * the "cache" SharedPreferences file. When the stored timestamp is less than one hour old, the
 * stored size is reused or the clear is skipped. Otherwise a CacheThread is started, and
 * cachehandler writes the size it reports to the preferences and to tv_clean_cache.
 */
package com.cyrelin.wisdombookstore.module.set.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.CacheThread;
import com.cyrelin.wisdombookstore.common.util.DataCleanManager;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.SwitchButton;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
	private SwitchButton sb_msg_remind, sb_msg_voice, sb_msg_shake;

	private TextView tv_clean_cache, tv_current_versions, tv_new_versions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind);
		sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice);
		sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake);
		tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
		tv_current_versions = (TextView) findViewById(R.id.tv_current_versions);
		tv_new_versions = (TextView) findViewById(R.id.tv_new_versions);

		findViewById(R.id.rel_synopsis).setOnClickListener(this);
		findViewById(R.id.rel_phone).setOnClickListener(this);
		findViewById(R.id.rel_feedback).setOnClickListener(this);
		findViewById(R.id.rel_clean_cache).setOnClickListener(this);
		findViewById(R.id.rel_exit).setOnClickListener(this);
		findViewById(R.id.rel_versions).setOnClickListener(this);
		findViewById(R.id.rel_training).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The three switches are turned on each time the screen is created; nothing here reads a
		// saved state for them.
		sb_msg_remind.setSwitch(true);
		sb_msg_voice.setSwitch(true);
		sb_msg_shake.setSwitch(true);
		PackageManager packageManager = getPackageManager();
		String mClientVersionName = null;
		PackageInfo packInfo;
		// A failed lookup only prints the stack trace and leaves mClientVersionName null.
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			mClientVersionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The new-version label appears only when ApplicationVar records a newer release; the
		// current-version text is the same in both branches.
		if (ApplicationVar.VersionVar.isNewstVersion) {
			tv_new_versions.setVisibility(View.VISIBLE);
			tv_new_versions.setText("最新V" + ApplicationVar.VersionVar.VersionName);
			tv_current_versions.setText("版本升级(当前V" + mClientVersionName + ")");
		} else {
			tv_new_versions.setVisibility(View.GONE);
			tv_current_versions.setText("版本升级(当前V" + mClientVersionName + ")");
		}


	}

	@Override
	protected void initData() {
		getCacheSize();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_synopsis:
			openActivity(SynopsisActivity.class);
			break;
		case R.id.rel_training:
			openActivity(TrainingActivity.class);
			break;
		case R.id.rel_versions:
			// Without a recorded newer version the user only gets a toast; the upgrade screen
			// opens only when one is recorded.
			if (!ApplicationVar.VersionVar.isNewstVersion) {
				ToastUtil.showMessage(mContext, "当前是最新版本了");
			} else {
				openActivity(UpgradeActivity.class);
			}
			break;
		case R.id.rel_feedback:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.rel_phone:
			showDialog("拨打电话", "客服热线:" + "0755-12345678", 1);
			break;
		case R.id.rel_clean_cache:
			showDialog("清楚缓存", "确定清除缓存吗？", 2);
			break;
		case R.id.rel_exit:
			// A user id of "0" means nobody is logged in; the dialog then says so but still uses
			// index 3, so confirming it runs the logout steps too.
			if (ApplicationVar.getUserId(getApplicationContext()).equals("0")) {
				showDialog("提示", "您还未登陆", 3);
				return;
			}
			showDialog("退出", "确定退出吗？", 3);
			break;

		}
	}

	@Override
	protected void dialogDisspose(int index) {
		super.dialogDisspose(index);
		switch (index) {
		case 1:
			// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "075512345678"));
			startActivity(intent);
			break;
		case 2:
			clearCache();
			break;
		case 3:
			// Saving null under the user id, user name and mobile keys clears the stored login
			// before the login screen opens.
			SharedPreferencesUtil.saveStringData(mContext, ApplicationVar.UserId + "", ApplicationVar.UserId, null);
			SharedPreferencesUtil.saveStringData(mContext, "UserName", "UserName", null);
			SharedPreferencesUtil.saveStringData(mContext, "Mobile", "Mobile", null);
			ApplicationVar.uid = "0";
			openActivity(LoginPwdActivity.class);
			finish();
			break;
		}
	}

	public void clearCache() {
		SharedPreferences preferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
		long timesmap = preferences.getLong("lastcleartime", 0);
		// One hour is 1 × 60 × 60 × 1000 = 3,600,000 ms. A clear 20 minutes after the last one
		// only shows the success toast; a clear two hours later records the new time and starts a
		// clearing CacheThread.
		if (timesmap != 0 && (System.currentTimeMillis() - timesmap <= (1 * 60 * 60 * 1000))) {
			Toast.makeText(this, "成功清除缓存", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("lastcleartime", System.currentTimeMillis());
			editor.commit();
			CacheThread cacheThread = new CacheThread(this, cachehandler, true);
			cacheThread.start();
		}
	}

	public void getCacheSize() {
		SharedPreferences preferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
		long timesmap = preferences.getLong("lastgettime", 0);
		long cachesize = preferences.getLong("lastgetsize", 0);
		// Uses the same one-hour window: inside it, the size stored under "lastgetsize" is shown
		// without measuring again; after it, a measuring CacheThread is started and the handler
		// fills in the text.
		if (timesmap != 0 && (System.currentTimeMillis() - timesmap <= (1 * 60 * 60 * 1000))) {
			tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(cachesize) + ")");
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			// The timestamp is written when the thread starts, so a second call within the hour
			// shows whatever size is stored under "lastgetsize" at that moment.
			editor.putLong("lastgettime", System.currentTimeMillis());
			editor.commit();
			CacheThread cacheThread = new CacheThread(this, cachehandler, false);
			cacheThread.start();
		}
	}

	/**
	 * Created with no Looper argument while the activity is built on the UI thread, so
	 * handleMessage runs there and can set the TextView; both CacheThread starts pass this
	 * handler.
	 */
	Handler cachehandler = new Handler() {
		public void handleMessage(Message msg) {
			long size = 0;
			// only message 101 carries a cache size; any other leaves it at 0
			if (msg.what == 101) {
				size = (Long) msg.obj;
			}
			SharedPreferences preferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The reported size is saved so that getCacheSize can reuse it within the hour.
			editor.putLong("lastgetsize", size);
			editor.commit();
			tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(size) + ")");
		};
	};
}
