/*
 * Shows the signed-in user's basic profile as a seven-row list, lets each row be edited, and saves
 * everything when the page is destroyed. On bind, loadUserInfo posts to member/getInfo. On status
 * 1 it loads the header image, builds the rows with buildItems and attaches a PersonalDataEditor
 * touch listener. That listener reports edits back through onValueChanged, which replaces the
 * matching row in the shared itemList and refreshes the adapter. Tapping the header registers an
 * ON_CROP callback and then starts the picker; the cropped image is shown and uploaded at once.
 * onDestroy reads the rows back, signs them, posts member/updateInfo and then posts a
 * DelegateBean(true) on EventBus.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.PersonalDataAdapter;
import com.meltavan.benefit.listener.PersonalDataEditor;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.ListBean;
import com.meltavan.benefit.model.UserProfileBean;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.allara.latte.account.LoginManager;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.util.callback.CallbackManager;
import com.allara.latte.util.callback.CallbackType;
import com.allara.latte.util.callback.ResultCallback;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataDelegate extends LatteDelegate implements PersonalDataEditor.Callback {

    /**
     * Shared by both header loads in loadUserInfo: caches both original and transformed images on
     * disk, skips the fade-in and center-crops into the round view.
     */
    private static final RequestOptions photoOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.personal_rv)
    RecyclerView personalRv;
    @BindView(R.id.header_cv)
    CircleImageView headerCv;
    /**
     * Once loaded, this is the same list object as itemList, because buildItems returns itemList.
     * The adapter holds it, so itemList.set in onValueChanged changes what the RecyclerView shows.
     */
    private List<ListBean> displayItems = null;
    private PersonalDataAdapter adapter;
    private String cachedText;
    private String uploadedPhotos = "";
    private UserProfileBean profile = null;
    /**
     * Display text for the gender row. It is set only for userSex "0", "1" or "2", so any other
     * code leaves the previous value, which is null on the first load.
     */
    private String sexLabel;
    private ListBean nicknameItem;
    private ListBean spareItem;
    private ListBean addressItem;
    private ListBean genderItem;
    private String birthdayText;
    private ListBean birthdayItem;
    private ListBean ageItem;
    /**
     * The age saved on leaving: the loaded one until a birthday is picked.
     */
    private String kidAge;
    /**
     * Rows sit in fixed positions: 0 nickname, 1 gender, 2 address, 3 spacer, 4 name, 5 age, 6
     * birthday. onValueChanged writes by these indices.
     */
    private List<ListBean> itemList;
    private ListBean nameItem;
    /**
     * Gender code sent as userSex: 0 for 女, 1 for 男, 2 for 保密. onDestroy recomputes it from the
     * gender row before saving.
     */
    private int sexCode;
    Unbinder unbinder;


    @Override
    public Object getLayoutId() {
        return R.layout.deldegate_personal_data;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Hides the title bar's message button; the list itself is filled later, when the profile
        // request started next succeeds.
        commonTitleText.setText("基本信息");
        commonMessageBtn.setVisibility(View.GONE);
        loadUserInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @OnClick(R.id.header_cv)
    public void onClickHeadImage() {
        //上传图片回调
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new ResultCallback<Uri>() {
            @Override
            public void onResult(Uri uri) {
                Glide.with(getContext())
                        .load(uri)
                        .into(headerCv);
                PersonalDataDelegate.this.uploadPhoto(uri);
            }
        });
        // Called after the ON_CROP callback is registered, so the cropped result has a receiver.
        // That callback shows the image locally before uploadPhoto finishes, so the header changes
        // even if the upload fails.
        startImagePicker();
    }

    private List<ListBean> buildItems() {

        // Maps the server code to a label: "0" is 女, "1" is 男, "2" is 保密. onValueChanged and
        // onDestroy reverse this mapping.
        switch (profile.getData().getUserSex()) {
            case "0":
                sexLabel = "女";
                break;
            case "1":
                sexLabel = "男";
                break;
            case "2":
                sexLabel = "保密";
                break;
        }

        // Each text row shows "请填写" when its field is null, and savedValue turns that prompt back
        // into "" when saving.
        nicknameItem = new ListBean.Builder()
                .setItemType(1)
                .setId(1)
                .setText("昵称")
                .setValue(profile.getData().getNickName() == null ? "请填写" : profile.getData().getNickName())
                .build();

        genderItem = new ListBean.Builder()
                .setItemType(1)
                .setId(2)
                .setText("性别")
                .setValue(sexLabel)
                .build();

        addressItem = new ListBean.Builder()
                .setItemType(1)
                .setId(3)
                .setText("地址")
                .setValue(profile.getData().getUserAddr() == null ? "请填写" : profile.getData().getUserAddr())
                .build();

        // A type-2 row with no text or value, kept at index 3 so that the rows after it keep their
        // fixed indices.
        ListBean spareItem = new ListBean.Builder()
                .setItemType(2)
                .setId(4)
                .build();

        nameItem = new ListBean.Builder()
                .setItemType(1)
                .setId(5)
                .setText("姓名")
                .setValue(profile.getData().getKidName() == null ? "请填写" : profile.getData().getKidName())
                .build();


        // Shows the age with the 岁 suffix, so "5" becomes "5岁", while kidAge below keeps the bare
        // number for saving.
        ageItem = new ListBean.Builder()
                .setItemType(1)
                .setId(6)
                .setText("年龄")
                .setValue(profile.getData().getKidAge() == null ? "请填写" : profile.getData().getKidAge() + "岁")
                .build();
        kidAge = profile.getData().getKidAge() == null ? "" : profile.getData().getKidAge();

        birthdayItem = new ListBean.Builder()
                .setItemType(1)
                .setId(7)
                .setValue(profile.getData().getKidBirthday() == null ? "请填写" : profile.getData().getKidBirthday())
                .setText("生日")
                .build();

        itemList = new ArrayList<>();
        itemList.add(nicknameItem);
        itemList.add(genderItem);
        itemList.add(addressItem);
        itemList.add(spareItem);
        itemList.add(nameItem);
        itemList.add(ageItem);
        itemList.add(birthdayItem);


        return itemList;
    }

    /**
     * 上传
     */
    private void uploadPhoto(Uri uri) {

        // Sends the file at uri.getPath() to member/updatePhoto. Status "1" shows a success toast,
        // "0" shows the server's msg, and any other status shows nothing.
        RestClient client = RestClientBuilder.builder()
                .url("member/updatePhoto")
                .file(uri.getPath())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("ON_CROP_UPLOAD", response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");

                        if (status.equals("1")) {
                            Toast.makeText(getContext(), "头像上传成功", Toast.LENGTH_SHORT).show();

                        } else if (status.equals("0")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                }).build();

        client.upload();


    }

    /*** 访问网络请求个人信息*/
    private void loadUserInfo() {
        // Without a stored token nothing is requested, so the list stays empty and no row can be
        // edited.
        String token = PrefsStore.getToken();
        if (token != null) {

            RestClient client = RestClientBuilder.builder()
                    .url("member/getInfo")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("RESPONSE:", "获取结果" + response);
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                            // fastjson reads only the status here; the full Gson parse into
                            // UserProfileBean happens only when the status is 1.
                            int status = jsonObject.getIntValue("status");

                            try {
                                if (status == 1) {

                                    profile = new Gson().fromJson(response, UserProfileBean.class);
                                    // A photo path without "http" is treated as relative and gets
                                    // AppConfig.fileUrl prepended, so "img/a.jpg" becomes fileUrl
                                    // + "img/a.jpg". A full URL, or null, goes to Glide unchanged.
                                    if (profile.getData().getUserPhoto() != null && profile.getData().getUserPhoto().indexOf("http") == -1) {
                                        Glide.with(getContext())
                                                .load(AppConfig.fileUrl + profile.getData().getUserPhoto())
                                                .apply(photoOptions)
                                                .into(headerCv);
                                    } else {
                                        Glide.with(getContext())
                                                .load(profile.getData().getUserPhoto())
                                                .apply(photoOptions)
                                                .into(headerCv);
                                    }

                                    //封装data
                                    displayItems = buildItems();
                                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                                    personalRv.setLayoutManager(manager);
                                    // The adapter keeps displayItems, which is itemList, so later
                                    // row replacements appear after notifyDataSetChanged.
                                    adapter = new PersonalDataAdapter(displayItems);
                                    personalRv.setAdapter(adapter);

                                    personalRv.setLayoutManager(new LinearLayoutManager(getContext()) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return true;
                                        }
                                    });
                                    // PersonalDataEditor receives this delegate as its Callback
                                    // and reports each edit through onValueChanged.
                                    personalRv.addOnItemTouchListener(new PersonalDataEditor(PersonalDataDelegate.this));

                                } else {
                                    // Any status other than 1 is treated as an expired login: a
                                    // toast is shown and the account is marked logged out.
                                    Toast.makeText(_mActivity, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                                    //重新登陆
                                    LoginManager.setLoggedIn(false);
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or building the list, such as a
                                // missing data object, closes this page.
                                getSupportDelegate().getActivity().onBackPressed();
                            }
                        }
                    }).build();

            client.post();


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause", "onPauseonPauseonPauseonPause");
    }

    /*******
     * 放回父类UI的修改
     *
     */
    @Override
    public void onValueChanged(final String value, int id) {
        // Age and gender are read from PersonalDataEditor's static fields, not from value; value
        // is used for the text rows and the birthday.
        int age = PersonalDataEditor.age;
        // Editor codes map to list indices as follows: 1 to 0 nickname, 2 to 1 gender, 3 to 2
        // address, 4 to 4 name, 5 to 5 age, 6 to 6 birthday. Index 3, the spacer, is never
        // replaced.
        switch (id) {
            case 1:
                nicknameItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(1)
                        .setText("昵称")
                        .setValue(value)
                        .build();
                itemList.set(0, nicknameItem);
                break;
            case 2:
                // A label other than these three leaves sexCode unchanged; onDestroy recomputes it
                // from the gender row anyway.
                switch (PersonalDataEditor.gender) {
                    case "女":
                        sexCode = 0;
                        break;
                    case "男":
                        sexCode = 1;
                        break;
                    case "保密":
                        sexCode = 2;
                        break;
                }

                genderItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(2)
                        .setText("性别")
                        .setValue(PersonalDataEditor.gender)
                        .build();
                itemList.set(1, genderItem);
                break;
            case 3:
                addressItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(3)
                        .setText("地址")
                        .setValue(value)
                        .build();
                itemList.set(2, addressItem);

                break;
            case 4:
                nameItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(5)
                        .setText("姓名")
                        .setValue(value)
                        .build();
                itemList.set(4, nameItem);
                break;
            case 5:
                ageItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(6)
                        .setText("年龄")
                        .setValue(age + "岁")
                        .build();
                itemList.set(5, ageItem);
                // Kept without 岁 so that onDestroy sends a bare number; for example, age 6 gives
                // "6".
                kidAge = "" + age;
                break;
            case 6:
                // Keeps the six characters at indices 5 to 10 of value. A value shorter than 11
                // characters throws StringIndexOutOfBoundsException.
                birthdayText = value.toString().substring(5, 11);
                birthdayItem = new ListBean.Builder()
                        .setItemType(1)
                        .setId(7)
                        .setValue(birthdayText)
                        .setText("生日")
                        .build();
                itemList.set(6, birthdayItem);
                break;

        }

        // Needed because rows were replaced inside the adapter's own list; without this call the
        // screen keeps showing the old text.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception skips both the save and the EventBus post. For example, a gender row that
        // is null, or holds a null value because the profile never loaded, makes the switch throw.
        try {
            switch (genderItem.getValue()) {
                case "女":
                    sexCode = 0;
                    break;
                case "男":
                    sexCode = 1;
                    break;
                case "保密":
                    sexCode = 2;
                    break;
            }


            // LinkedHashMap keeps insertion order for the sign content. The request below sends
            // the same values plus the uppercased sign.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("nickName", savedValue(nicknameItem));
            params.put("userSex", "" + sexCode);
            params.put("userAddr", savedValue(addressItem));
            params.put("kidName", savedValue(nameItem));
            params.put("kidBirthday", savedValue(birthdayItem));
            // kidAge is the loaded age, or the one from a picked birthday, not the age row's text.
            params.put("kidAge", kidAge);


            String sign = SignUtils.sign(RsaSignUtil.buildSignContent(params)).toUpperCase();

            RestClient client = RestClientBuilder.builder()
                    .url("member/updateInfo")
                    .params("nickName", savedValue(nicknameItem))
                    .params("userSex", sexCode)
                    .params("userAddr", savedValue(addressItem))
                    .params("kidName", savedValue(nameItem))
                    .params("kidAge", kidAge)
                    .params("kidBirthday", savedValue(birthdayItem))
                    .params("sign", sign)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("RESPONSE:", "获取结果" + response);
                        }
                    }).build();

            client.post();
            // PersonalDelegate receives DelegateBean(true) and reloads its header and nickname.
            // This is posted right after the request starts, not after it succeeds.
            EventBus.getDefault().post(new DelegateBean(true));

        } catch (Exception e) {

        }

    }

    /**
     * A row's value to save: "" while the row still shows the "请填写" prompt.
     */
    private static String savedValue(ListBean item) {
        // A null row throws here; onDestroy's catch absorbs that.
        return "请填写".equals(item.getValue()) ? "" : item.getValue();
    }

    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        // Leaves the page the same way the system back button does.
        getSupportDelegate().getActivity().onBackPressed();
    }
}
