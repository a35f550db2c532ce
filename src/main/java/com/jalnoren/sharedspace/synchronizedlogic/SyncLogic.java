package com.jalnoren.sharedspace.synchronizedlogic;

import android.content.ContentValues;
import android.net.Uri;

import com.jalnoren.sharedspace.SharedDataManager;
import com.jalnoren.sharedspace.util.SyncTrigger;

/**
 * 接收其它应用发来的共享数据
 */
public class SyncLogic {
    /**
     * 单个应用发来的数据，较新时采用
     */
    public static boolean sync(Uri uri, ContentValues values) {
        Long updateTime = values.getAsLong("updateTime");
        return updateTime != null && SharedDataManager.getInstance().merge(values.getAsString("data"), updateTime);
    }

    /**
     * 采用较新的数据后再同步给所有应用
     */
    public static void syncAll(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (sync(uri, values)) {
            SyncTrigger.triggerSync();
        }
    }
}
