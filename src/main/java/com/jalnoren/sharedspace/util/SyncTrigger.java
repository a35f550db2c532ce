package com.jalnoren.sharedspace.util;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.jalnoren.sharedspace.SharedDataManager;
import com.jalnoren.sharedspace.base.SharedSpaceConfig;

import java.util.List;

/**
 * 把本应用的共享数据发给其它装有共享空间的应用
 */
public class SyncTrigger {
    private static final String SUFFIX = ".base.maincontentprovider";
    // 已同步过的数据修改时间，未再修改时不重复同步
    private static long syncedTime = -1;

    public static void triggerSync() {
        if (SharedSpaceConfig.application == null || SharedDataManager.getInstance().getUpdateTime() == syncedTime) {
            return;
        }
        syncedTime = SharedDataManager.getInstance().getUpdateTime();
        PackageManager pm = SharedSpaceConfig.application.getPackageManager();
        List<ProviderInfo> providers = pm.queryContentProviders(null, 0, 0);
        if (providers == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", SharedDataManager.getInstance().getAll());
        values.put("updateTime", SharedDataManager.getInstance().getUpdateTime());
        for (ProviderInfo provider : providers) {
            String authority = provider.authority;
            // 只发给与本应用签名相同的应用
            if (authority != null && authority.endsWith(SUFFIX) && !authority.equals(SharedSpaceConfig.packageName + SUFFIX)
                    && pm.checkSignatures(SharedSpaceConfig.application.getPackageName(), provider.packageName) == PackageManager.SIGNATURE_MATCH) {
                try {
                    SharedSpaceConfig.application.getContentResolver().insert(Uri.parse("content://" + authority + "/synchronized"), values);
                    Logger.log("====SyncTrigger====", "同步到" + authority);
                } catch (Exception e) {
                    Logger.log("====SyncTrigger====", "同步失败" + authority);
                }
            }
        }
    }
}
