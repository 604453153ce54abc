/*
 * Robolectric tests of background keep-alive. After setKeepLive with enable true, taking the
 * web-app activity off screen starts AbnormalService. The service runs in the foreground on the
 * JPUSHCHANNELID channel, loops a MediaPlayer, and starts ZPushClient with the server, port and
 * alias stored in SharedPreferences, which log in to a local ZPushServer. An activity coming to
 * the front stops the service again. tearDown undoes the process-wide parts in order: the service,
 * the static keepLiveService flag, the client's auto-reconnect and then the client, the server,
 * and finally AppProcess.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.garleno.smarthouse.AppProcess;
import com.garleno.smarthouse.MyPandoraEntryActivity;
import com.garleno.zzwlib.push.AbnormalService;
import com.garleno.zzwlib.push.NotificationChannelUtil;
import com.garleno.zzwlib.push.zpush.ZPushClient;
import com.garleno.zzwlib.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import standin.ZPushServer;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ZPushServer server;
    private ServiceController<AbnormalService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        // A static flag set by setKeepLive; it would otherwise survive into later tests in the
        // same JVM.
        ZLibModule.keepLiveService = false;
        // Switched off before stop, so the client is not left trying to reconnect to a server that
        // is about to close.
        ZPushClient.getInstance().setAutoReConnect(false);
        ZPushClient.getInstance().stop();
        if (server != null) server.close();
        AppProcess.reset();
    }

    @Test
    public void keepAliveRunsWhileNoActivityIsShownAndStartsTheStoredZPush() throws Exception {
        // What JS stored earlier for the own push; it is not running in this process yet.
        server = new ZPushServer();
        SharedPreferencesUtil.savePushServer(app, server.host());
        SharedPreferencesUtil.savePushPort(app, server.port());
        SharedPreferencesUtil.savePushAlias(app, "u200");
        SharedPreferencesUtil.savePushCanStart(app, true);
        // Gives every data source a 1000 ms duration and no preparation delay, so the shadowed
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        JsSide js = new JsSide();
        js.call("setKeepLive", "{\"enable\":true}");
        // Pause and then stop leave no activity shown, which is the moment the service is started.
        js.controller.pause().stop();
        // Robolectric only records the start request, so the service is built and run by hand from
        // that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AbnormalService.class.getName(), started.getComponent().getClassName());

        // startCommand with flags 0 and startId 1.
        service = Robolectric.buildService(AbnormalService.class, started).create().startCommand(0, 1);
        assertEquals(NotificationChannelUtil.JPUSHCHANNELID, shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        // The service's private mMediaPlayer, read through reflection.
        MediaPlayer player = player(service.get());
        long end = System.currentTimeMillis() + 5000;
        // Playback and the push login both finish off the test thread, so both are polled every 20
        // ms for up to 5 s.
        while (!(player.isPlaying() && server.isOnline("u200")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(server.isOnline("u200"));

        // An activity in front stops it.
        Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
        assertEquals(AbnormalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withKeepAliveOffNothingStartsInTheBackground() {
        JsSide js = new JsSide();
        js.call("setKeepLive", "{\"enable\":false}");
        js.controller.pause().stop();
        // No start request was recorded at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static MediaPlayer player(AbnormalService service) throws ReflectiveOperationException {
        Field f = AbnormalService.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(service);
    }
}
