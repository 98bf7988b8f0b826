/*
 * Each start shows pushes through ADSDK and then finds the earliest upcoming listed hour. It sets
 * a wake-up alarm that starts this same service again, so the service reschedules itself one alarm
 * at a time. When the list yields no hour, no alarm is set and the chain stops.
 */
package mobi.zendanix.sdk.ad.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 推送服务：每次启动时获取推送，并按推送时刻表（逗号分隔的小时）安排下一次启动
 */
public class PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ADSDK sdk = ADSDK.getInstance(this);
		sdk.showPush();

		long next = nextPushTime(sdk.getPushTimeList(), System.currentTimeMillis());
		if (next > 0) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The same request code and intent are used every time, so a new alarm replaces the
			// pending one rather than adding a second.
			alarmManager.set(AlarmManager.RTC_WAKEUP, next,
					PendingIntent.getService(this, 0, new Intent(this, PushService.class), 0));
		}
		// Not sticky: a killed process is not restarted by the system, and the next start comes
		// from the alarm instead.
		return START_NOT_STICKY;
	}

	/**
	 * The first listed hour after now, today or tomorrow; 0 when the list names no hour.
	 */
	static long nextPushTime(String pushTimeList, long now) {
		long next = 0;
		if (!StringUtil.isEmpty(pushTimeList)) {
			for (String hour : pushTimeList.split(",")) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(now);
				// Example: with list "9,21" at 10:30, hour 9 gives 9:00 today, already past, so
				// tomorrow 9:00. Hour 21 gives 21:00 today, which is earlier, so it wins.
				calendar.set(Calendar.HOUR_OF_DAY, StringUtil.toInt(hour));
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Using <= moves an hour equal to now to tomorrow, keeping the alarm strictly in
				// the future.
				if (calendar.getTimeInMillis() <= now) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}
				// A next of 0 marks that no hour has been chosen yet, so the first hour is always
				// taken.
				if (next == 0 || calendar.getTimeInMillis() < next) {
					next = calendar.getTimeInMillis();
				}
			}
		}
		return next;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
