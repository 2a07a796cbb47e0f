/*
 * Keeps one process-wide list of live activities so that all instances of one class, or every
 * activity, can be finished together. BaseActivity adds each instance in onCreate and removes it
 * in onDestroy. The single instance is created on the first getInstance call, and the list holds
 * no duplicates.
 */
package com.cyrelin.wisdombookstore.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity（BaseActivity在onCreate登记、onDestroy移除），可按类关闭或全部关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	private final List<Activity> activityList = new ArrayList<Activity>();

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Registering the same activity twice keeps only one entry.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 移除并关闭（已在关闭中的只移除）
	 */
	public void killActivity(Activity activity) {
		activityList.remove(activity);
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			activity.finish();
		}
	}

	/**
	 * 关闭该类的所有实例
	 */
	public void killActivity(Class<?> cls) {
		// Iterates over a copy because killActivity removes entries from activityList during the
		// loop. Matching is by exact class, so subclasses of cls are not closed.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity.getClass().equals(cls)) {
				killActivity(activity);
			}
		}
	}

	public boolean isActivity(Class<?> cls) {
		for (Activity activity : activityList) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出程序：关闭所有Activity
	 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			killActivity(activity);
		}
	}
}
