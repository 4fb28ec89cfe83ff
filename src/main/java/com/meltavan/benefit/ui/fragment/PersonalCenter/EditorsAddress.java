/*
 * Lets the user fill in or edit one shipping address and submit it to the server. onBindView loads
 * the province, city and area tree from the province.json asset into three parallel lists, reads
 * the address id and mode from the arguments, and fetches that address to prefill the text views.
 * Row taps open either a three-level picker or a single-line input dialog, and each writes
 * straight into those views; the image tap flips isDefault. The save button reads everything back
 * from the views plus pickedCity, signs it, and posts it as a new address or as an update
 * depending on mode.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.DelegateBean;
import com.meltavan.benefit.model.EditorsAddressBean;
import com.meltavan.benefit.model.JsonBean;
import com.meltavan.benefit.model.ReponseBean;
import com.meltavan.benefit.utils.AssetReader;
import com.meltavan.benefit.utils.MD5;
import com.meltavan.benefit.utils.SignUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class EditorsAddress extends LatteDelegate {

    Unbinder unbinder;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.detailed_tv)
    TextView detailedTv;
    @BindView(R.id.switch_iv)
    ImageView switchIv;

    /**
     * Holds 0 or 1 and is sent as defaultAble. The switch tap flips it, and a loaded address whose
     * defaultAble is "1" sets it to 1. The switchIv image is kept in step with it.
     */
    private int isDefault = 0;
    /**
     * Top level of the picker tree: cityNames.get(i) and areaNames.get(i) hold the cities and the
     * per-city areas of provinceList.get(i), so all three lists must share indices.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Text shown in addressTv after a pick, with the three names run together and no separator.
     */
    private String pickedAddress;
    /**
     * Value submitted as acceptCity and checked on save: the three names joined with "-". The
     * picker sets it, or the loaded address does if nothing was picked first.
     */
    private String pickedCity;
    /**
     * Id read from the arguments; it is loaded on bind and sent as id on update.
     */
    private String addrId;
    private String selectedName;
    /**
     * Read from this editor's own arguments, which newInstance fills and a restored fragment keeps.
     */
    private int mode;

    /**
     * mode 0 makes save post a new address and 1 makes it update addrId. With any other value the
     * save button does nothing after validation.
     */
    public static EditorsAddress newInstance(String addrId, int mode) {
        // These keys are the ones onBindView reads back, so changing one means changing both.
        Bundle bundle = new Bundle();
        bundle.putString("getAddrById", addrId);
        bundle.putInt("isNew", mode);
        EditorsAddress fragment = new EditorsAddress();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_editors_address;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The picker lists are filled here, during binding, so they are ready before the user can
        // open the picker.
        initCityData();
        commonTitleText.setText("编辑收货地址");
        commonMessageBtn.setVisibility(View.GONE);
        // Without arguments, addrId stays null and mode keeps its default of 0, and loadAddress is
        // still called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            addrId = bundle.getString("getAddrById");
            mode = bundle.getInt("isNew");
        }
        loadAddress(addrId);
    }

    /**
     * Fetches the address with this id and copies its fields into the views. The views, not
     * fields, are what the save methods read back.
     */
    public void loadAddress(String addrId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", addrId);
        // The signature covers the same id that is sent as a parameter. A LinkedHashMap keeps
        // insertion order, so the content built from it follows the order of the puts.
        String sign = MD5.encode(SignUtils.buildSignContent(map)).toUpperCase();
        RestClient.builder()
                .url("member/getAddrById")
                .params("id", addrId)
                .params("sign", sign)
                .context(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            EditorsAddressBean bean = new Gson().fromJson(response, EditorsAddressBean.class);
                            nameTv.setText(bean.getData().getAcceptName());
                            phone.setText(bean.getData().getLinkPhone());
                            addressTv.setText(bean.getData().getAcceptCity());
                            detailedTv.setText(bean.getData().getAcceptAddr());
                            codeTv.setText(bean.getData().getPostNo());
                            // A city picked before this response arrives is kept. Otherwise the
                            // stored city string becomes the value submitted, even if the user
                            // never opens the picker.
                            if (pickedCity == null)
                                pickedCity = bean.getData().getAcceptCity();
                            // Only "1" turns the switch on. Any other value leaves isDefault as it
                            // was.
                            if (bean.getData().getDefaultAble().equals("1")) {
                                isDefault = 1;
                                switchIv.setImageResource(R.drawable.ellipse_true);
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .post();
    }

    @OnClick({R.id.switch_iv, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.name_rl, R.id.phone_rl})
    public void onViewClicked(View view) {
        // Text rows map to the type codes of showInputDialog: 1 name, 2 phone, 3 street, 4
        // postcode. rl_3 opens the picker instead.
        switch (view.getId()) {
            case R.id.switch_iv:
                if (isDefault == 0) {
                    switchIv.setImageResource(R.drawable.ellipse_true);
                    isDefault = 1;
                } else {
                    isDefault = 0;
                    switchIv.setImageResource(R.drawable.roundedrectangle);
                }
                break;
            case R.id.rl_3:
                showCityPicker();
                break;
            case R.id.rl_4:
                showInputDialog("请输入街道地址", 3);
                break;
            case R.id.rl_5:
                showInputDialog("请输入邮政编码", 4);
                break;
            case R.id.name_rl:
                showInputDialog("请输入收货人", 1);
                break;
            case R.id.phone_rl:
                showInputDialog("请输入手机号", 2);
                break;
        }
    }

    public void saveNewAddress() {
        // This map mirrors the parameters below and is used only to build sign, so a field added
        // to one must be added to the other with the same value. defaultAble goes into the map as
        // a string, for example "1", while the parameter carries the int.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("acceptName", nameTv.getText().toString());
        map.put("linkPhone", phone.getText().toString());
        map.put("acceptCity", pickedCity);
        map.put("acceptAddr", detailedTv.getText().toString());
        map.put("postNo", codeTv.getText().toString());
        map.put("defaultAble", "" + isDefault);
        String sign = MD5.encode(SignUtils.buildSignContent(map)).toUpperCase();
        RestClient.builder()
                .url("member/editAddress")
                .context(getContext())
                .params("acceptName", nameTv.getText().toString())
                .params("linkPhone", phone.getText().toString())
                .params("acceptAddr", detailedTv.getText().toString())
                .params("acceptCity", pickedCity)
                .params("postNo", codeTv.getText().toString())
                .params("defaultAble", isDefault)
                .params("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("response", "" + response);
                            ReponseBean bean = new Gson().fromJson(response, ReponseBean.class);
                            // Status 1 leaves the editor through the activity's back press. Any
                            // other status shows the server's msg and keeps the form as filled.
                            if (bean.getStatus() == 1) {
                                Toast.makeText(_mActivity, "添加收货地址成功", Toast.LENGTH_SHORT).show();
                                getSupportDelegate().getActivity().onBackPressed();
                            } else {
                                Toast.makeText(_mActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .post();
    }

    public void updateAddress(String id) {
        Map<String, String> map = new LinkedHashMap<>();
        // Differs from saveNewAddress only by the leading id entry, in both the signed map and the
        // parameters.
        map.put("id", id);
        map.put("acceptName", nameTv.getText().toString());
        map.put("linkPhone", phone.getText().toString());
        map.put("acceptCity", pickedCity);
        map.put("acceptAddr", detailedTv.getText().toString());
        map.put("postNo", codeTv.getText().toString());
        map.put("defaultAble", "" + isDefault);
        String sign = MD5.encode(SignUtils.buildSignContent(map)).toUpperCase();
        RestClient.builder()
                .url("member/editAddress")
                .context(getContext())
                .params("id", id)
                .params("acceptName", nameTv.getText().toString())
                .params("linkPhone", phone.getText().toString())
                .params("acceptAddr", detailedTv.getText().toString())
                .params("acceptCity", pickedCity)
                .params("postNo", codeTv.getText().toString())
                .params("defaultAble", isDefault)
                .params("sign", sign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("response", "" + response);
                            ReponseBean bean = new Gson().fromJson(response, ReponseBean.class);
                            if (bean.getStatus() == 1) {
                                Toast.makeText(_mActivity, "添加收货地址成功", Toast.LENGTH_SHORT).show();
                                getSupportDelegate().getActivity().onBackPressed();
                            } else {
                                Toast.makeText(_mActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .post();
    }

    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getHostActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickedAddress = provinceList.get(options1).getPickerViewText()
                        + cityNames.get(options1).get(option2)
                        + areaNames.get(options1).get(option2).get(options3);
                pickedCity = provinceList.get(options1).getPickerViewText()
                        + "-" + cityNames.get(options1).get(option2)
                        + "-" + areaNames.get(options1).get(option2).get(options3);
                addressTv.setText(pickedAddress);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The lists are passed as initCityData built them. Their shared indices are what make
        // options1, option2 and options3 valid lookups in the listener above.
        pvOptions.setPicker(provinceList, cityNames, areaNames);//三级选择器
        pvOptions.show();
    }

    private void initCityData() {
        // If the JSON cannot be parsed, parseJsonBeans returns what it managed to read, possibly
        // nothing, and the picker offers only that.
        String provinceJson = new AssetReader().readAsset(getHostActivity(), "province.json");
        ArrayList<JsonBean> provinces = parseJsonBeans(provinceJson);

        provinceList = provinces;

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> provinceCityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            // For each city, its name goes into provinceCityNames and its area list into areaList
            // at the same index k.
            for (int k = 0; k < provinces.get(i).getCityList().size(); k++) {
                provinceCityNames.add(provinces.get(i).getCityList().get(k).getName());
                ArrayList<String> realAreaList = new ArrayList<>();
                // A city with a null or empty area list gets a single "" entry, so the picker
                // still has a third-column item to select.
                if (provinces.get(i).getCityList().get(k).getArea() == null || provinces.get(i).getCityList().get(k).getArea().size() == 0) {
                    realAreaList.add("");
                } else
                    realAreaList.addAll(provinces.get(i).getCityList().get(k).getArea());
                areaList.add(realAreaList);
            }
            cityNames.add(provinceCityNames);
            areaNames.add(areaList);
        }
    }

    /**
     * Parses a JSON array of province objects one element at a time with Gson. On any exception it
     * stops and returns the entries parsed so far, so a bad element truncates the list rather than
     * aborting.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Shows a one-line dialog whose confirmed text replaces the text of the view chosen by type.
     */
    private void showInputDialog(String title, final int type) {
        final EditText input = new EditText(getHostActivity());
        input.setFocusable(true);
        input.setSingleLine(true);
        // Phone input takes at most 11 characters from the phone keypad, and postcode at most 6
        // digits. Name and street get a plain single-line field with no length limit.
        switch (type) {
            case 2:
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 4:
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            default:
                break;
        }
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getHostActivity());
        inputDialog.setTitle(title).setView(input);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the exact empty string is rejected, so spaces alone pass. Rejected
                        // input leaves the view unchanged and shows a warning; accepted text is
                        // echoed in a toast and then written.
                        if (!input.getText().toString().equals("")) {
                            Toast.makeText(getHostActivity(), input.getText().toString(), Toast.LENGTH_SHORT).show();
                            switch (type) {
                                case 1:
                                    nameTv.setText(input.getText().toString());
                                    break;
                                case 2:
                                    phone.setText(input.getText().toString());
                                    break;
                                case 3:
                                    detailedTv.setText(input.getText().toString());
                                    break;
                                case 4:
                                    codeTv.setText(input.getText().toString());
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(getHostActivity(), "请填写完整", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        // Validation reads pickedCity rather than addressTv, so in edit mode a loaded city
        // satisfies it. All five values must be non-empty before anything is sent.
        if (TextUtils.isEmpty(nameTv.getText().toString())
                || TextUtils.isEmpty(phone.getText().toString())
                || TextUtils.isEmpty(pickedCity)
                || TextUtils.isEmpty(detailedTv.getText().toString())
                || TextUtils.isEmpty(codeTv.getText().toString())) {
            Toast.makeText(_mActivity, "请将收货信息填写完整", Toast.LENGTH_SHORT).show();
        } else {
            // 0 adds a new address, 1 edits the one loaded by id
            switch (mode) {
                case 0:
                    saveNewAddress();
                    break;
                case 1:
                    updateAddress(addrId);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy every time the editor is destroyed, whether or not a save
        // succeeded.
        EventBus.getDefault().post(new DelegateBean(1));
    }
}
