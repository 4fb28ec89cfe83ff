/*
 * Eagerly created singleton holding one Uri, set by the camera dialog before capture; it starts
 * null and each set replaces the previous value.
 */
package com.allara.latte.ui.camera;

import android.net.Uri;

public final class CameraUriHolder {

    private static final CameraUriHolder INSTANCE = new CameraUriHolder();
    private Uri uri = null;

    public static CameraUriHolder getInstance(){
        return INSTANCE;
    }


    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
