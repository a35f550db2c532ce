package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bridge.ParentCenterHelper;
import com.jalnoren.plugin.account.common.AccountHelper;
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean;
import com.jalnoren.plugin.parentcenter.cache.CourseFile;
import com.jalnoren.plugin.parentcenter.dialog.BirthdayPickerDialog;
import com.jalnoren.plugin.parentcenter.dialog.HomeUpdateBabyInfoDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.GuideActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.util.SpUtils;
import com.ralbetec.jalnoren.PluginActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import backend.Backend;

/**
 * The parent center and the account through ParentCenterHelper as Lua calls it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {
    static final String USER = "{\"userinfo\":[{\"phone\":\"13800000000\",\"is_pay\":\"0\",\"setting_type\":\"0\","
            + "\"time_setting\":{\"everyday\":{\"use_time\":\"30\",\"rest_time\":\"10\"},\"workday\":{\"use_time\":\"30\",\"rest_time\":\"10\"},"
            + "\"weekend\":{\"use_time\":\"40\",\"rest_time\":\"10\"}},\"rest_reminder\":{\"night\":{\"status\":\"0\",\"getup_time\":\"07:00\","
            + "\"sleep_time\":\"21:00\"},\"alarm\":{\"status\":\"1\",\"brush_time\":\"20:00\",\"eat_time\":\"12:00\",\"lunch_time\":\"13:00\"},"
            + "\"sitting\":{\"status\":\"1\"}},\"user_baby\":[{\"birthday\":1577836800,\"sex\":\"1\",\"name\":\"豆豆\"}]}],"
            + "\"devicelist\":[{\"ident\":\"pad-1\",\"device_id\":\"pad-1\",\"device_name\":\"平板\"}]}";
    private ActivityController<PluginActivity> controller;
    private PluginActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() {
        SpUtils.putString("PC_NightRest", "0"); // any time of day
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(PluginActivity.class).setup();
        activity = controller.get();
        // the account lives as long as the process: start each test signed out, with no baby stored
        AccountHelper.INSTANCE.removeUserData();
        AccountHelper.INSTANCE.initData();
        App.get().lastTime = 0;
        Cocos2dxLuaJavaBridge.LOG.clear();
    }

    @After
    public void tearDown() {
        App.useKeyChain = false;
    }

    @SuppressWarnings("unchecked")
    private static void serverKnowsUser() {
        ((Map<String, Object>) Backend.CONFIG.get("users")).put("13800000000", new Gson().fromJson(USER, Map.class));
    }

    @Test
    public void parentCenterOpensTheGuideFirstThenItselfAndTellsTheGameOnReturn() {
        ParentCenterHelper.showParentCenter("1");
        Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_start).performClick();
        Intent center = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ParentCenterActivity.class.getName(), center.getComponent().getClassName());
        assertTrue((center.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // a tap within half a second of the last one is ignored; after it the guide is not shown again
        App.get().lastTime = System.currentTimeMillis();
        ParentCenterHelper.showParentCenter("1");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        App.get().lastTime = 0;
        ParentCenterHelper.showParentCenter("1");
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ParentCenterActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(8404, opened.requestCode);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Cocos2dxLuaJavaBridge.LOG.toString(), Cocos2dxLuaJavaBridge.LOG.contains("PARENT_CENTER_CALLBACK()"));
    }

    @Test
    public void parentCenterTabsShowTheInformationAndCleanDownloadedPackages() throws Exception {
        File downloads = new File(AppConfig.Paths.downloadDir);
        new File(downloads, "bath").mkdirs();
        java.nio.file.Files.write(new File(downloads, "bath/scene.json").toPath(), new byte[2048]);
        java.nio.file.Files.write(new File(downloads, "song.zip").toPath(), new byte[1024]);
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TextView version = center.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_version);
        assertEquals("版本号1.0_1", version.getText().toString());
        center.findViewById(com.jalnoren.plugin.parentcenter.R.id.rl_wechat).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the WeChat account

        android.support.design.widget.TabLayout tabs = center.findViewById(com.jalnoren.plugin.parentcenter.R.id.tab_layout);
        tabs.getTabAt(1).select();
        android.support.v7.widget.RecyclerView list = center.findViewById(com.jalnoren.plugin.parentcenter.R.id.recy_view);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount()); // sizes, then the two packages
        android.widget.CheckBox song = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof android.widget.CheckBox && ((TextView) list.getChildAt(i)).getText().toString().startsWith("song.zip")) {
                song = (android.widget.CheckBox) list.getChildAt(i);
            }
        }
        song.performClick();
        TextView clean = center.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_delete);
        assertTrue(clean.getText().toString(), clean.getText().toString().startsWith("一键清理(1个"));
        center.findViewById(com.jalnoren.plugin.parentcenter.R.id.rel_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !new File(downloads, "song.zip").exists() && list.getAdapter().getItemCount() == 2);
        assertTrue(new File(downloads, "bath/scene.json").isFile());
    }

    @Test
    public void parentCenterNeedsStorageAndAsksForIt() {
        shadowOf(App.get()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ParentCenterHelper.showParentCenter("1");
        // no parent center: the permission is asked for instead
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void accountQuestionsAnswerFromTheStoredUser() throws Exception {
        assertFalse(ParentCenterHelper.isLogin());
        assertNull(ParentCenterHelper.getUserInfo());
        assertEquals(-1, ParentCenterHelper.getBabyAge());
        serverKnowsUser();
        AccountHelper.INSTANCE.saveOrUpdateLoginInfo(new Gson().fromJson(USER, LoginInfoBean.class));
        assertTrue(ParentCenterHelper.isLogin());
        assertEquals("13800000000", ParentCenterHelper.getUserInfo().phone);
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(1577836800000L);
        assertTrue(ParentCenterHelper.getBabyAge() >= Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR) - 1);
        assertTrue(ParentCenterHelper.openSittingTip());
        assertTrue(ParentCenterHelper.openBabyAlarm());
        assertEquals("40", SpUtils.getString("PC_PR_Weekend_UseTime", ""));
        // the server's check of the user brings its online devices
        ParentCenterHelper.updateUser();
        Wait.until(() -> ParentCenterHelper.getDeviceList() != null);
        assertEquals("平板", ParentCenterHelper.getDeviceList().get(0).device_name);

        ParentCenterHelper.offDevice("1", "pad-1", "pad-1", "平板");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "已下线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pad-1", Backend.REQUESTS.get("/User/offDevice/flag/1").get("off_ident"));
        assertTrue(ParentCenterHelper.getDeviceList().isEmpty());

        // logging out clears the user and the parent center's keys
        AccountHelper.INSTANCE.loginOut();
        Wait.until(() -> !ParentCenterHelper.isLogin());
        assertFalse(ParentCenterHelper.openSittingTip());
        assertEquals("", SpUtils.getString("PC_User", ""));
    }

    @Test
    public void loginPromptAsksTheSignInServiceWhichRefuses() throws Exception {
        ParentCenterHelper.toLogin("1");
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText phone = find(prompt, EditText.class, 0);
        EditText code = find(prompt, EditText.class, 1);
        Button login = find(prompt, Button.class, 1);
        TextView message = find(prompt, TextView.class, 1); // after the title
        login.performClick();
        assertEquals("请输入手机号和验证码", message.getText().toString());
        phone.setText("13800000000");
        code.setText("1234");
        login.performClick();
        Wait.until(() -> "登录服务暂不可用".equals(message.getText().toString()));
        assertFalse(ParentCenterHelper.isLogin());
        assertTrue(prompt.isShowing());
    }

    /** the index-th view of that type in the dialog, in layout order */
    private static <T> T find(Dialog dialog, Class<T> type, int index) {
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        java.util.List<T> found = new java.util.ArrayList<>();
        for (android.view.View view : views) {
            if (type == view.getClass()) {
                found.add(type.cast(view));
            }
        }
        return found.get(index);
    }

    private static void collect(android.view.View view, java.util.List<android.view.View> views) {
        views.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void playTimeGoesToThePersonalizedScheduleWhichTheGameReads() {
        App.useKeyChain = true; // the start found the storage permission
        CourseFile.INSTANCE.initialize(); // as the store does when first used with it
        String self = App.get().getPackageName();
        CourseFile.INSTANCE.savePersonalizedCourse(new Gson().fromJson("{\"list\":[{\"appKey\":\"" + self
                + "\",\"time\":10},{\"appKey\":\"com.ralbetec.story\",\"time\":0}]}", PersonalizedCourseBean.class));
        controller.pause().resume();
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(60));
        ParentCenterHelper.setApplicationBroughtToBackground(true); // the time so far is kept
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1000)); // in the background: not counted
        ParentCenterHelper.setApplicationBroughtToBackground(false);
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(30));
        ParentCenterHelper.exitGameEvents(); // leaving the game records the end
        ParentCenterHelper.updateTakeEffect("com.ralbetec.story");
        String schedule = ParentCenterHelper.getPersonalizedSchedule();
        assertTrue(schedule, schedule.contains("{\"appKey\":\"" + self + "\",\"time\":100}"));
        assertTrue(schedule, schedule.contains("{\"appKey\":\"com.ralbetec.story\",\"time\":0,\"takeEffect\":\"1\"}"));
    }

    @Test
    public void reminderVideosAreLookedUpWhereTheyAreUnpacked() throws Exception {
        assertTrue(ParentCenterHelper.needDownLoadZip());
        assertEquals("", ParentCenterHelper.getEatPath());
        File dir = new File(AppConfig.Paths.externalDir, "remind");
        dir.mkdirs();
        for (String name : new String[]{"eat", "siesta", "sitting", "brush"}) {
            assertTrue(new File(dir, name + ".mp4").createNewFile() || new File(dir, name + ".mp4").isFile());
        }
        assertFalse(ParentCenterHelper.needDownLoadZip());
        assertEquals(new File(dir, "brush.mp4").getPath(), ParentCenterHelper.getBrushPath());
        assertEquals(new File(dir, "siesta.mp4").getPath(), ParentCenterHelper.getSiestaPath());
        assertEquals(new File(dir, "sitting.mp4").getPath(), ParentCenterHelper.getSittingPath());
    }

    @Test
    public void firstRunBabyInfoSetsTheBirthdaySexAndPlayTime() {
        assertEquals("1", ParentCenterHelper.showUpdateBabyInfoDialog());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeUpdateBabyInfoDialog.class.getName(), open.getComponent().getClassName());
        assertEquals("0", ParentCenterHelper.showUpdateBabyInfoDialog()); // offered once

        HomeUpdateBabyInfoDialog screen = Robolectric.buildActivity(HomeUpdateBabyInfoDialog.class, open).setup().get();
        int id = com.jalnoren.plugin.parentcenter.R.id.tv_baby_save;
        screen.findViewById(id).performClick();
        TextView tip = screen.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_baby_tip);
        assertEquals("请填写宝宝生日", tip.getText().toString()); // an empty birthday is refused
        assertFalse(screen.isFinishing());

        screen.findViewById(com.jalnoren.plugin.parentcenter.R.id.et_baby_birthday).performClick();
        BirthdayPickerDialog picker = (BirthdayPickerDialog) ShadowDialog.getLatestDialog();
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        picker.updateDate(twoYearsAgo.get(Calendar.YEAR), twoYearsAgo.get(Calendar.MONTH), 1);
        picker.getButton(BirthdayPickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.jalnoren.plugin.parentcenter.R.id.lin_baby_male).performClick();
        screen.findViewById(id).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("20", SpUtils.getString("PC_Daily_UseTime", "")); // under three: the shorter time
        assertEquals("1", AccountHelper.INSTANCE.getBabyInfo().sex);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxLuaJavaBridge.LOG.toString(), Cocos2dxLuaJavaBridge.LOG.contains("CLOSE_UPDATEBABYINFODIALOG_CALLBACK()"));

        // closed without saving: what was saved stays
        screen = Robolectric.buildActivity(HomeUpdateBabyInfoDialog.class, open).setup().get();
        screen.findViewById(com.jalnoren.plugin.parentcenter.R.id.lin_baby_female).performClick();
        screen.findViewById(com.jalnoren.plugin.parentcenter.R.id.img_baby_close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("1", AccountHelper.INSTANCE.getBabyInfo().sex);
    }
}
