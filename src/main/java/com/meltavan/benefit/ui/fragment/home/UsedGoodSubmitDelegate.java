/*
 * Collects the details of a used item (name, original price, message, purchase date, category,
 * brand and a grid of cropped photos) and sends them as a signed upload. When the view is bound it
 * hooks this class into the shared PickerHelper, fetches categories and then brands one after the
 * other, and builds a three-column image grid. The category and brand selectors share one options
 * callback, and pickerMode tells that callback which list its index refers to. On submit,
 * validateInput rebuilds params and imageFiles from the form and the grid, and submitGoods uploads
 * both.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.app.Activity;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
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
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.BaseModel;
import com.meltavan.benefit.model.GoodBrandModel;
import com.meltavan.benefit.model.GoodTypeModel;
import com.meltavan.benefit.utils.AppUtils;
import com.meltavan.benefit.utils.PickerHelper;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.util.callback.CallbackManager;
import com.allara.latte.util.callback.CallbackType;
import com.allara.latte.util.file.FileNameUtil;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.widget.Header;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Implements both picker listeners so option and date selections come back to this class once
 * onBindView registers it.
 */
public class UsedGoodSubmitDelegate extends LatteDelegate implements PickerHelper.OnOptionsSelectListener, PickerHelper.OnTimeSelectListener {

    @BindView(R.id.header)
    Header mHeader;

