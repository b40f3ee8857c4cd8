/*
 * Holds a customer user account as Gson maps it from JSON, including login, profile and audit
 * fields plus a list of custom fields. The helper getters read one value from that field list and
 * turn missing names into empty strings.
 */
package com.jaldedex.childfolio.net.pojo.cus;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;

import java.io.Serializable;
import java.util.List;

public class CusUser implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("UserId")
    public String userId;
    @SerializedName("LogonName")
    public String logonName;
    @SerializedName("Password")
    public String password;

    @SerializedName("AccountType")
    public int accountType;
    @SerializedName("Source")
    public String source;
    @SerializedName("Status")
    public int status;

    @SerializedName("CreateUserId")
    public String createUserID;
    @SerializedName("CreateTime")
    public String createTime;
    @SerializedName("UpdateUserId")
    public String updateUserID;
    @SerializedName("UpdateTime")
    public String updateTime;
    @SerializedName("LastLogonTime")
    public String lastLogonTime;
    @SerializedName("Version")
    public String version;
    @SerializedName("CustomerId")
    public int customerId;

    @SerializedName("ExternalId")
    public String externalId;
    @SerializedName("ExpirationDate")
    public String expirationDate;
    @SerializedName("InvitateCode")
    public String invitateCode;
    @SerializedName("NickName")
    public String nickName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("ActiveDate")
    public String activeDate;

    @SerializedName("Gender")
    public String gender;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Email")
    public String email;
    @SerializedName("Disable")
    public boolean disable;

    /**
     * Package-private, but Gson still fills it from the "cus_userfields" key, because it sets
     * fields by reflection whatever their visibility.
     */
    @SerializedName("cus_userfields")
    List<Field> members;


    /**
     * Scans the fields in order and returns the DataValue of the first match. Returns null when
     * the list is null or empty, or when no field matches.
     */
    public String getPhoneUrl() {

        if (members != null && members.size() > 0) {
            for (Field m : members) {
                // field 41 holds the user's profile image URL
                if (m.FieldId == 41) {
                    return m.DataValue;
                }
            }
        }
        return null;
    }


    /**
     * Returns "" instead of null so callers can concatenate names without getting the literal text
     * "null". getLastName follows the same rule.
     */
    public String getFirstName() {
        if (firstName == null) return "";
        return firstName;
    }

    public String getLastName() {
        if (lastName == null) return "";
        return lastName;
    }
}
