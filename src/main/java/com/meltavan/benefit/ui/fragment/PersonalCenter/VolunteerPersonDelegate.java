/*
 * Provides the volunteer application form. onBindView sets the title, hides the message button and
 * builds three index-aligned lists of provinces, cities and areas from the asset province.json.
 * Tapping tv_add opens a three-column picker fed by those lists and writes the chosen place into
 * tvAdd. The three check views act as one exclusive choice that sets serviceType. Tapping tv_ok
 * reads the form, and submitApplication signs the five values, posts them to "info/toBeVolunteer"
 * and goes back on success. The picker depends on initCityData having filled the lists first.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.graphics.Color;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.BaseModel;
import com.meltavan.benefit.model.JsonBean;
import com.meltavan.benefit.utils.AssetReader;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class VolunteerPersonDelegate extends LatteDelegate {


    Unbinder unbinder;
    @BindView(R.id.common_back_btn)
    Button commonBackBtn;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.common_title_id)
    RelativeLayout commonTitleId;
    Unbinder unbinder2;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder3;
    @BindView(R.id.til_phone)
    TextInputEditText tilPhone;
    @BindView(R.id.til_professional)
    TextInputEditText tilProfessional;
    Unbinder unbinder4;
    @BindView(R.id.til_username)
    TextInputEditText tilUsername;
    @BindView(R.id.check01)
    CheckedTextView check01;
    @BindView(R.id.check02)
    CheckedTextView check02;
    @BindView(R.id.check03)
    CheckedTextView check03;
    Unbinder unbinder5;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Holds the parsed provinces. cityList.get(i) holds the city names of provinceList.get(i), and
     * areaList.get(i).get(j) holds the areas of city j in that province.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * selectedArea is the province, city and area names joined with no separator, which is the
     * same text shown in tvAdd.
     */
    private String selectedArea, selectedAreaDashed;
    /**
     * Defaults to "1", so a submit made before any check view is tapped sends type 1.
     */
    private String serviceType = "1";

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_volunteer_person;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        commonTitleText.setText("申请志愿者");
        commonMessageBtn.setVisibility(View.GONE);
        // Fills the picker lists during binding, so they exist before the first tap on tv_add.
        initCityData();
    }

    @OnClick({R.id.common_back_btn, R.id.tv_add, R.id.check01, R.id.check02, R.id.check03, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.tv_add:
                showCityPicker();
                break;
            case R.id.check01:
                // Tapping a checked box unchecks it but leaves serviceType unchanged; tapping an
                // unchecked box checks it and sets the type. The other two boxes are always
                // cleared, so at most one stays checked. For example, tapping check02 and then
                // check02 again leaves all boxes clear with serviceType still "2".
                if (check01.isChecked()) {
                    check01.setChecked(false);
                } else {
                    check01.setChecked(true);
                    serviceType = "1";
                }
                check02.setChecked(false);
                check03.setChecked(false);
                break;
            case R.id.check02:
                if (check02.isChecked()) {
                    check02.setChecked(false);
                } else {
                    check02.setChecked(true);
                    serviceType = "2";
                }
                check01.setChecked(false);
                check03.setChecked(false);
                break;
            case R.id.check03:
                if (check03.isChecked()) {
                    check03.setChecked(false);
                } else {
                    check03.setChecked(true);
                    serviceType = "3";
                }
                check02.setChecked(false);
                check01.setChecked(false);
                break;
            case R.id.tv_ok:
                // Name, phone and professional are trimmed. The address is taken from tvAdd as is,
                // so it is the picker's joined text or whatever the layout put there if nothing
                // was picked.
                String name = tilUsername.getText().toString().trim();
                String phone = tilPhone.getText().toString().trim();
                String address = tvAdd.getText().toString();
                String professional = tilProfessional.getText().toString().trim();
                submitApplication(name, phone, address, professional, serviceType);
                break;
        }
    }

    /**
     * 选择城市
     */
    private void showCityPicker() {
        // The listener receives one index per column. With options1=0, options2=1 and options3=2,
        // it joins provinceList[0]'s name, cityList[0][1] and areaList[0][1][2]. A city with no
        // areas contributes its "" entry and adds nothing to the text.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getHostContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinceList.get(options1).getPickerViewText()
                        + cityList.get(options1).get(options2)
                        + areaList.get(options1).get(options2).get(options3);
                selectedArea = tx;
                selectedAreaDashed = provinceList.get(options1).getPickerViewText()
                        + "-" + cityList.get(options1).get(options2)
                        + "-" + areaList.get(options1).get(options2).get(options3);
                tvAdd.setText(selectedArea);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The three lists must nest in parallel, with one city list per province and one area list
        // per city, for the picker's columns to line up.
        pvOptions.setPicker(provinceList, cityList, areaList);
        pvOptions.show();
    }

    private void initCityData() {
        // AssetReader loads province.json from the app's assets through the host context.
        String provinceJson = new AssetReader().readAsset(getHostContext(), "province.json");
        // If the JSON cannot be parsed, the result holds only the entries read before the error,
        // and the picker shows only those.
        ArrayList<JsonBean> provinces = parseProvinceJson(provinceJson);//用Gson 转成实体
        provinceList = provinces;

        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreas = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = provinces.get(i).getCityList().get(j).getName();
                cityNames.add(cityName);
                ArrayList<String> cityAreas = new ArrayList<>();
                // A city with a null or empty area list gets a single "" entry. This keeps the
                // third column non-empty and makes areaList.get(i).get(j).get(0) always valid; for
                // example, a city with no areas yields [""].
                if (provinces.get(i).getCityList().get(j).getArea() == null
                        || provinces.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreas.add("");
                } else {
                    cityAreas.addAll(provinces.get(i).getCityList().get(j).getArea());
                }
                provinceAreas.add(cityAreas);
            }
            cityList.add(cityNames);
            areaList.add(provinceAreas);
        }

    }

    /**
     * Parses the text as a JSON array and maps each element into a JsonBean with Gson by
     * re-serialising that element to a string. Any exception, including one on a non-object
     * element, is caught and printed, and the list built so far is returned, which is empty if the
     * text is not an array.
     */
    public ArrayList<JsonBean> parseProvinceJson(String result) {
        ArrayList<JsonBean> response = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                response.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 提交申请
     *
     * @param type 1,2,3
     */
    public void submitApplication(String name, String phone, String address, String professional, String type) {
        // A LinkedHashMap keeps the five fields in the order they were put, so any iteration over
        // it in RsaSignUtil.buildSignContent sees that order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("linkName", name);
        params.put("linkPhone", phone);
        params.put("linkAddr", address);
        params.put("linkWork", professional);
        params.put("serviceTo", type);
        String signStr = RsaSignUtil.buildSignContent(params);
        // The hashed sign content is upper-cased and sent as "sign". The params below repeat the
        // map's values, so a change to a field must be made in both places to keep the sign
        // matching what is sent.
        String result = SignUtils.hash(signStr).toUpperCase();
        RestClientBuilder.create()
                .url("info/toBeVolunteer")
                .context(getContext())
                .param("linkName", name)
                .param("linkPhone", phone)
                .param("linkAddr", address)
                .param("linkWork", professional)
                .param("serviceTo", type)
                .param("sign", result)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw reply is logged before parsing.
                        LogUtils.e(response);
                        Gson gson = new Gson();
                        BaseModel model = gson.fromJson(response, BaseModel.class);
                        // On success the form closes first and then shows the toast; otherwise the
                        // server's msg is toasted and the form stays open.
                        if (model.isSuccess()) {
                            getSupportDelegate().getActivity().onBackPressed();
                            ToastUtils.showShort("提交成功");
                        } else {
                            ToastUtils.showShort(model.msg);
                        }
                    }
                })
                .build()
                .execute();

    }
}
