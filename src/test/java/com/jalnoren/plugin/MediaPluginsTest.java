package com.jalnoren.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.bridge.AlbumBridge;
import com.jalnoren.bridge.CameraBridge;
import com.jalnoren.bridge.RecordHelper;
import com.jalnoren.bridge.SoundHelper;
import com.jalnoren.bridge.VideoListBridge;
import com.jalnoren.bridge.VideoViewBridge;
import com.jalnoren.bridge.YouTubeBridge;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

/**
 * The game's media services, called through their bridges as Lua calls them, with the app started.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPluginsTest {
    private PluginActivity activity;

    @Before
    public void setUp() {
        Cocos2dxLuaJavaBridge.LOG.clear();
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
    }

    private File file(String name, String content) throws Exception {
        File file = new File(App.get().getCacheDir(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    private Intent nextStarted() {
        return shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void soundEffectsPlayPauseResumeAndStop() throws Exception {
        // a sound in the game's assets, and one by its full path
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        assertEquals(1.5f, SoundHelper.getSoundDuration("sound/tap.wav"), 0.001f);
        String path = file("sound/click.ogg", "ogg").getAbsolutePath();
        assertEquals(1.5f, SoundHelper.getSoundDuration(path), 0.001f);
        assertEquals(-1, SoundHelper.playSound("res/sound/missing.ogg", false));

        int first = SoundHelper.playSound("sound/tap.wav", true);
        int second = SoundHelper.playSound(path, false);
        assertTrue(first > 0 && second != first);
        assertTrue(SoundHelper.isSoundPlaying(first));
        SoundHelper.pauseSound(first);
        assertFalse(SoundHelper.isSoundPlaying(first));
        SoundHelper.resumeSound(first);
        assertTrue(SoundHelper.isSoundPlaying(first));
        SoundHelper.pauseAllSound();
        assertFalse(SoundHelper.isSoundPlaying(first) || SoundHelper.isSoundPlaying(second));
        SoundHelper.resumeAllSound();
        assertTrue(SoundHelper.isSoundPlaying(second));
        SoundHelper.stopSound(second);
        assertFalse(SoundHelper.isSoundPlaying(second));
        SoundHelper.stopAllSound();
        assertFalse(SoundHelper.isSoundPlaying(first));
    }

    @Test
    public void voiceIsRecordedPausedStoppedSavedAndCleared() {
        assertFalse(RecordHelper.hasRecord());
        RecordHelper.startRecord();
        assertTrue(RecordHelper.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecordHelper.pauseRecord();
        assertFalse(RecordHelper.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2f, RecordHelper.getRecordTime(), 0.01f);

        RecordHelper.stopRecord(new File(App.get().getFilesDir(), "voice/kid.aac").getAbsolutePath());
        assertTrue(RecordHelper.hasRecord());
        RecordHelper.saveRecord();
        RecordHelper.clearRecord();
        assertFalse(RecordHelper.hasRecord());
        RecordHelper.resetRecord();
        assertEquals(0f, RecordHelper.getRecordTime(), 0.001f);
    }

    @Test
    public void pictureIsPickedFromTheAlbumAndHandedToTheGame() throws Exception {
        AlbumBridge.openAlbum();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = file("picked.jpg", "jpeg-bytes");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String call = Cocos2dxLuaJavaBridge.LOG.get(Cocos2dxLuaJavaBridge.LOG.size() - 1);
        assertTrue(call, call.startsWith("ALBUM_CALLBACK(ALBUM_OK|"));
        File copy = new File(call.substring("ALBUM_CALLBACK(ALBUM_OK|".length(), call.length() - 1));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));

        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(Cocos2dxLuaJavaBridge.LOG.contains("ALBUM_CALLBACK(ALBUM_CANCEL|)"));

        AlbumBridge.closeAlbum();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gamePictureIsSavedToTheAlbum() throws Exception {
        File picture = new File(App.get().getCacheDir(), "drawing.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumBridge.loadAlbum(picture.getAbsolutePath());
        ShadowContentResolver resolver = shadowOf(App.get().getContentResolver());
        assertEquals("drawing.png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // the picture was written: no longer pending
        assertEquals(Integer.valueOf(0), resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }

    @Test
    public void cameraReportsItsAvailability() {
        assertFalse(CameraBridge.isCameraAvailable());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        assertTrue(CameraBridge.isCameraAvailable());
        assertEquals(1, CameraBridge.getCameraCount());
        CameraBridge.startPreview();
        CameraBridge.setZoom(2);
        CameraBridge.stopPreview();
        assertFalse(CameraBridge.isFlashOn());
    }

    private String playedIn(Intent intent) {
        IqiyiVideoActivity screen = Robolectric.buildActivity(IqiyiVideoActivity.class, intent).setup().get();
        VideoView view = (VideoView) ((FrameLayout) ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return shadowOf(view).getVideoURIString();
    }

    @Test
    public void videosPlayInTheVideoScreen() throws Exception {
        VideoViewBridge.playLocalVideo("/sdcard/movies/bath.mp4");
        assertEquals("file:///sdcard/movies/bath.mp4", playedIn(nextStarted()));
        VideoViewBridge.playBoxMovie("http://pic.kidsapp.example/box/7.mp4", 1);
        assertEquals("http://pic.kidsapp.example/box/7.mp4", playedIn(nextStarted()));

        File folder = file("songs/b.mp4", "b").getParentFile();
        file("songs/a.mp4", "a");
        VideoListBridge.playVideoList(folder.getAbsolutePath(), "儿歌", "", "", "song");
        Intent list = nextStarted();
        assertEquals(Arrays.asList(new File(folder, "a.mp4").getAbsolutePath(), new File(folder, "b.mp4").getAbsolutePath()),
                list.getStringArrayListExtra("urls"));
    }

    @Test
    public void categoryListComesFromTheServer() throws Exception {
        Backend.start();
        VideoListBridge.playCategoryVideoList("1", "song");
        Intent[] list = new Intent[1];
        Wait.until(() -> (list[0] = nextStarted()) != null);
        assertEquals(Arrays.asList("http://pic.kidsapp.example/video/wash.mp4", "http://pic.kidsapp.example/video/teeth.mp4"),
                list[0].getStringArrayListExtra("urls"));
    }

    @Test
    public void youTubeStandInPlaysNothing() {
        YouTubeBridge.playVideo("kids-song");
        assertFalse(YouTubeBridge.isPlaying());
        YouTubeBridge.release();
    }
}
