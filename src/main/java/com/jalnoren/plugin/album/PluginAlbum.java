package com.jalnoren.plugin.album;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.NotifyView;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NativeBridge;
import com.jalnoren.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册：show 打开系统相册选图，选中的图片复制到应用文件中并把路径发给游戏；
 * showMessage 把游戏的图片存入系统相册；dismiss 关闭相册
 */
public class PluginAlbum extends LifecycleListener implements NotifyView {
    private static final int REQUEST_ALBUM = 8470;

    @Override
    public void show() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        App.get().mainActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void showMessage(String message) {
        try {
            MediaStore.Images.Media.insertImage(App.get().getContentResolver(), message, new File(message).getName(), null);
        } catch (Exception e) {
            Logger.error("saveImageToAlbum: " + e);
        }
    }

    @Override
    public void dismiss() {
        App.get().mainActivity.finishActivity(REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            NativeBridge.sendMessage("ALBUM_CALLBACK", "ALBUM_CANCEL", "");
            return;
        }
        try {
            File dir = new File(App.get().getFilesDir(), "album");
            dir.mkdirs();
            File image = new File(dir, "album_" + System.currentTimeMillis() + ".jpg");
            InputStream in = App.get().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(image);
            StreamUtils.copyStream(in, out);
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            NativeBridge.sendMessage("ALBUM_CALLBACK", "ALBUM_OK", image.getAbsolutePath());
        } catch (Exception e) {
            Logger.error("album: " + e);
            NativeBridge.sendMessage("ALBUM_CALLBACK", "ALBUM_CANCEL", "");
        }
    }
}
