/*
 * Serves cross-app sync requests through a ContentProvider whose authority is the configured
 * package name plus ".base.maincontentprovider". Four paths map to codes: "votel" to 1,
 * "synchronized" to 2, "synchronizedall" to 3 and "ping" to 4, and each CRUD method acts only on
 * the codes it handles. A query on votel returns QueryLogic's cursor and schedules a sync, and a
 * query on ping returns an empty cursor as a reachability check. An insert on synchronized runs
 * SyncLogic.sync and then triggers a sync, and an update on synchronizedall runs
 * SyncLogic.syncAll. query, insert and update return null or 0 while SharedSpaceConfig.application
 * is null, and getType and delete do nothing.
 */
package com.jalnoren.sharedspace.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jalnoren.sharedspace.querylogic.QueryLogic;
import com.jalnoren.sharedspace.synchronizedlogic.SyncLogic;
import com.jalnoren.sharedspace.util.Logger;
import com.jalnoren.sharedspace.util.SyncTrigger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainContentProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unmatched URIs make match return NO_MATCH, which lands in each switch's default branch.
     */
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * 内容提供者被创建
     */
    @Override
    public boolean onCreate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCreate()", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Logger.log("====MainContentProvider====", "内容提供者被创建" + SharedSpaceConfig.packageName);
        initUriMatcher();
        return false;
    }

    /**
     * a.添加选举谓词
     * b.添加同步单个应用谓词
     * c.添加同步所有应用谓词
     * d.添加联通性检查谓词
     */
    private void initUriMatcher() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], Void.TYPE).isSupported) {
            // packageName is read once here, so the matcher keeps the value it had when the
            // provider was created; for example, package "x.y" gives authority
            // "x.y.base.maincontentprovider".
            String authority = SharedSpaceConfig.packageName + ".base.maincontentprovider";
            this.uriMatcher.addURI(authority, "votel", 1);
            this.uriMatcher.addURI(authority, "synchronized", 2);
            this.uriMatcher.addURI(authority, "synchronizedall", 3);
            this.uriMatcher.addURI(authority, "ping", 4);
        }
    }

    /**
     * 查询
     *
     * @return 返回查询结果
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "query(Uri,String[],String,String[],String)", new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Calls that arrive before the library has an Application get a null cursor.
        if (SharedSpaceConfig.application == null) {
            return null;
        }
        switch (this.uriMatcher.match(uri)) {
            case 1:
                Logger.log("====MainContentProvider====", "内容提供者已接收,开始查询选举信息");
                cursor = QueryLogic.query(uri, projection, selection, selectionArgs, sortOrder);
                // postDelayed returns at once, so the cursor goes back to the caller and the sync
                // starts about 500 ms later on the shared handler.
                SharedSpaceConfig.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            SyncTrigger.triggerSync();
                        }
                    }
                }, 500);
                break;
            // Codes 2 and 3 are served by insert and update; a query on them, or on any unmatched
            // URI, returns null.
            case 2:
            case 3:
            default:
                cursor = null;
                break;
            case 4:
                Logger.log("====MainContentProvider====", SharedSpaceConfig.packageName + "联通性检查OK");
                // A cursor with one column and no rows; the fact that it is non-null is the whole
                // answer to a ping.
                cursor = new MatrixCursor(new String[]{"ping"});
                break;
        }
        return cursor;
    }

    /**
     * 获取类型
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * 插入
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, "insert(Uri,ContentValues)", new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        if (SharedSpaceConfig.application == null) {
            return null;
        }
        // Only the synchronized path acts, and every branch returns null, so callers get no row
        // Uri back.
        switch (this.uriMatcher.match(uri)) {
            case 2:
                Logger.log("====MainContentProvider====", "内容提供者已接收,开始同步");
                SyncLogic.sync(uri, values);
                // Triggered immediately after the sync, unlike query, which delays it by 500 ms.
                SyncTrigger.triggerSync();
                return null;
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion does nothing through this provider; it always reports 0 rows.
        return 0;
    }

    /**
     * 更新数据
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, "update(Uri,ContentValues,String,String[])", new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (SharedSpaceConfig.application == null) {
            return 0;
        }
        // The selection and its args are passed to syncAll untouched; the return is 0 whether or
        // not anything was synced.
        switch (this.uriMatcher.match(uri)) {
            case 3:
                Logger.log("====MainContentProvider====", "内容提供者已接收,开始同步给所有应用");
                SyncLogic.syncAll(uri, values, selection, selectionArgs);
                return 0;
            default:
                return 0;
        }
    }
}
