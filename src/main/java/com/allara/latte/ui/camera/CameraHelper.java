/*
 * Static entry points for camera use: one builds a Uri for a crop output file, the other opens the
 * take-or-pick photo panel for a delegate.
 */
package com.allara.latte.ui.camera;

import android.net.Uri;
import android.util.Log;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.util.file.FileNameUtil;

import java.io.File;

public class CameraHelper {

    //照片截取
    public static Uri getCropUri(){
        final File cropFile = FileNameUtil.createFile("cropImage", FileNameUtil.createFileName("", ""));
        final String path = cropFile.getPath();
        Log.d("LatteCamera", "path=" + path);
        // Parsing a bare path gives a Uri without a scheme, carrying the path exactly as created.
        return Uri.parse(path);
    }

    public static void openCamera(LatteDelegate delegate){
        new CameraPhotoDialog(delegate).show();
    }
}
