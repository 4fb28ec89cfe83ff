/*
 * Course record that Gson fills from JSON and Android can pass between components as a Parcelable.
 * Every field is a String except list, a nested list of the same type, so one class serves as a
 * single course and as a page of courses. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. status and msg from BaseModel are not parcelled, so they come
 * back as 0 and null.
 */
package com.meltavan.benefit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CurriculumModel extends BaseModel implements Parcelable {







    /**
     * createDate : 2016-5-30 15:18
     * courseNo : 123
     * courseName : 234
     * courseIsfree : 1
     * courseProid : abc
     * courseProno : 123
     * courseProna : 234
     * courseImgurl : 345
     * coursePrice : 456
     * courseIntro : 567
     * courseAsrecom : afdsgd
     * courseId : sad
     * courseAffixna : sdf
     * courseAffixsize : sdf
     * courseAffixformat : sdf
     * courseAffixurl : sdf
     * infoId : 1233
     * coursePubstatus : 0
     */

    public String createDate;
    public String courseNo;
    public String courseName;
    public String courseIsfree;
    public String courseProid;
    public String courseProno;
    public String courseProna;
    public String courseImgurl;
    public String coursePrice;
    public String courseIntro;
    public String courseAsrecom;
    public String courseId;
    public String courseAffixna;
    public String courseAffixsize;
    public String courseAffixformat;
    public String courseAffixurl;
    public String infoId;
    public String coursePubstatus;
    /**
     * Nested courses of the same type; parcelled last with writeTypedList and read back through
     * CREATOR, once per element.
     */
    public List<CurriculumModel> list;
    public String courseRenum;
    public String courseLooked;
    public String updateDate;//更新日期
    public String courseRelateid;//关联课程的id



    /**
     * No-argument constructor for plain creation and for Gson; leaves every field null.
     */
    public CurriculumModel() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them, which differs from declaration
     * order: updateDate comes second. Adding or moving a field in one method without the other
     * shifts every later value into the wrong field.
     */
    protected CurriculumModel(Parcel in) {
        createDate = in.readString();
        updateDate = in.readString();
        courseNo = in.readString();
        courseName = in.readString();
        courseIsfree = in.readString();
        courseProid = in.readString();
        courseProno = in.readString();
        courseProna = in.readString();
        courseImgurl = in.readString();
        coursePrice = in.readString();
        courseIntro = in.readString();
        courseAsrecom = in.readString();
        courseId = in.readString();
        courseAffixna = in.readString();
        courseAffixsize = in.readString();
        courseAffixformat = in.readString();
        courseAffixurl = in.readString();
        infoId = in.readString();
        coursePubstatus = in.readString();
        courseRenum = in.readString();
        courseLooked = in.readString();
        courseRelateid = in.readString();
        // Rebuilds the nested list with this class's CREATOR; a list written as null comes back
        // null, not empty.
        list=in.createTypedArrayList(CREATOR);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(courseNo);
        dest.writeString(courseName);
        dest.writeString(courseIsfree);
        dest.writeString(courseProid);
        dest.writeString(courseProno);
        dest.writeString(courseProna);
        dest.writeString(courseImgurl);
        dest.writeString(coursePrice);
        dest.writeString(courseIntro);
        dest.writeString(courseAsrecom);
        dest.writeString(courseId);
        dest.writeString(courseAffixna);
        dest.writeString(courseAffixsize);
        dest.writeString(courseAffixformat);
        dest.writeString(courseAffixurl);
        dest.writeString(infoId);
        dest.writeString(coursePubstatus);
        dest.writeString(courseRenum);
        dest.writeString(courseLooked);
        dest.writeString(courseRelateid);
        dest.writeTypedList(list);
    }
    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel and Intent extras use this static CREATOR to rebuild instances; the constructor above
     * also uses it for the nested list.
     */
    public static final Creator<CurriculumModel> CREATOR = new Creator<CurriculumModel>() {
        @Override
        public CurriculumModel createFromParcel(Parcel in) {
            return new CurriculumModel(in);
        }

        @Override
        public CurriculumModel[] newArray(int size) {
            return new CurriculumModel[size];
        }
    };

}
