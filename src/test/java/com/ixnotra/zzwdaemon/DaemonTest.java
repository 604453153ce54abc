/*
 * Tests the keep-alive daemon and the download cancel receiver through broadcasts and services run
 * in Robolectric. The daemon test follows one path: KeepLiveManager.initialize names the work
 * service, then a boot broadcast, the watchdog service scheduling a job, the job restarting the
 * work service, and the work service playing audio. After that, the cancel broadcast and the
 * keep_live preference switched off must stop any further starts. Service starts are read one at a
 * time from the application's started-service queue. tearDown cancels the job and clears static
 * state so the next test starts as a fresh process would.
 */
package com.ixnotra.zzwdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.download.library.DownloadTaskManager;
import com.download.library.NotificationCancelReceiver;
import com.garleno.smarthouse.AppProcess;
import com.ixnotra.zzwdaemon.receice.WakeUpReceiver;
import com.ixnotra.zzwdaemon.service.AbnormalService;
import com.ixnotra.zzwdaemon.service.JobSchedulerService;
import com.ixnotra.zzwdaemon.service.XiaoQiangService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import keeplive.daemon.core.KeepLiveManager;

@RunWith(RobolectricTestRunner.class)
public class DaemonTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The job and the keep-alive flag are static state, so they would carry into the next test
        // without this.
        XiaoQiangService.cancelJobAlarmSub();
        KeepLiveManager.initialized = false;
        AppProcess.reset();
    }

    private void broadcast(Intent intent) {
        // Delivery is queued on the main looper; idling it runs the receiver before anything is
        // asserted.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStartedService() {
        // Takes the next intent from the queue of started services, so each call consumes one
        // start; null when the queue is empty.
        Intent i = shadowOf(app).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void daemonKeepsItsServiceAliveUntilCancelled() throws Exception {
        KeepLiveManager.initialize(app, AbnormalService.class, 60000);
        // Boot: the work service starts.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, WakeUpReceiver.WakeUpAutoStartReceiver.class));
        assertEquals(AbnormalService.class.getName(), nextStartedService());

        // The watchdog schedules the job and starts the silent player service.
        Robolectric.buildService(XiaoQiangService.class).create().startCommand(0, 1);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // The job scheduled first must run JobSchedulerService.
        assertEquals(JobSchedulerService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        assertEquals(AbnormalService.class.getName(), nextStartedService());
        // The job starts the work service again.
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(AbnormalService.class.getName(), nextStartedService());

        // Every data source reports a 1000 ms duration and no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AbnormalService player = Robolectric.buildService(AbnormalService.class).create().startCommand(0, 1).get();
        Field f = AbnormalService.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        // The service's private player, read by reflection to see whether it is playing.
        MediaPlayer mp = (MediaPlayer) f.get(player);
        // Playback can start a little later, so this polls every 20 ms for up to 3 s.
        long end = System.currentTimeMillis() + 3000;
        while (!mp.isPlaying() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(mp.isPlaying());

        // The cancel action ends the job; with keep-alive switched off nothing starts any more.
        broadcast(new Intent("com.ixnotra.zzwdaemon.CANCEL_JOB_ALARM_SUB").setClass(app, WakeUpReceiver.class));
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        // Empties the queue of earlier starts so the null check below sees only what the last
        // broadcast starts.
        while (nextStartedService() != null) { }
        // Switches keep-alive off in the preferences file the daemon reads, before waking the
        // receiver again.
        app.getSharedPreferences("mmkv_zzw", Context.MODE_PRIVATE).edit().putBoolean("keep_live", false).commit();
        broadcast(new Intent().setClass(app, WakeUpReceiver.class));
        assertNull(nextStartedService());
    }

    @Test
    public void theDownloadNotificationsCancelStopsThatDownload() {
        FutureTask<Void> download = new FutureTask<>(() -> null);
        // The task is registered under its URL, which the cancel broadcast passes back as its TAG
        // extra.
        DownloadTaskManager.getInstance().add("https://files.example/app.apk", download);
        broadcast(new Intent("com.download.cancelled").setClass(app, NotificationCancelReceiver.class)
                .putExtra("TAG", "https://files.example/app.apk"));
        // The receiver must find the task by that URL and cancel it.
        assertTrue(download.isCancelled());
    }
}
