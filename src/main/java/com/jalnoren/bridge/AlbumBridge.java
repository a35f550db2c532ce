/*
 * Opens, fills and closes an album view fetched from the registry under "Album". Each method looks
 * the view up again, so a view registered later is picked up. Each call returns quietly when the
 * lookup yields null, so callers need no null checks.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.NotifyView;

public class AlbumBridge extends ServiceBridge {

    public static void openAlbum() {
        NotifyView albumView = getService("Album");
        if (albumView == null) {
            return;
        }
        albumView.show();
    }

    public static void loadAlbum(String imagePath) {
        NotifyView albumView = getService("Album");
        if (albumView == null) {
            return;
        }
        albumView.showMessage(imagePath);
    }

    public static void closeAlbum() {
        NotifyView albumView = getService("Album");
        if (albumView == null) {
            return;
        }
        albumView.dismiss();
    }
}
