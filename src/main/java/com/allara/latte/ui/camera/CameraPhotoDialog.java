/*
 * Bottom-anchored panel that lets the user cancel, shoot a photo or pick one from the gallery,
 * with results going back through the owning delegate's startActivityForResult. The buttons work
 * only after show(), since their click listeners are attached there. Taking a photo first decides
 * where the camera writes and stores that location in CameraUriHolder, then launches the capture
 * intent with REQUEST_TAKE_PHOTO. Picking launches a chooser with REQUEST_PICK_PHOTO. After either
 * action starts, the panel is cancelled.
 */
package com.allara.latte.ui.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.allara.latte.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.util.file.FileNameUtil;

import java.io.File;

public class CameraPhotoDialog implements View.OnClickListener {
    private final AlertDialog DIALOG;
    private final LatteDelegate FRAGMENT;

    public CameraPhotoDialog(LatteDelegate delegate) {
        this.FRAGMENT = delegate;
        // Built from the delegate's context, so the delegate must already be attached when this
        // dialog is constructed.
        DIALOG = new AlertDialog.Builder(delegate.getContext()).create();
    }

    /**
     * The dialog is shown first so the panel layout set on its window below replaces the alert's
     * own content; if the window is null the panel stays unstyled and no button gets a listener.
     */
    final void show() {
        DIALOG.show();
        final Window window = DIALOG.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);//位置
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);//动画
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;//占屏幕宽度
            // Plain assignment, not a bitwise OR, so the dim flag becomes the window's only flag.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;//背景黑暗度(0-1)
            window.setAttributes(params);
            /**
             * btn点击事件
             */
            window.findViewById(R.id.photodialog_btn_cancel).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_native).setOnClickListener(this);
        }
    }

    //生成图片名称
    private String createFileName() {
        return FileNameUtil.createFileName("", "");
    }

    //拍照
    private void takePhoto() {
        final String fileName = createFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final File tempFile = new File(FileNameUtil.CAMERA_DIR, fileName);
        // From Android N, file Uris can't be handed to another app, so the camera gets a
        // MediaStore content Uri whose DATA column points at the temp file, while the holder
        // receives a file Uri for the path the resolver maps that entry to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
            final Uri uri = FRAGMENT.getContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            final String realFilePath = FileNameUtil.getRealFilePath(FRAGMENT.getContext(), uri);
            final Uri realPath = Uri.fromFile(FileUtils.getFileByPath(realFilePath));
            CameraUriHolder.getInstance().setUri(realPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            // Before N the camera can write straight to the file Uri, and the holder keeps that
            // same Uri.
            final Uri fileUri = Uri.fromFile(tempFile);
            CameraUriHolder.getInstance().setUri(fileUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        // The result comes back to the delegate, not here; this class leaves the capture location
        // only in CameraUriHolder.
        FRAGMENT.startActivityForResult(intent, LatteDelegate.REQUEST_TAKE_PHOTO);
    }

    /**
     * PICK 获取相册
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser wraps the GET_CONTENT intent so the user picks which app supplies the image.
        FRAGMENT.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), LatteDelegate.REQUEST_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Every button closes the panel; take and pick launch their intent first and then cancel.
        if (id == R.id.photodialog_btn_cancel) {//取消
            DIALOG.cancel();
        } else if (id == R.id.photodialog_btn_take) {//照相
            takePhoto();
            DIALOG.cancel();
        } else if (id == R.id.photodialog_btn_native) {//相册
            pickFromGallery();
            DIALOG.cancel();
        }
    }
}
