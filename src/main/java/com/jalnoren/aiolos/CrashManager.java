/*
 * Collects crashes from four sources and stores each as a one-line JSON record in its own cache
 * file: Java uncaught exceptions, Lua and Unity errors passed in as strings, and native crashes
 * whose cache path is handed to the JNI library. startup must run first: it initialises the native
 * library, resolves the cache files, puts this singleton in place as the process-wide default
 * uncaught handler while keeping the previous one, and registers itself as the crash listener. On
 * a Java crash, uncaughtException writes a JSON record through handlerJava, then writes a text
 * report of device fields and stack traces to external cache and kills the process.
 * readCrashDataFromCache later merges all stored records into one JSONArray, and clearCrashCache
 * deletes the files. When CrashConfig is disabled, the handlers report an event naming the source
 * instead of writing anything.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.config.CrashConfig;
import com.jalnoren.aiolos.util.FileCache;
import com.jalnoren.aiolos.interfaces.IOnCrashListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏崩溃采集类
 */
public class CrashManager implements IOnCrashListener, Thread.UncaughtExceptionHandler {

    /**
     * cpp
     */
    private final static String CTP_TYPE_CPP = "1";
    /**
     * lua
     */
    private final static String CTP_TYPE_LUA = "2";
    /**
     * java
     */
    private final static String CTP_TYPE_JAVA = "3";
    /**
     * u3d
     */
    private final static String CTP_TYPE_U3D = "4";
    /**
     * Created eagerly during class initialisation, just before the static block below loads the
     * native library, so the library is loaded before any native method can run.
     */
    private static final CrashManager INSTANCE = new CrashManager();
    /**
     * Names resolved through FileCache.getCacheFile in initCache; readCrashDataFromCache parses
     * every line of these files as a separate JSON object.
     */
    private String cppCrashInfoFileName = "cpp_crash_info.cache";
    private String luaCrashInfoFileName = "lua_crash_info.cache";
    private String javaCrashInfoFileName = "java_crash_info.cache";
    private String u3dCrashInfoFileName = "u3d_crash_info.cache";
    /**
     * Null until initCache runs, and stays null if FileCache returns null; readCrashDataFromCache
     * and clearCrashCache skip null files.
     */
    private File cppCrashInfoCacheFile;
    private File luaCrashInfoCacheFile;
    private File javaCrashInfoCacheFile;
    private File u3dCrashInfoCacheFile;
    /**
     * Thread and throwable of the last uncaught crash, kept so defaultUnCaughtExceptionHandler can
     * hand them on later.
     */
    private Thread thread;
    private Throwable exc;
    /**
     * Handler that was installed before startup replaced it; null before startup or if none
     * existed.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    /**
     * Insertion-ordered, so the report lists version fields before Build fields; it persists
     * across calls and a repeated key overwrites its earlier value.
     */
    private Map<String, String> infos = new LinkedHashMap<String, String>();

    static {
        System.loadLibrary("aiolos-native-lib");
    }

    private CrashManager() {

    }

    /**
     * 单例
     */
    public synchronized static CrashManager get() {
        return INSTANCE;
    }

