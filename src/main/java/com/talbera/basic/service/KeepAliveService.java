/*
 * Runs a persisted periodic JobScheduler job that sends one "data_collection" event per calendar
 * day, once the current hour reaches a random hour picked for that day. scheduleService registers
 * the job. Each run of onStartJob loads the day's state from MMKV under DATA_COLLECTION and starts
 * it fresh when the date has changed. It writes the state back before reporting, so later runs
 * that day find the request flag already set.
 */
package com.talbera.basic.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talbera.basic.bean.DataCollectionBean;
import com.talbera.basic.helper.report.EventTrackingHelper;
import com.talbera.bizlibrary.utils.DateUtil;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.log.Clog;
import com.talbera.libutil.store.MMKVUtil;

import java.util.Random;

public class KeepAliveService extends JobService {

    public static final String TAG = KeepAliveService.class.getSimpleName();

    public static final String DATA_COLLECTION = "data_collection";

    private static final int JOB_ID = 1000;


    /**
     * Cancelling JOB_ID first means repeated calls replace the existing job rather than stacking a
     * second one. Any exception raised while scheduling is caught and printed, not passed to the
     * caller.
     */
    public static void scheduleService(Context context) throws IllegalArgumentException {
        //编写代码给JobScheduler安排一个JobService
        try {
            final JobScheduler scheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            final JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context.getPackageName(), KeepAliveService.class.getName()));
            // A persisted job survives a device reboot, which on Android needs the
            // RECEIVE_BOOT_COMPLETED permission.
            builder.setPersisted(true);
            // 每隔 15 分钟执行一次
            builder.setPeriodic(15* 60 * 1000);
            JobInfo jobInfo = builder.build();
            if (null == jobInfo) {
                return;
            }
            if (null == scheduler) {
                return;
            }
            scheduler.cancel(JOB_ID);
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

    }



    @Override
    public void onCreate() {
        super.onCreate();
        Clog.e(TAG, "KeepAliveService onCreate " + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Clog.e(TAG, "KeepAliveService onDestroy " + this.toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Clog.e(TAG, "KeepAliveService onStartCommand " + this.toString());
        // START_NOT_STICKY tells the system not to recreate the service for this start if it is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Clog.e(TAG, "KeepAliveService onStartJob " + this.toString());

        // On the very first run nothing is stored yet, so a record is created with today's date
        // and a random hour from 0 to 23, then saved.
        DataCollectionBean bean = MMKVUtil.decodeParcelable(DATA_COLLECTION, DataCollectionBean.class);
        if(bean == null){
            bean = new DataCollectionBean();
            bean.setDay(DateUtil.nowToFormat("yyyy-MM-dd"));
            bean.setRandom_hour(new Random().nextInt(24));
            MMKVUtil.encodeParcelable(DATA_COLLECTION,bean);
        }
        String curDay = DateUtil.nowToFormat("yyyy-MM-dd");
        // On a new day a fresh hour is drawn and the flag is cleared. This is only kept in memory
        // and is saved only when a report is sent below.
        if(!curDay.equals(bean.getDay())){
            bean.setRandom_hour(new Random().nextInt(24));
            bean.setDay(curDay);
            bean.setRequest(false);
        }
        // For example, if the random hour is 9, a run at 8:50 does nothing and the first run at
        // 9:00 or later reports. Saving the flag first stops later runs that day from reporting
        // again.
        if(!bean.isRequest() && DateUtil.currentHour() >= bean.getRandom_hour()){
            bean.setRequest(true);
            MMKVUtil.encodeParcelable(DATA_COLLECTION,bean);
            EventTrackingHelper.Companion.reportInfo(DATA_COLLECTION,null);
        }
        try {
            // The work is done synchronously, so the job is marked finished here with
            // needsReschedule set to true. A NullPointerException from this call is swallowed.
            jobFinished(params, true);
        } catch (NullPointerException e) {

        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Clog.e(TAG, "KeepAliveService onStopJob");
        // Returning false asks the system not to reschedule a job that was stopped early.
        return false;
    }
}
