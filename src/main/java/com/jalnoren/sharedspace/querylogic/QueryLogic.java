package com.jalnoren.sharedspace.querylogic;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jalnoren.sharedspace.SharedDataManager;
import com.jalnoren.sharedspace.base.SharedSpaceConfig;

/**
 * 选举信息：本应用的包名、数据修改时间与数据，修改时间最新的应用胜出
 */
public class QueryLogic {
    public static Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"packageName", "updateTime", "data"});
        cursor.addRow(new Object[]{SharedSpaceConfig.packageName, SharedDataManager.getInstance().getUpdateTime(),
                SharedDataManager.getInstance().getAll()});
        return cursor;
    }
}
