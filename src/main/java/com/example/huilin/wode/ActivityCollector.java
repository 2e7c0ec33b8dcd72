/*
 * Tracks two groups of activities so that each group can be finished at once. One is a static list
 * with static methods; the other is a per-instance list on the lazily created singleton. Each add
 * ignores an activity already in its list. Each finish call finishes the activities not already
 * finishing and then empties that list.
 */
package com.example.huilin.wode;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理两组页面：设置密码流程的页面（addActivity / finishAll），
 * 购物流程的页面（addgouwuActivity / finishgouwu，支付完成后一起关闭）
 */
public class ActivityCollector {

	private static List<Activity> activities = new ArrayList<Activity>();
	private static ActivityCollector instence;
	private List<Activity> gouwuActivities = new ArrayList<Activity>();

	public static ActivityCollector getinstence() {
		if (instence == null) {
			instence = new ActivityCollector();
		}
		return instence;
	}

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void finishAll() {
		// Nothing is removed inside the loop and the list is cleared only afterwards, so iterating
		// never modifies the list.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void addgouwuActivity(Activity activity) {
		if (!gouwuActivities.contains(activity)) {
			gouwuActivities.add(activity);
		}
	}

	public void finishgouwu() {
		for (Activity activity : gouwuActivities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		gouwuActivities.clear();
	}
}