    @BindView(R.id.good_type_text)
    TextView mGoodTypeText;
    @BindView(R.id.good_type_selector)
    LinearLayoutCompat mGoodTypeSelector;
    @BindView(R.id.good_name)
    AppCompatEditText mGoodName;
    @BindView(R.id.good_brand_text)
    TextView mGoodBrandText;
    @BindView(R.id.good_brand_selector)
    LinearLayoutCompat mGoodBrandSelector;
    @BindView(R.id.good_orgin_price)
    AppCompatEditText mGoodOrginPrice;
    @BindView(R.id.good_buy_time)
    TextView mGoodBuyTime;
    @BindView(R.id.good_buy_text)
    TextView mGoodBuyText;
    @BindView(R.id.good_buy_selector)
    LinearLayoutCompat mGoodBuySelector;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.good_leave_message)
    AppCompatEditText mGoodLeaveMessage;
    @BindView(R.id.submit)
    TextView mSubmit;
    Unbinder unbinder;

    /**
     * Supplies the starting grid items in onCreate.
     */
    private UploadImageConverter converter;
    private static final int OPTIONS_TYPE = 0;
    private static final int OPTIONS_BRAND = 1;
    /**
     * Set just before an options picker is shown so onOptionsSelect reads from the matching list;
     * it starts as the category mode.
     */
    private int pickerMode = OPTIONS_TYPE;
    private PickerHelper picker;

    /**
     * Backing list for imageAdapter. The adapter is given this same list, so the edits made in
     * onImageCropped and on close clicks appear after notifyDataSetChanged. Each item carries
     * FILE_PATH and IS_FILE_UPLOADED, and an empty path marks a slot with no photo yet.
     */
    private ArrayList<MultipleItemEntity> imageItems = new ArrayList<>();
    private UsedGoodSubmitAdapter imageAdapter;
    /**
     * Rebuilt by every validateInput call from the grid's non-empty paths, and sent by
     * submitGoods.
     */
    private ArrayList<File> imageFiles = new ArrayList<>();

    /**
     * Shared by loadGoodBrands and validateInput. validateInput clears it, so the "initial" entry
     * from the brand request is dropped before the form fields are added.
     */
    private WeakHashMap<String, String> params = new WeakHashMap<>();
    /**
     * classId, brandId and buyDate stay null until a picker sets them, and validateInput rejects
     * null as empty. buyDate holds epoch milliseconds as a decimal string.
     */
    private String classId;
    private String brandId;
    private String buyDate;

    /**
     * Grid index of the cell tapped most recently. onImageCropped writes the crop result to this
     * index.
     */
    private int clickedPosition = 0;
    private int nextItemId = 1;
    /**
     * Turns on both the temp-file compression in validateInput and the file deletion after a
     * successful upload. It starts out false.
     */
    private boolean compressImages = false;

    private ArrayList<File> compressedFiles = new ArrayList<>();

    /**
     * Filled by the two list requests. The picker's selected index is mapped back into these
     * lists.
     */
    private ArrayList<GoodTypeModel.DataBean> goodTypes = new ArrayList<>();
    private ArrayList<GoodBrandModel.DataBean> goodBrands = new ArrayList<>();

    public static UsedGoodSubmitDelegate newInstance() {
        return new UsedGoodSubmitDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onBindView, so imageItems already holds the converter's items when
        // initRecyclerView hands it to the adapter.
        converter = new UploadImageConverter();
        imageItems = converter.convert();
    }

    /**
     * Builds an empty photo slot: item type 10, one span of the three grid columns, an empty path
     * and not uploaded. The id is the current nextItemId, which is then incremented, so successive
     * slots get 1, 2, 3 and so on.
     */
    private MultipleItemEntity createImageItem() {
        return MultipleItemEntity.builder()
                .addField(MultipleFields.ITEM_TYPE, 10)
                .addField(MultipleFields.SPAN_SIZE, 1)
                .addField(MultipleFields.ID, nextItemId++)
                .addField(MiscField.FILE_PATH, "")
                .addField(MiscField.IS_FILE_UPLOADED, false)
                .build();
    }


    @Override
    public Object getLayoutId() {
        return R.layout.delegate_used_good_submit;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        // Both listeners are registered on the shared picker before init, so selections made in
        // its pickers reach onOptionsSelect and onTimeSelect here.
        picker = PickerHelper.getInstance();
        picker.setOptionsListener(this);
        picker.setTimeListener(this);
        picker.init(getActivity());
        // Starts the category request, which in turn triggers the brand request.
        loadGoodTypes();
        initRecyclerView();

    }

    /**
     * On success it appends the categories and only then requests brands, so brands are never
     * fetched if categories fail. Each call appends without clearing, so calling it again would
     * duplicate entries.
     */
    private void loadGoodTypes() {
        RestClientBuilder.create()
                .url("goods/getAllGoodsClassList")
                .context(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final GoodTypeModel model = new Gson().fromJson(response, GoodTypeModel.class);
                        if (model.isSuccess()) {
                            goodTypes.addAll(model.getData());
                            loadGoodBrands();
                        } else {
                            ToastUtils.showShort("获取商品分类失败");
                        }
                    }
                }).build().get();
    }

    /**
     * The sign sent with the request is the uppercased digest of the content built from params,
     * which at this point holds only "initial" with an empty value. That matches the single other
     * parameter sent.
     */
    private void loadGoodBrands() {
        params.put("initial", "");
        final String signContent = RsaSignUtil.buildSignContent(params);
        RestClientBuilder.create()
                .url("goods/getGoodsBrandList")
                .context(getContext())
                .addParam("initial", "")
                .addParam("sign", SignUtils.digest(signContent).toUpperCase())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GoodBrandModel model = new Gson().fromJson(response, GoodBrandModel.class);
                        if (model.isSuccess()) {
                            goodBrands.addAll(model.getData());
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .get();
    }


    /**
     * The left icon hands back navigation to the hosting activity. The right icon pushes a
     * MessageCenterDelegate onto this delegate's stack.
     */
    private void initHeader(Header header) {
        header.setCenterText("平台回收", null);
        header.setLeftIcon(
                R.drawable.ic_header_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getProxyActivity().onBackPressed();
                    }
                });
        header.setRightIcon(
                R.drawable.ic_home_message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                        getSupportDelegate().start(delegate);
                    }
                });
    }

    private void initRecyclerView() {
        // Three columns, and vertical scrolling is switched off by returning false, so the grid
        // never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getProxyActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerview.setLayoutManager(gridLayoutManager);
        imageAdapter = new UsedGoodSubmitAdapter(imageItems);
        mRecyclerview.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so the crop result, which arrives later in
                // onActivityResult, knows which cell to fill.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.upload_empty:
                    case R.id.uplaod_image_layout:
                        // Counts every cell, including empty slots. With 9 cells the picker opens;
                        // with 10 it shows the limit toast.
                        if (imageItems.size() <= 9) {
                            // 裁剪结果由本页的 onActivityResult 接收，别的页面留下的回调不再接收
                            CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, null);
                            startImagePicker();
                        } else {
                            ToastUtils.showShort("最多上传9张图片");
                        }
                        break;
                    case R.id.upload_close:
                        // Removes the tapped cell outright. The ids of the other items stay as
                        // they were, and the whole grid is redrawn.
                        imageItems.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.good_type_selector, R.id.good_brand_selector, R.id.good_buy_selector, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_type_selector:
                // The keyboard is hidden before each picker appears. setOptionsData is handed
                // whatever has loaded so far, so the list is empty if its request has not returned
                // yet.
                pickerMode = OPTIONS_TYPE;
                AppUtils.hideSoftInput(getProxyActivity());
                PickerHelper.getInstance().setOptionsData(goodTypes);
                PickerHelper.getInstance().getOptionsPicker().show();
                break;
            case R.id.good_brand_selector:
                pickerMode = OPTIONS_BRAND;
                AppUtils.hideSoftInput(getProxyActivity());
                PickerHelper.getInstance().setOptionsData(goodBrands);
                PickerHelper.getInstance().getOptionsPicker().show();
                break;
            case R.id.good_buy_selector:
                AppUtils.hideSoftInput(getProxyActivity());
                PickerHelper.getInstance().getTimePicker().show();
                break;
            case R.id.submit:
                // validateInput also fills params and imageFiles, so it must run before
                // submitGoods.
                if (validateInput()) {
                    submitGoods();
                }
                break;
        }
    }

    /**
     * Clears params and imageFiles first so a repeated submit carries nothing from the last
     * attempt. The checks run in a fixed order; the first failing one shows its toast and returns
     * false, leaving params empty. Photos are optional, so a grid with only empty slots still
     * passes.
     */
    private boolean validateInput() {
        params.clear();
        imageFiles.clear();
        String name = mGoodName.getText().toString();
        String orginPrice = mGoodOrginPrice.getText().toString();
        String message = mGoodLeaveMessage.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入商品名称");
            return false;
        }
        if (TextUtils.isEmpty(orginPrice)) {
            ToastUtils.showShort("请输入商品原价");
            return false;
        }
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShort("请输入商品留言");
            return false;
        }
        if (TextUtils.isEmpty(buyDate)) {
            ToastUtils.showShort("请输入商品购买时间");
            return false;
        }
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShort("请选择商品类型");
            return false;
        }
        if (TextUtils.isEmpty(brandId)) {
            ToastUtils.showShort("请选择商品品牌");
            return false;
        }
        params.put("goodsName", name);
        params.put("goodsBuyPrice", orginPrice);
        params.put("memberMessage", message);
        params.put("goodsBuyDate", buyDate);
        params.put("goodsBrand", brandId);
        params.put("goodsClassId", classId);
        params.put("goodsMaterial", "");
        // The sign is computed after every field is added but before "sign" itself is put, so it
        // covers exactly the other seven entries.
        final String signContent = SignUtils.joinParams(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());

        // Cells with an empty path are skipped. For example, paths a, b and "" give imageFiles [a,
        // b].
        for (int i = 0; i < imageItems.size(); i++) {
            String absPath = (String) imageItems.get(i).getField(MiscField.FILE_PATH);
            if (!TextUtils.isEmpty(absPath)) {
                final File file = new File(absPath);
                imageFiles.add(file);
                if (compressImages) {
                    try {
                        // A failure to create or compress the temp file only shows a toast. The
                        // loop continues and validation still returns true.
                        final File compressedImage = File.createTempFile("IMAGE_" + TimeUtils.date2Millis(new Date()), ".jpeg", getProxyActivity().getCacheDir());
                        FileNameUtil.compressToFile(FileUtils.getFileByPath(absPath), compressedImage);
                        compressedFiles.add(compressedImage);
                    } catch (IOException e) {
                        ToastUtils.showShort("生成压缩文件异常");
                    }

                }

            }
        }
        return true;
    }

    /**
     * Uploads imageFiles as files alongside params. Error and failure responses only show a toast
     * and keep the form as it is.
     */
    private void submitGoods() {
        RestClientBuilder.create()
                .url("secondGoods/recover")
                .context(getContext())
                .files(imageFiles)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel model = new Gson().fromJson(response, BaseModel.class);
                        if (model.isSuccess()) {
                            if (imageFiles.size() > 0 && compressImages) {
                                for (int i = 0; i < imageFiles.size(); i++) {
                                    if (imageFiles.get(i).exists()) {
                                        imageFiles.get(i).delete();
                                    }
                                }
                            }
                            // The compressed temp copies are removed only after a successful
                            // upload.
                            if (compressImages && compressedFiles.size() > 0) {
                                for (int i = 0; i < compressedFiles.size(); i++) {
                                    if (compressedFiles.get(i).exists()) {
                                        compressedFiles.get(i).delete();
                                    }
                                }
                            }
                            ToastUtils.showShort("上传成功");
                            // On success the page is closed through the activity's back handling.
                            getProxyActivity().onBackPressed();
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort("errro");
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showShort("failer");
            }
        })
                .build()
                .upload();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is handled. requireNonNull throws if the crop output Uri
        // is missing. A crop error shows its message when one exists, and any other result, such
        // as a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = Objects.requireNonNull(UCrop.getOutput(data));
            onImageCropped(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                ToastUtils.showShort(cropError.getMessage());
            }
        }
    }

    /**
     * Filling an empty slot records the path, marks it uploaded and appends a fresh empty slot, so
     * after filling, the grid ends with an empty cell. For example, with cells [photo, empty],
     * cropping on position 1 gives [photo, photo, empty]. Re-cropping a filled cell only replaces
     * its path.
     */
    private void onImageCropped(Uri uri) {
        // Unboxes the stored flag, so the field must hold a non-null Boolean.
        if (!(boolean) imageItems.get(clickedPosition).getField(MiscField.IS_FILE_UPLOADED)) {
            imageItems.get(clickedPosition).setField(MiscField.FILE_PATH, FileNameUtil.getRealFilePath(getProxyActivity(), uri));
            imageItems.get(clickedPosition).setField(MiscField.IS_FILE_UPLOADED, true);
            imageItems.add(createImageItem());
        } else {
            imageItems.get(clickedPosition).setField(MiscField.FILE_PATH, FileNameUtil.getRealFilePath(getProxyActivity(), uri));
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The stored value uses TimeUtils.date2Millis, while the label uses TimeUtils.date2String.
     * validateInput checks buyDate, not the label text.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        buyDate = String.valueOf(TimeUtils.date2Millis(date));
        mGoodBuyText.setText(TimeUtils.date2String(date));
    }

    /**
     * options1 indexes whichever list was last passed to setOptionsData. options2 and options3 are
     * unused.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The selected item's infoId becomes the id that is submitted, and its name becomes the
        // label. An index outside the current list size would throw.
        switch (pickerMode){
            case OPTIONS_TYPE:
                classId = goodTypes.get(options1).getInfoId();
                mGoodTypeText.setText(goodTypes.get(options1).getName());
                break;
            case OPTIONS_BRAND:
                brandId = goodBrands.get(options1).getInfoId();
                mGoodBrandText.setText(goodBrands.get(options1).getName());
                break;
        }
    }
}
