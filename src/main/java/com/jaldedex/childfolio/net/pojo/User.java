/*
 * Carries a user account between Gson-parsed JSON and the DBUser database entity. Most fields take
 * their JSON key from @SerializedName. The constructor copies a DBUser into the runtime fields,
 * and getDBUser copies a subset back, storing the derived results of getStudentObjectID and
 * getPhotoUrl rather than the raw fields. Both getters fall back from a locally set value to data
 * nested in sys_userlinkage or cus_userfields, and getStudentObjectID also caches what it finds.
 */
package com.jaldedex.childfolio.net.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.dao.entity.DBUser;
import com.jaldedex.childfolio.net.pojo.cus.CusUserField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class User implements Serializable {

    @SerializedName("UserId")
    public String objectID;

    private String studentObjectID;

    public void setStudentObjectID(String studentObjectID) {
        this.studentObjectID = studentObjectID;
    }


    /**
     * Returns the stored id when it is non-empty. With no linkage it returns "" without caching.
     * Otherwise it caches linkEntityID, which may itself be null or empty, so the linkage is read
     * again on the next call.
     */
    public String getStudentObjectID() {
        if (!TextUtils.isEmpty(studentObjectID)) {
            return studentObjectID;
        }
        if (sys_userlinkage == null) {
            return "";
        }
        studentObjectID = sys_userlinkage.linkEntityID;
        return studentObjectID;
    }

    public void setPhotoUrl(String photo_url){
        this.photo_url = photo_url;
    }

    /**
     * The lookup order is: photo_url if non-empty, then the first family-member field with FieldId
     * 13, then the first cus_userfields entry with fieldId "41", else null. For example, if
     * photo_url is empty and there are no family-member fields but a "41" entry exists, that
     * entry's dataValue is returned. The result is not cached.
     */
    public String getPhotoUrl() {
        if (!TextUtils.isEmpty(photo_url)) {
            return photo_url;
        } else {
            if (sys_userlinkage != null && sys_userlinkage.familyMember != null && sys_userlinkage.familyMember.familyMemberfields != null && sys_userlinkage.familyMember.familyMemberfields.size() > 0) {
                for (Field field : sys_userlinkage.familyMember.familyMemberfields) {
                    if (field.FieldId == 13) {
                        return field.DataValue;
                    }
                }
            }
            if (cus_userfields != null && cus_userfields.size() > 0) {
                for (CusUserField field : cus_userfields) {
                    if (field.fieldId.equals("41")) {
                        return field.dataValue;
                    }
                }
            }
        }
        return null;
    }

    @SerializedName("LogonName")
    public String logInName;

    @SerializedName("Password")
    public String password;

    @SerializedName("ExternalId")
    public String externalID;

    @SerializedName("AccountType")
    public int accountType;

    @SerializedName("Status")
    public int status;

    @SerializedName("activeDate")
    public long activeDate;

    @SerializedName("expirationDate")
    public long expirationDate;

    @SerializedName("lastLoginTime")
    public long lastLoginTime;

    @SerializedName("CreateTime")
    public String createTime;

    @SerializedName("UpdateTime")
    public String updateTime;

    @SerializedName("CreateUserId")
    public String createUserID;

    @SerializedName("UpdateUserId")
    public String updateUserID;

    @SerializedName("isAdmin")
    public boolean isAdmin;

    @SerializedName("NickName")
    public String nickName;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("CustomerId")
    public int customerID;

    @SerializedName("Email")
    public String email;

    @SerializedName("StudentId")
    public String StudentId;

    @SerializedName("Source")
    public String source;

    private String photo_url;

    public Map<String, Config> childfolio_config;

    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Version")
    public int version;
    @SerializedName("InvitateCode")
    public String invitateCode;
    @SerializedName("Disable")
    public boolean disable;

    public UserLink sys_userlinkage;

    @SerializedName("cus_userroles")
    public List<RoleModel> userRoleList;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("FamilyMemberId")
    public String familyMemberID;

    public List<CusUserField> cus_userfields;

    public User(DBUser user){
        this.objectID = user.objectID;
        // Only firstName is normalised from null to ""; lastName and the other copied fields keep
        // nulls as they are.
        if(user.firstName == null){
            this.firstName = "";
        }else{
            this.firstName = user.firstName;
        }
        this.lastName = user.lastName;
        this.email = user.email;
        this.studentObjectID = user.studentObjectID;
        this.accountType = user.accountType;
        this.photo_url =user.photoUrl;
        this.nickName = user.nickName;
        this.customerID = user.customerID;
        this.Phone = user.phone;
        this.status = user.status;
        // The TypeToken keeps the generic Map<String, Config> type for Gson. A null JSON string
        // yields a null map.
        this.childfolio_config = new Gson().fromJson(user.childfolio_config_json_str,new TypeToken<Map<String, Config>>(){}.getType());

    }

    public DBUser getDBUser(){
        DBUser dbUser = new DBUser();
        // When objectID is null or empty, StudentId becomes the database key instead.
        if(TextUtils.isEmpty(objectID)){
            dbUser.objectID = StudentId;
        }else{
            dbUser.objectID = objectID;
        }
        // Using the getters stores derived values, and getStudentObjectID may cache the linkage id
        // on this object as a side effect.
        dbUser.studentObjectID = getStudentObjectID();
        // Password, update fields, expiration and login times, roles, linkage and custom fields
        // are not copied to the entity.
        dbUser.logInName = logInName;
        dbUser.externalID = externalID;
        dbUser.accountType = accountType;
        dbUser.activeDate = activeDate;
        dbUser.createTime = createTime;
        dbUser.createUserID = createUserID;
        dbUser.nickName = nickName;
        dbUser.firstName = firstName;
        dbUser.lastName = lastName;
        dbUser.customerID = customerID;
        dbUser.email = email;
        dbUser.status = status;
        dbUser.photoUrl = getPhotoUrl();
        dbUser.phone = Phone;
        // A null map is written as the JSON text null, which the constructor parses back to a null
        // map.
        dbUser.childfolio_config_json_str = new Gson().toJson(childfolio_config);
        return dbUser;
    }
}
