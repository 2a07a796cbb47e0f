/*
 * Shows the release notes of the newest version held in ApplicationVar.VersionVar and starts
 * UpdateService to download the package when the button is tapped. The static flag
 * ApplicationVar.isDownload is shared with the service. It is set here before the service starts
 * and cleared by the service when the download ends. While it is set, taps are ignored and the
 * button shows the grey downloading state, also when the screen is reopened mid-download.
 */
package com.cyrelin.wisdombookstore.module.set.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.set.service.UpdateService;

/**
 * 升级界面
 */
public class UpgradeActivity extends BaseActivity {
	private TextView tv_content;
	private TextView tv_download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_upgrade_activity_layout);
		initData();
		initView();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {

		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_download = (TextView) findViewById(R.id.tv_download);
		tv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A download is already running, so a second tap must not start another service.
				if (ApplicationVar.isDownload) {
					return;
				}
				downLoadApk(ApplicationVar.VersionVar.downloadPath);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The button state is rebuilt from the shared flag, because the screen can be reopened
		// while the service is still downloading.
		if (ApplicationVar.isDownload) {
			tv_download.setBackgroundColor(getResources().getColor(R.color.grar_line));
			tv_download.setText("正在下载中");
		} else {
			tv_download.setBackgroundColor(getResources().getColor(R.color.purple));
			tv_download.setText("更新下载（最新版本" + ApplicationVar.VersionVar.VersionName + "）");
		}
		tv_content.setText(ApplicationVar.VersionVar.details);
	}

	/**
	 * The flag is set before the service starts, so a quick second tap already sees it. The
	 * service receives the URL and the app_name string resource id, and it uses that string as the
	 * file name.
	 */
	private void downLoadApk(String downloadurl) {
		tv_download.setBackgroundColor(getResources().getColor(R.color.grar_line));
		tv_download.setText("正在下载中");
		ApplicationVar.isDownload = true;
		Intent updateIntent = new Intent(this, UpdateService.class);
		updateIntent.putExtra("downloadurl", downloadurl);
		updateIntent.putExtra("titleId", R.string.app_name);
		// 启动服务
		startService(updateIntent);
	}

}
