/*
 * Base page fragment: onCreateView turns getLayoutId into a root view, binds ButterKnife and hands
 * the view to onBindView. It keeps a visibility flag that combines the resumed state, the hidden
 * state and the parent page's flag, and pushes each change down to shown child pages, so
 * onSupportVisible and onSupportInvisible fire once per change. It also opens the photo panel,
 * sends camera or gallery results into a UCrop crop, and passes the cropped Uri to the ON_CROP
 * callback.
 */
package com.allara.latte.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allara.latte.activities.BaseActivity;
import com.allara.latte.ui.camera.CameraHelper;
import com.allara.latte.ui.camera.CameraUriHolder;
import com.allara.latte.util.callback.CallbackManager;
import com.allara.latte.util.callback.CallbackType;
import com.allara.latte.util.callback.ResultCallback;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：加载布局、绑定视图，并提供页面栈与可见性回调
 */
public abstract class LatteDelegate extends Fragment {

    // 拍照、相册的请求码，与CameraPhotoDialog一致
    public static final int REQUEST_TAKE_PHOTO = 4;
    public static final int REQUEST_PICK_PHOTO = 5;

    protected Activity _mActivity = null;
    /**
     * Each page owns a SupportDelegate built on itself; that delegate reaches its activity through
     * _mActivity, so it works only after onAttach.
     */
    private final SupportDelegate DELEGATE = new SupportDelegate(this);
    private Unbinder mUnbinder = null;
    private boolean mSupportVisible = false;

    // 布局id或者View
    public abstract Object getLayoutId();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach and never cleared, so it stays non-null after detach, unlike getActivity.
        _mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Object layout = getLayoutId();
        final View rootView;
        // An int from getLayoutId autoboxes to Integer and is inflated without attaching to
        // container; a ready View is used as is; anything else, including null, throws.
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("getLayoutId() type must be int or View!");
        }
        // Binding happens before onBindView, so ButterKnife fields are already set there; the
        // Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public SupportDelegate getSupportDelegate() {
        return DELEGATE;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseActivity getProxyActivity() {
        return getHostActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    // 外层页面，例如底部导航的容器，可能为空
    public LatteDelegate getParentDelegate() {
        final Fragment parent = getParentFragment();
        return parent instanceof LatteDelegate ? (LatteDelegate) parent : null;
    }

    ////////////////////////////////// 可见性 //////////////////////////////////

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    private boolean isParentVisible() {
        final LatteDelegate parent = getParentDelegate();
        // A top-level page, or one whose parent is not a LatteDelegate, counts as having a visible
        // parent.
        return parent == null || parent.isSupportVisible();
    }

    void dispatchSupportVisible(boolean visible) {
        // Repeated calls with the same value are ignored, so e.g. onPause after an earlier hide
        // does not fire onSupportInvisible twice.
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            // Only children that are shown and resumed follow the parent; a hidden child stays
            // invisible when the parent becomes visible.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof LatteDelegate && !child.isHidden() && child.isResumed()) {
                    ((LatteDelegate) child).dispatchSupportVisible(visible);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page resumed while hidden, or under an invisible parent, stays invisible until
        // onHiddenChanged or the parent's dispatch turns it on.
        if (!isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume, the change is left to onResume, which checks isHidden itself.
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isParentVisible());
        }
    }

    ////////////////////////////////// 选图、裁剪 //////////////////////////////////

    // 弹出拍照、相册面板，裁剪后的图片交给CallbackType.ON_CROP的回调
    public void startImagePicker() {
        CameraHelper.openCamera(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The camera result takes its Uri from CameraUriHolder rather than from data.
                startCrop(CameraUriHolder.getInstance().getUri());
                break;
            case REQUEST_PICK_PHOTO:
                if (data != null) {
                    startCrop(data.getData());
                }
                break;
            case UCrop.REQUEST_CROP:
                // A missing result Intent or output gives null, and then the callback is not
                // called.
                final Uri cropUri = data == null ? null : UCrop.getOutput(data);
                @SuppressWarnings("unchecked") final ResultCallback<Uri> callback =
                        CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
                if (callback != null && cropUri != null) {
                    callback.onResult(cropUri);
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(Uri source) {
        // A null source, e.g. no stored camera Uri, starts no crop.
        if (source == null) {
            return;
        }
        // The crop writes to a file Uri built from the path of CameraHelper.getCropUri, is limited
        // to 400 by 400 pixels, and its result returns to this fragment's onActivityResult as
        // UCrop.REQUEST_CROP.
        UCrop.of(source, Uri.fromFile(new File(CameraHelper.getCropUri().getPath())))
                .withMaxResultSize(400, 400)
                .start(getContext(), this);
    }
}
