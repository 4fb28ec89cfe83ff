/*
 * Screen where the user fills in an application for the dog whose id arrives in the fragment
 * arguments, attaches cropped photos in a grid, and submits everything as one signed upload.
 * onCreate reads the id and seeds the shared items list. The grid adapter displays that list, and
 * setPickedImage and the close button change it in place. Tapping an image slot records
 * clickedPosition and opens the picker, and the crop result comes back through onActivityResult
 * and is written into that slot. On submit, validateForm rebuilds params and files from the form
 * and the slots. submitApply then uploads them and, on success, deletes the local files and closes
 * the screen.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.app.Activity;
import com.blankj.utilcode.util.FileUtils;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.UsedGoodSubmitAdapter;
import com.meltavan.benefit.converter.UploadImageConverter;
import com.meltavan.benefit.event.CodeHolder;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.BaseModel;
import com.meltavan.benefit.model.UserProfileBean;
import com.meltavan.benefit.utils.SignUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.IError;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.util.callback.CallbackManager;
import com.allara.latte.util.callback.CallbackType;
import com.allara.latte.util.file.FileNameUtil;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.WeakHashMap;

public class ApplyDogSubmit extends LatteDelegate {
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.apply_person_name)
    TextView mApplyPersonName;
    @BindView(R.id.apply_person_phone)
    TextView mApplyPersonPhone;
    @BindView(R.id.apply_person_address)
    AppCompatEditText mApplyPersonAddress;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;
    /**
     * Keeps its initial value until onCreate copies it from the arguments; it is sent as dogId and
     * so is part of the signed content.
     */
    private String dogDetailId = "";
    private UploadImageConverter imageConverter;
    /**
     * Backing list shared with imageAdapter, one entry per grid slot; FILE_PATH stays empty until
     * an image is picked for the slot, and IS_FILE_UPLOADED marks a slot that already holds one.
     */
    private ArrayList<MultipleItemEntity> items = new ArrayList<>();
    /**
     * Rebuilt by every validateForm call from the slots that have a path, then handed to the
     * upload.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Filled only while compressEnabled is true; these cache-dir copies are deleted after a
     * successful upload.
     */
    private ArrayList<File> compressedFiles = new ArrayList<>();
    /**
     * Request fields rebuilt on each submit; sign is added last, so it is computed over dogId and
     * address only.
     */
    private WeakHashMap<String, String> params = new WeakHashMap<>();
    private UsedGoodSubmitAdapter imageAdapter;
    /**
     * Grid position of the last tapped child view; setPickedImage writes the crop result into this
     * slot, so it must still point at the same entry when the result arrives.
     */
    private int clickedPosition = 0;
    /**
     * Only ever assigned here, so no compressed copies are made while it stays false.
     */
    private boolean compressEnabled = false;
    /**
     * Incremented after each use, so every slot built by createUploadItem gets a distinct ID
     * starting at 1.
     */
    private int nextItemId = 1;

    /**
     * The id travels in the arguments Bundle so it survives fragment recreation; onCreate reads it
     * back under the same key.
     */
    public static ApplyDogSubmit newInstance(String dogDetailId) {
        final Bundle args = new Bundle();
        args.putString("dog_detail_id", dogDetailId);
        final ApplyDogSubmit delegate = new ApplyDogSubmit();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageConverter = new UploadImageConverter();
        // Replaces the list from the field initializer; this must happen before onBindView, which
        // hands this same list object to the adapter.
        items = imageConverter.convert();
        if (getArguments() != null) {
            dogDetailId = getArguments().getString("dog_detail_id");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_dog_apply;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View view) {
        setupHeader(mHeader);
        // The request is asynchronous, so name and phone are filled in some time after the view is
        // shown.
        loadUserInfo();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three columns, with vertical scrolling turned off so the grid itself never scrolls.
        final GridLayoutManager manager = new GridLayoutManager(getProxyActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerview.setLayoutManager(manager);
        imageAdapter = new UsedGoodSubmitAdapter(items);
        mRecyclerview.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so onActivityResult later knows which slot the crop
                // belongs to.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.uplaod_image_layout:
                    case R.id.upload_empty:
                        // The picker opens only while the list has at most nine entries; past that
                        // a toast is shown instead.
                        if (items.size() <= 9) {
                            // 裁剪结果由本页的 onActivityResult 接收，别的页面留下的回调不再接收
                            CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, null);
                            startImagePicker();
                        } else {
                            ToastUtils.showShort("\u6700\u591a\u4e0a\u4f209\u5f20\u56fe\u7247");
                        }
                        break;
                    case R.id.upload_close:
                        // Removes the slot from the list the adapter shares, then redraws the
                        // whole grid.
                        items.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadUserInfo() {
        // Fetches the member profile; only a response whose status is 1 fills the name and phone
        // fields, and any other status is ignored without a message.
        RestClientBuilder.builder().url("member/getInfo")
                .context(getProxyActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final UserProfileBean bean = new Gson().fromJson(response, UserProfileBean.class);
                        if (bean.getStatus() == 1) {
                            fillUserInfo(bean.getData());
                        }
                    }
                })
                .build()
                .get();
    }

    private void fillUserInfo(UserProfileBean.DataBean data) {
        mApplyPersonName.setText(data.getRealName());
        mApplyPersonPhone.setText(data.getUserPhone());
    }

    private void setupHeader(Header header) {
        header.setCenterText("\u7533\u9886\u4fe1\u606f\u586b\u5199", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().onBackPressed();
            }
        });
    }

    @OnClick(R.id.apply_dog_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.apply_dog_submit) {
            if (validateForm()) {
                submitApply();
            }
        }
    }

    /**
     * Returns false, with a toast, only when the address is empty; otherwise it returns true even
     * if an image copy failed. Clearing first means a second submit never reuses the previous
     * attempt's fields or files.
     */
    private boolean validateForm() {
        params.clear();
        files.clear();

        final String address = mApplyPersonAddress.getText().toString();

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u7533\u9886\u4eba\u5730\u5740");
            return false;
        } else {
            params.put("dogId", dogDetailId);
            params.put("address", address);
        }

        // The content is built before sign is put in, so the signature covers dogId and address,
        // and the result is upper-cased.
        final String signContent = SignUtils.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());

        // Example: slots with paths a.jpg and b.jpg plus one slot with an empty path give files
        // [a.jpg, b.jpg]; the empty slot is skipped.
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty((String) items.get(i).getField(MiscField.FILE_PATH))) {
                File file = new File((String) items.get(i).getField(MiscField.FILE_PATH));
                files.add(file);
                if (compressEnabled) {
                    try {
                        // The name includes the current time in milliseconds, and createTempFile
                        // also adds its own random part, so two files made in the same millisecond
                        // still get different names.
                        File compressedFile = File.createTempFile("IMAGE_" + TimeUtils.date2Millis(new Date()), ".jpeg", getProxyActivity().getCacheDir());
                        FileNameUtil.compressToFile(FileUtils.getFileByPath((String) items.get(i).getField(MiscField.FILE_PATH)), compressedFile);
                        compressedFiles.add(compressedFile);
                    } catch (IOException e) {
                        ToastUtils.showShort("\u751f\u6210\u538b\u7f29\u6587\u4ef6\u5f02\u5e38");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends files together with params to guide/apply in one upload request.
     */
    private void submitApply() {
        RestClientBuilder.builder()
                .url("guide/apply")
                .context(getContext())
                .files(files)
                .uploadParams(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final BaseModel model = new Gson().fromJson(response, BaseModel.class);
                        // On success it posts CodeHolder(0) on the default EventBus for
                        // subscribers elsewhere, removes the local image files, then leaves the
                        // screen.
                        if (model.isSuccess()) {
                            ToastUtils.showShort("\u4e0a\u4f20\u6210\u529f");
                            EventBus.getDefault().post(new CodeHolder(0));
                            if (files.size() > 0) {
                                for (int i = 0; i < files.size(); i++) {
                                    if (files.get(i).exists()) {
                                        files.get(i).delete();
                                    }
                                }
                            }
                            if (compressEnabled) {
                                if (compressedFiles.size() > 0) {
                                    for (int i = 0; i < compressedFiles.size(); i++) {
                                        if (compressedFiles.get(i).exists()) {
                                            compressedFiles.get(i).delete();
                                        }
                                    }
                                }
                            }
                            getProxyActivity().onBackPressed();
                        } else {
                            // A rejection shows the server's message and keeps the screen open, so
                            // the user can submit again.
                            ToastUtils.showShort(model.msg);
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("errro");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort("failer");
            }
        }).build().upload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop request is handled; requireNonNull throws if UCrop returns no
        // output Uri.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            setPickedImage(Objects.requireNonNull(UCrop.getOutput(data)));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                ToastUtils.showShort(cropError.getMessage());
            }
        }
    }

    /**
     * For an empty slot it stores the path, marks the slot filled and appends a fresh empty slot
     * at the end; for a filled slot only the path is replaced. Example: tapping the empty slot at
     * position 2 of three entries fills it and leaves four entries.
     */
    private void setPickedImage(Uri uri) {
        if (!(boolean) items.get(clickedPosition).getField(MiscField.IS_FILE_UPLOADED)) {
            items.get(clickedPosition).setField(MiscField.FILE_PATH, FileNameUtil.getRealFilePath(getProxyActivity(), uri));
            items.get(clickedPosition).setField(MiscField.IS_FILE_UPLOADED, true);
            items.add(createUploadItem());
        } else {
            items.get(clickedPosition).setField(MiscField.FILE_PATH, FileNameUtil.getRealFilePath(getProxyActivity(), uri));
        }
        imageAdapter.notifyDataSetChanged();
    }

    private MultipleItemEntity createUploadItem() {

        // Builds an empty slot one grid column wide, with ITEM_TYPE 10, an empty path and
        // IS_FILE_UPLOADED false.
        return MultipleItemEntity.builder()
                .setField(MultipleFields.ITEM_TYPE, 10)
                .setField(MultipleFields.SPAN_SIZE, 1)
                .setField(MultipleFields.ID, nextItemId++)
                .setField(MiscField.FILE_PATH, "")
                .setField(MiscField.IS_FILE_UPLOADED, false)
                .build();
    }
}