    /**
     * desc:捕获奔溃日志启动 <br>
     */
    public void startup(Application app) {
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.example.kidsgame", "aiolos======游戏崩溃采集开始");
        }
        try {
            // The application context is kept rather than the Application itself, and is later
            // used for the Toast, package lookup and external cache dir.
            mContext = app.getApplicationContext();
            // Must come before initCache, which calls the native initCppCrashCache.
            initNativeLib();
            initCache();
            // The previous handler is captured before replacing it so a crash can still be
            // delegated to it.
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            // Registers this object, so the handler methods below receive crashes; a later call
            // can swap in another listener.
            onCrashListener(this);
        } catch (Exception e) {
            // Any setup failure is printed and swallowed, and the steps after it are skipped, e.g.
            // if initNativeLib throws, no uncaught handler is installed.
            e.printStackTrace();
        }
    }

    /**
     * 初始化缓存文件
     */
    private void initCache() {
        //cpp
        cppCrashInfoCacheFile = FileCache.getCacheFile(mContext, cppCrashInfoFileName);
        // No Java method here writes the cpp file; its path is only handed to native code.
        if (cppCrashInfoCacheFile != null) {
            initCppCrashCache(cppCrashInfoCacheFile.getAbsolutePath());
        }
        //lua
        luaCrashInfoCacheFile = FileCache.getCacheFile(mContext, luaCrashInfoFileName);
        //java
        javaCrashInfoCacheFile = FileCache.getCacheFile(mContext, javaCrashInfoFileName);
        //u3d
        u3dCrashInfoCacheFile = FileCache.getCacheFile(mContext, u3dCrashInfoFileName);
    }

    /**
     * 异常监听
     */
    public void onCrashListener(IOnCrashListener crashListener) {
        mCrashListener = crashListener;
    }

    /**
     * 捕获异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Stored for a later defaultUnCaughtExceptionHandler call.
        this.thread = thread;
        this.exc = ex;
        if (mCrashListener != null) {
            mCrashListener.handlerJava(ex);
        }
        ex.printStackTrace();
        // handleException returns false only for a null throwable, so delegation happens only then
        // and only if a previous handler exists; every other case ends in the kill branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Lets the debug Toast thread show its message for up to three seconds before the
                // process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                if (Aiolos.getInstance().isDebug()) {
                    Log.e("com.example.kidsgame", "【kidsgame-aiolos】error " + e);
                }
            }
            // System.exit(1) follows as a second way to end the process if the kill call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            // 停止程序
            System.exit(1);
        }
    }

    /**
     * 捕获lua异常
     */
    public void caughtLuaError(String error) {
        // A no-op before startup registers a listener; Lua errors are only recorded here, and the
        // process keeps running.
        if (mCrashListener != null) {
            mCrashListener.handlerLua(error);
        }
    }

    /**
     * 捕获u3d异常
     */
    public void caughtU3dError(String error) {
        if (mCrashListener != null) {
            mCrashListener.handlerU3d(error);
        }
    }

    /**
     * 将最近一次捕获的异常交给系统默认处理器处理
     */
    public void defaultUnCaughtExceptionHandler() {
        // Replays the last stored crash; both arguments are null if no uncaught exception has
        // occurred yet.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, exc);
        }
    }


    /**
     * java异常打印输出
     */
    @Override
    public void handlerJava(Throwable e) {
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.example.kidsgame", "aiolos=====捕捉到Java奔溃");
        }
        if (CrashConfig.get().isEnabled()) {
            try {
                // Records only the toString of the cause when there is one, e.g. a
                // RuntimeException wrapping an IOException is stored as the IOException's text,
                // with no stack trace.
                String crashName = (e.getCause() != null ? e.getCause() : e).toString();
                JSONObject crashInfo = new JSONObject();
                crashInfo.put("ctp", CTP_TYPE_JAVA);
                crashInfo.put("cnf", crashName);
                // Appends, so each crash adds a record to the existing file.
                FileCache.write(javaCrashInfoCacheFile, crashInfo.toString(), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With collection disabled, only the source label is reported as an event, and the
            // cache file is left untouched.
            Aiolos.getInstance().recordEvent("8B0C30FD-A82A-79BF-6692-AABCF50B9C1D", "java");
        }
    }

    /**
     * lua异常打印输出
     */
    @Override
    public void handlerLua(String crash) {
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.example.kidsgame", "aiolos====捕捉到Lua奔溃");
        }
        if (CrashConfig.get().isEnabled()) {
            try {
                JSONObject crashInfo = new JSONObject();
                crashInfo.put("ctp", CTP_TYPE_LUA);
                // JSONObject.toString escapes newlines in the message, so a multi-line trace still
                // fits on the single line that readCrashDataFromCache expects.
                crashInfo.put("cnf", crash);
                FileCache.write(luaCrashInfoCacheFile, crashInfo.toString(), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Aiolos.getInstance().recordEvent("8B0C30FD-A82A-79BF-6692-AABCF50B9C1D", "lua");
        }
    }

    /**
     * u3d异常打印输出
     */
    @Override
    public void handlerU3d(String crash) {
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.example.kidsgame", "aiolos====捕捉到u3d奔溃");
        }
        if (CrashConfig.get().isEnabled()) {
            try {
                JSONObject crashInfo = new JSONObject();
                crashInfo.put("ctp", CTP_TYPE_U3D);
                crashInfo.put("cnf", crash);
                FileCache.write(u3dCrashInfoCacheFile, crashInfo.toString(), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The event label here is "unity", while the stored ctp type is the u3d constant.
            Aiolos.getInstance().recordEvent("8B0C30FD-A82A-79BF-6692-AABCF50B9C1D", "unity");
        }
    }

    /**
     * 获取奔溃日志（cpp、lua、java、u3d）
     */
    public JSONArray readCrashDataFromCache() {
        JSONArray result = new JSONArray();
        try {
            List<File> list = new ArrayList<File>();
            // The fixed order cpp, lua, java, u3d sets the order of the result array; records
            // within one file keep their file order.
            if (cppCrashInfoCacheFile != null)
                list.add(cppCrashInfoCacheFile);
            if (luaCrashInfoCacheFile != null)
                list.add(luaCrashInfoCacheFile);
            if (javaCrashInfoCacheFile != null)
                list.add(javaCrashInfoCacheFile);
            if (u3dCrashInfoCacheFile != null)
                list.add(u3dCrashInfoCacheFile);

            for (File file : list) {
                ArrayList<String> lines = FileCache.readLines(file);
                // A missing or empty file contributes nothing.
                if (lines != null && lines.size() > 0) {
                    for (int index = 0; index < lines.size(); index++) {
                        // One malformed line aborts the whole read: the JSONException is rethrown
                        // unchecked and no partial array is returned.
                        result.put(new JSONObject(lines.get(index)));
                    }
                }
            }
        } catch (JSONException ex) {
            // 解析异常不声明直接抛给调用方
            throw CrashManager.<RuntimeException>sneakyThrow(ex);
        }

        // An empty array when no file holds any records.
        return result;
    }

    /**
     * 清理（cpp、lua、java、u3d）奔溃文件
     */
    public void clearCrashCache() {
        // Only the files are removed; the File fields keep their paths, so later writes target the
        // same locations.
        if (cppCrashInfoCacheFile != null) {
            FileCache.delete(cppCrashInfoCacheFile);
        }
        if (luaCrashInfoCacheFile != null) {
            FileCache.delete(luaCrashInfoCacheFile);
        }
        if (javaCrashInfoCacheFile != null) {
            FileCache.delete(javaCrashInfoCacheFile);
        }
        if (u3dCrashInfoCacheFile != null) {
            FileCache.delete(u3dCrashInfoCacheFile);
        }
    }

    /**
     * 记录java奔溃信息
     */
    private boolean handleException(Throwable ex) {
        // The false result makes uncaughtException delegate to the previous handler.
        if (ex == null) {
            return false;
        }
        ex.printStackTrace();
        //调试模式下使用Toast提示异常
        if (Aiolos.getInstance().isDebug()) {
            // A Toast needs a Looper, and the crashing thread may be the main thread, so a new
            // thread prepares its own; Looper.loop keeps it alive until the process is killed.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(mContext, "很抱歉,程序出现异常,请联系RD小哥。", Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
        // 收集设备参数信息
        collectDeviceInfo(mContext);
        // 保存日志文件
        saveCrashInfo2File(ex);
        // True even when saving the report fails, because saveCrashInfo2File catches its own
        // errors.
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Static Build fields are read by reflection with a null receiver; a field whose value is
        // null throws on toString and is skipped alone, while the others are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存错误信息到文件中
     */
    private String saveCrashInfo2File(Throwable ex) {
        // The report is key=value lines from infos followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        //使用StringWriter和PrinterWriter可以将stack trace信息输出到String中，便于保存到文件中,方便追踪
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is also printed as its own trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            // Names have one-second resolution; two reports in the same second share a name, and
            // the second overwrites the first.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = fmt.format(new Date());
            String fileName = time + ".txt";
            // Nothing is written when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                //文件保存的路径
                String path = mContext.getExternalCacheDir() + File.separator + "crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Pruning runs only outside debug mode; debug builds keep every report.
                if (!Aiolos.getInstance().isDebug()) {
                    //日志文件最大保留4份 删掉多余的
                    File[] files = dir.listFiles();
                    // With five or more files, they are sorted newest first and everything from
                    // index four on is deleted, e.g. seven files lose indices 4 to 6, leaving four
                    // plus the new report.
                    if (files.length >= 5) {
                        List<File> fs = new ArrayList<File>(files.length);
                        for (File f : files) {
                            fs.add(f);
                        }
                        Collections.sort(fs, new Comparator() {
                            public int compareFiles(File x, File y) {
                                // A larger lastModified sorts first, giving newest-first order.
                                if (x.lastModified() > y.lastModified()) {
                                    return -1;
                                } else if (x.lastModified() < y.lastModified()) {
                                    return 1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Object object1, Object object2) {
                                return compareFiles((File) object1, (File) object2);
                            }
                        });
                        List<File> list = fs.subList(4, fs.size());
                        for (File f : list) {
                            f.delete();
                        }
                    }
                }
                // The path already ends in "crash/", so the name is appended directly.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes("UTF-8"));
                } finally {
                    fos.close();
                }
            }
            // Returned even when the storage check skipped writing; null is returned only after an
            // exception.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cast to T is erased, so a checked exception escapes without being declared; the
     * RuntimeException return type lets callers write throw, although the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 初加化JNI层环境
     */
    public native void initNativeLib();

    /**
     * 记录cpp奔溃cache存储路径
     */
    public native void initCppCrashCache(String cachePath);

    /**
     * 记录cpp奔溃路径
     */
    public native void cppCrashPath(String version, String gameCode);

    /**
     * 浏览页记录
     */
    public native void viewActivating(String key, String value);

    /**
     * cpp异常测试
     */
    public native String cppExceptionTestMethod();

    /**
     * Set through onCrashListener; null before startup, and each entry point checks it before
     * calling.
     */
    private IOnCrashListener mCrashListener;

}
