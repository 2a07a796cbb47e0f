/*
 * Full-screen popup that shows the first result of an AppVersionNewstResponseModel in one of two
 * modes, chosen by index. The constructor inflates and shows the window, then initView fills the
 * texts. With index 2 it shows a message, offer or questionnaire notice; otherwise it shows an
 * update notice with the picture visible. Tapping the confirm label either opens DetailActivity
 * with a built URL after a login check, or compares the server version with the installed
 * versionCode. When the server version is newer, it stores the update details in
 * ApplicationVar.VersionVar and starts UpdateService through downLoadApk.
 */
package com.cyrelin.wisdombookstore.module.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.guide.AppVersionNewstResponseModel;
import com.cyrelin.wisdombookstore.module.DetailActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.set.service.UpdateService;

public class MainPopuWindow extends PopupWindow implements View.OnClickListener {

	private ImageView popu_view;
	private TextView popu_content;
	private TextView popu_content2;
	private TextView popu_cancel;
	private TextView popu_surer;
	private Activity mContext;
	private LinearLayout popu_ll;
	/**
	 * 2 selects the message mode; any other value selects the update mode, in both initView and
	 * onClick.
	 */
	private int index;

	private AppVersionNewstResponseModel mRepNewstModel;
	private View view;

	/**
	 * The Context passed in must be an Activity, because it is cast to Activity and used to start
	 * activities and services.
	 */
	@SuppressLint("NewApi")
	public MainPopuWindow(Context mContext,
			AppVersionNewstResponseModel mRepNewstModel,
			View clickView, int index) {
		// 实例化ImageLoader对象
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));

		this.index = index;
		this.mContext = (Activity) mContext;
		this.mRepNewstModel = mRepNewstModel;
		// 取得popupWindow的view
		view = View.inflate(mContext, R.layout.popuw_main, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		view.setFocusableInTouchMode(true);
		// 设置popupWindow
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A background drawable is set so that, together with setOutsideTouchable, touches outside
		// and the back key can dismiss the window.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(clickView, Gravity.CENTER, 0, 0);
		// The window is already showing when initView fills the texts; update() then applies the
		// settings to the shown window.
		initView();
		update();
	}

	private void initView() {
		popu_view = (ImageView) view.findViewById(R.id.popu_view);
		popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
		popu_content = (TextView) view.findViewById(R.id.popu_content);
		popu_content2 = (TextView) view.findViewById(R.id.popu_content2);
		popu_cancel = (TextView) view.findViewById(R.id.popu_cancel);
		popu_surer = (TextView) view.findViewById(R.id.popu_surer);
		popu_cancel.setOnClickListener(this);
		popu_surer.setOnClickListener(this);
		popu_ll.setOnClickListener(this);
		
		// Needs a non-empty result list, since get(0) throws otherwise; only the first result is
		// ever shown.
		AppVersionNewstResponseModel.Result result = (AppVersionNewstResponseModel.Result) mRepNewstModel.getResult().get(0);
		if (index == 2) {
			// A genre other than the three handled sets no text, so the layout's default texts
			// stay.
			if (result.getParam_genre().equals("message")) {
				popu_surer.setText("咨询详情");
				popu_view.setVisibility(View.GONE);
				popu_content.setText(result.getMsg_name());
				popu_content2.setText(result.getMsg_intro());
			} else if (result.getParam_genre().equals("prime")) {
				popu_surer.setText("优惠详情");
				popu_view.setVisibility(View.GONE);
				popu_content.setText(result.getMsg_name());
				popu_content2.setText(result.getMsg_intro());
			} else if (result.getParam_genre().equals("question")) {
				popu_surer.setText("立即前往");
				popu_view.setVisibility(View.GONE);
				popu_content.setText(result.getMsg_name());
				popu_content2.setText(result.getMsg_intro());
			}

		} else {
			popu_view.setVisibility(View.VISIBLE);
			popu_surer.setText("下载更新");
			popu_content.setText(result.getMsg_name());
			popu_content2.setText(result.getMsg_intro());
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and used only by the confirm branch; clicks on popu_ll
		// match no case and do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.popu_cancel:
			this.dismiss();
			break;
		case R.id.popu_surer:
			AppVersionNewstResponseModel.Result result = (AppVersionNewstResponseModel.Result) mRepNewstModel.getResult().get(0);
			if (index == 2) {
				String userId = ApplicationVar.getUserId(mContext);
				if (userId.equals("0")) {
					// 未登录时跳转登录页，弹窗保持显示
					intent.setClass(mContext, LoginPwdActivity.class);
					mContext.startActivity(intent);
					break;
				} else if (result.getParam_genre().equals("message")) {
					intent.putExtra("quest", "咨询详情");
					// All three genres build the same URL and differ only in title. For example,
					// msg_id 7 and userId 42 give api_url followed by Question/index?id=7&uid=42.
					intent.putExtra("URL",
							result.getApi_url() + "Question/index?id="
									+ result.getMsg_id() + "&uid=" + userId);
					intent.setClass(mContext, DetailActivity.class);
					mContext.startActivity(intent);
				} else if (result.getParam_genre().equals("prime")) {
					intent.putExtra("quest", "优惠详情");
					intent.putExtra("URL",
							result.getApi_url() + "Question/index?id="
									+ result.getMsg_id() + "&uid=" + userId);
					intent.setClass(mContext, DetailActivity.class);
					mContext.startActivity(intent);
				} else if (result.getParam_genre().equals("question")) {
					intent.setClass(mContext, DetailActivity.class);
					intent.putExtra("quest", "问卷详情");
					intent.putExtra("URL",
							result.getApi_url() + "Question/index?id="
									+ result.getMsg_id() + "&uid=" + userId);
					mContext.startActivity(intent);
				}
			} else {
				// The version string becomes an int by dropping dots, so "2.1.0" gives 210. If the
				// string is null or the parse fails, the value stays 0.
				int versionCodeServer = 0;
				if (result.getApplyversion() != null) {
					try {
						versionCodeServer = Integer.parseInt(result
								.getApplyversion().replace(".", ""));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 获取本地apk版本信息
				PackageManager packageManager = mContext.getPackageManager();
				PackageInfo packageInfo;
				int versionCode = 0;
				try {
					packageInfo = packageManager.getPackageInfo(
							mContext.getPackageName(), 0);
					versionCode = packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();

				}
				// The check is strict, so equal versions do nothing. If the package lookup failed,
				// versionCode stays 0 and only a parsed server value above 0 passes.
				if (versionCodeServer > versionCode) {
					ApplicationVar.VersionVar.isNewstVersion = true;
					if (result.getRenewalofcontent() != null) { // 版本更新信息
						ApplicationVar.VersionVar.details = result.getRenewalofcontent();
					}
					if (result.getApplyversion() != null) { // 下载版本
						ApplicationVar.VersionVar.VersionName = result.getApplyversion();
					}
					if (result.getApplypath() != null) { // 下载地址
						ApplicationVar.VersionVar.downloadPath = result.getApplypath();
					}
					// The download starts only with a path; without one the user sees a network
					// error toast instead.
					if (result.getApplypath() != null) { // 下载地址
						downLoadApk(result.getApplypath());
					} else {
						Toast.makeText(mContext, "网络错误！",

						Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Reached in both modes once the confirm branch finishes, except on the login
			// redirect, which breaks out earlier.
			this.dismiss();
			break;
		}
	}

	/**
	 * Downloads only when external storage is mounted; otherwise the method returns without any
	 * message and isDownload stays unchanged.
	 */
	private void downLoadApk(String downloadurl) {
		// 判断是否有SD卡

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// 启动后台下载服务 UpdateService
			ToastUtil.showMessage(mContext, "通知栏下载中");
			ApplicationVar.isDownload = true;
			Intent updateIntent = new Intent(mContext, UpdateService.class);
			updateIntent.putExtra("downloadurl", downloadurl); // 获取下载地址
			// Passes the string resource id, not the text, for the notification title.
			updateIntent.putExtra("titleId", R.string.app_name); // 显示通知栏的文字
			mContext.startService(updateIntent);
		}

	}
}
