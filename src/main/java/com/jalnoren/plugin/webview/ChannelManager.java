/*
 * Fetches the channel list over Retrofit and decrypts each item's url with the secret key the
 * server returns. It then downloads the app icons and the focus icons one item at a time in two
 * parallel chains. Each chain persists its list as JSON in KeyChain under "boxc.b" once it has
 * walked the whole list. buildBoxDataJson reads both stored lists back, moves up to two installed
 * favourite apps to fixed slots, and serializes the result. It returns non-empty output only after
 * both chains of an earlier requestChannels have finished and saved. CryptoUtils.keySuffix is
 * static state that convertUrl overwrites on every call.
 */
package com.jalnoren.plugin.webview;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.plugin.webview.api.ServiceHolder;
import com.jalnoren.plugin.webview.bean.BaseRespBean;
import com.jalnoren.plugin.webview.bean.BoxDataBean;
import com.jalnoren.plugin.webview.bean.ChannelAppBean;
import com.jalnoren.plugin.webview.bean.ChannelBean;
import com.jalnoren.plugin.webview.bean.ChannelFocusBean;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.CryptoUtils;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.download.DownloadManager2;
import com.jalnoren.util.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class ChannelManager {

    private static ChannelManager instance;

    private ChannelManager() {

    }

    /**
     * Lazily creates the single instance, rechecking under the class lock so that concurrent first
     * calls build only one.
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" unless both stored lists exist. If the app list parses to null or empty, only the
     * focus list is set and applist stays unset in the JSON.
     */
    public String buildBoxDataJson() {
        BoxDataBean boxDataBean = new BoxDataBean();
        String jsonFocus = KeyChain.getInstance().getKeyChain("boxc.b", "BOX_CHANNEL_FOCUS_DATA");
        String jsonApp = KeyChain.getInstance().getKeyChain("boxc.b", "BOX_CHANNEL_APP_DATA");
        if (!(TextUtils.isEmpty(jsonFocus) || TextUtils.isEmpty(jsonApp))) {
            List<ChannelFocusBean> beanList = new Gson().fromJson(jsonFocus, new TypeToken<List<ChannelFocusBean>>() {
            }.getType());
            boxDataBean.setFocuslist(beanList);
            List<ChannelAppBean> beanList2 = new Gson().fromJson(jsonApp, new TypeToken<List<ChannelAppBean>>() {
            }.getType());
            if (beanList2 != null && !beanList2.isEmpty()) {
                List<String> datas = BoxBridge.getEnjoyDatas();
                Logger.info("enjoyDatas:" + new Gson().toJson(datas));
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                // Drop the running app itself from the channel list
                for (ChannelAppBean channelAppBean : beanList2) {
                    if (channelAppBean.getApp_key().equals(App.get().packageName)) {
                        beanList2.remove(channelAppBean);
                        // Removing inside a for-each loop would throw
                        // ConcurrentModificationException on the next step, so the loop stops at
                        // once. Only the first entry matching the running package is dropped.
                        break;
                    }
                }
                // Favourites are taken in the order BoxBridge returns them. Empty keys, the
                // running app and apps that are not installed are skipped.
                if (!datas.isEmpty()) {
                    // Pick up to two installed favourite apps
                    ChannelAppBean channelAppBeanEnjoy1 = null;
                    ChannelAppBean channelAppBeanEnjoy2 = null;
                    for (String mKey : datas) {
                        if (TextUtils.isEmpty(mKey)) {
                            continue;
                        }
                        if (mKey.equals(App.get().packageName)) {
                            continue;
                        }
                        if (!ApkUtil.isAppInstalled(mKey)) {
                            continue;
                        }
                        // If a favourite already appears in the channel list, that existing entry
                        // takes the next free slot and no new entry is built for it.
                        boolean isExist = true;
                        for (ChannelAppBean channelAppBean : beanList2) {
                            if (mKey.equals(channelAppBean.getApp_key())) {
                                if (channelAppBeanEnjoy1 == null) {
                                    channelAppBeanEnjoy1 = channelAppBean;
                                } else if (channelAppBeanEnjoy2 == null) {
                                    channelAppBeanEnjoy2 = channelAppBean;
                                }
                                if (isExist) {
                                    isExist = false;
                                }
                            }
                        }
                        // A favourite that is absent from the channel list gets a new entry built
                        // from its installed label. Its icon is looked up in
                        // AppConfig.Paths.iconDir, not the channel icon directory, and the entry
                        // is kept only if it has a label and that icon file exists.
                        if (isExist) {
                            ChannelAppBean channelAppBean = new ChannelAppBean();
                            channelAppBean.setApp_key(mKey);
                            channelAppBean.setApp_name(getAppName(mKey));
                            channelAppBean.setLogoPath(AppConfig.Paths.iconDir);
                            if (TextUtils.isEmpty(channelAppBean.getApp_name())) {
                                continue;
                            } else if (channelAppBean.getApp_name().endsWith("-星光童趣")) {
                                channelAppBean.setApp_name(channelAppBean.getApp_name().replace("-星光童趣", ""));
                            }
                            File path = new File(channelAppBean.getLogoPath() + "/" + mKey + ".png");
                            if (!path.exists()) {
                                continue;
                            }

                            if (channelAppBeanEnjoy1 == null) {
                                Logger.info("enjoyDatas app1 " + new Gson().toJson(channelAppBean));
                                channelAppBeanEnjoy1 = channelAppBean;
                            } else if (channelAppBeanEnjoy2 == null) {
                                Logger.info("enjoyDatas app2 " + new Gson().toJson(channelAppBean));
                                channelAppBeanEnjoy2 = channelAppBean;
                            }
                        }
                        // Once both slots are filled, the remaining favourites are ignored.
                        if (channelAppBeanEnjoy1 != null && channelAppBeanEnjoy2 != null) {
                            break;
                        }
                    }
                    // Favourites go first and fourth; their duplicates in the list are skipped
                    List<ChannelAppBean> channelAppBeans = new ArrayList<>();
                    // The first favourite goes in front. The second is inserted when the output
                    // reaches three items, and list entries equal to either favourite are skipped.
                    // Example: list [A,B,C,D,E], favourite 1 = C (in the list), favourite 2 = X
                    // (new) gives [C,A,B,X,D,E]. With the list [A] and the same favourites, the
                    // output never reaches three items, so the result is [C,A] and X is left out.
                    for (int i = 0; i < beanList2.size(); i++) {
                        boolean isAdd = false;
                        if (channelAppBeanEnjoy1 != null) {
                            if (channelAppBeans.size() == 0) {
                                channelAppBeans.add(channelAppBeanEnjoy1);
                            }
                            isAdd = beanList2.get(i).getApp_key().equals(channelAppBeanEnjoy1.getApp_key());
                        }
                        if (channelAppBeanEnjoy2 != null) {
                            if (channelAppBeans.size() == 3) {
                                channelAppBeans.add(channelAppBeanEnjoy2);
                            }
                            if (!isAdd) {
                                isAdd = beanList2.get(i).getApp_key().equals(channelAppBeanEnjoy2.getApp_key());
                            }
                        }
                        if (!isAdd) {
                            channelAppBeans.add(beanList2.get(i));
                        }
                    }
                    boxDataBean.setApplist(channelAppBeans);
                } else {
                    // With no usable favourites, the stored order is kept, minus the running app.
                    boxDataBean.setApplist(beanList2);
                }
            }
            return new Gson().toJson(boxDataBean);
        }
        return "";
    }

    /**
     * Requests a single page of up to 1000 channel items. The channel id comes from
     * App.get().channel, and the other query segments are fixed.
     */
    public void requestChannels() {

        String baseUrl = ApiUrls.getBaseUrl();
        int age = 1;
        int page = 1;
        int size = 1000;
        String lang = "zh";
        int platform = 2;
        String edition = "1";
        String url = baseUrl + "api.php/v2/boxindex/platform/" + platform + "/cata_age/" + age + "/current_page/"
                + page + "/page_size/" + size + "/lang/" + lang + "/channel/" + edition + "/cid/" + App.get().channel;
        retrofit2.Call<BaseRespBean<ChannelBean>> call = ServiceHolder.getService().getChannel(url);

        call.enqueue(new Callback<BaseRespBean<ChannelBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseRespBean<ChannelBean>> call, Response<BaseRespBean<ChannelBean>> response) {
                try {
                    BaseRespBean<ChannelBean> data = response.body();
                    // The two icon chains start together and run independently. A missing body or
                    // missing nested data throws and ends in the catch, so nothing is downloaded
                    // or saved.
                    downloadAppIcons(data.getData().getSecret_key(), data.getData().getResource_url(), data.getData().getData().getApplist(), 0);
                    downloadFocusIcons(data.getData().getSecret_key(), data.getData().getResource_url(), data.getData().getData().getFocuslist(), 0);
                    Logger.info("webview onResponse " + new Gson().toJson(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BaseRespBean<ChannelBean>> call, Throwable t) {
                Logger.info("webview  onFailure");
            }
        });
    }

    /**
     * Handles one item per call and recurses with index + 1 after a skip, a success or a failure,
     * so one bad icon does not stop the chain. The list is written to KeyChain only when index
     * passes the end and the list is non-empty. A download that never reports state 5 or 4 stalls
     * the chain, and the list is not saved.
     */
    private void downloadFocusIcons(final String secretKey,
                                    final String resourceUrl,
                                    final List<ChannelFocusBean> items,
                                    final int index) {
        if (items == null) {
            return;
        }
        if (index >= items.size()) {
            if (!items.isEmpty()) {
                KeyChain.getInstance().setKeyChain("boxc.b", "BOX_CHANNEL_FOCUS_DATA", new Gson().toJson(items));
            }
            return;
        }

        final String url = resourceUrl + items.get(index).getApp_logo();
        Logger.debug("downloadChannelFocusIcon", "url = " + url);
        String name = items.get(index).getApp_key();

        // The item is changed in place: its url is replaced by the decrypted value, or by null if
        // decryption throws. That decrypted value is what gets persisted.
        items.get(index).setUrl(convertUrl(items.get(index).getUrl(), secretKey));


        items.get(index).setLogoPath(AppConfig.Paths.channelIconDir);
        items.get(index).setLogoUrl(url);
        File path = new File(items.get(index).getLogoPath() + "/" + name + ".png");
        // An icon that is already on disk is not downloaded again, but the item still receives its
        // decrypted url and logo fields.
        if (path.exists()) {
            Logger.debug("downloadChannelFocusIcon", "图标已存在" + path.getPath());
            downloadFocusIcons(secretKey, resourceUrl, items, index + 1);
            return;
        }

        DownloadManager2.getInstance().start(DownloadManager2.getInstance().createTask(url, null, name, AppConfig.Paths.channelIconDir)
                , new DownloadManager2.Listener() {
            @Override
            public void onUpdate(DownloadTask task) {
                // State 5: finished, state 4: failed
                if (task.state == 5) {
                    Logger.debug("downloadChannelFocusIcon", "下载成功 iconBean = " + items.get(index).getApp_key());
                    downloadFocusIcons(secretKey, resourceUrl, items, index + 1);
                } else if (task.state == 4) {
                    Logger.debug("downloadChannelFocusIcon", "下载失败 iconBean = " + items.get(index).getApp_key());
                    downloadFocusIcons(secretKey, resourceUrl, items, index + 1);
                }
            }
        });
    }

    /**
     * Works exactly like downloadFocusIcons for the app list and saves it under
     * BOX_CHANNEL_APP_DATA. The two chains share the icon directory, so the icon files are named
     * by app_key.
     */
    private void downloadAppIcons(final String secretKey,
                                  final String resourceUrl,
                                  final List<ChannelAppBean> items,
                                  final int index) {
        if (items == null) {
            return;
        }
        if (index >= items.size()) {
            if (!items.isEmpty()) {
                KeyChain.getInstance().setKeyChain("boxc.b", "BOX_CHANNEL_APP_DATA", new Gson().toJson(items));
            }
            return;
        }

        final String url = resourceUrl + items.get(index).getApp_logo();
        Logger.debug("downloadChannelAppIcon", "url = " + url);
        String name = items.get(index).getApp_key();

        items.get(index).setUrl(convertUrl(items.get(index).getUrl(), secretKey));


        items.get(index).setLogoPath(AppConfig.Paths.channelIconDir);
        items.get(index).setLogoUrl(url);
        File path = new File(items.get(index).getLogoPath() + "/" + name + ".png");
        if (path.exists()) {
            Logger.debug("downloadChannelFocusIcon", "图标已存在" + path.getPath());
            downloadAppIcons(secretKey, resourceUrl, items, index + 1);
            return;
        }

        DownloadManager2.getInstance().start(DownloadManager2.getInstance().createTask(url, null, name, AppConfig.Paths.channelIconDir)
                , new DownloadManager2.Listener() {
            @Override
            public void onUpdate(DownloadTask task) {
                // State 5: finished, state 4: failed
                if (task.state == 5) {
                    Logger.debug("downloadChannelAppIcon", "下载成功 iconBean = " + items.get(index).getApp_key());
                    downloadAppIcons(secretKey, resourceUrl, items, index + 1);
                } else if (task.state == 4) {
                    Logger.debug("downloadChannelAppIcon", "下载失败 iconBean = " + items.get(index).getApp_key());
                    downloadAppIcons(secretKey, resourceUrl, items, index + 1);
                }
            }
        });
    }

    /**
     * Sets the static key suffix before decrypting, so that suffix stays in effect for any later
     * CryptoUtils use. Any failure returns null.
     */
    public String convertUrl(String encryptedUrl, String secretKey) {
        try {
            CryptoUtils.keySuffix = secretKey;
            return CryptoUtils.decrypt3Des(encryptedUrl);

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the installed package's label, or "" when the package is not found. An empty name
     * makes buildBoxDataJson skip that favourite.
     */
    public String getAppName(String pckName) {
        try {
            PackageManager pckManager = App.get().getPackageManager();
            ApplicationInfo applicationInfo = pckManager.getApplicationInfo(pckName, 0);
            String title = applicationInfo.loadLabel(pckManager).toString();
            return title;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

}
