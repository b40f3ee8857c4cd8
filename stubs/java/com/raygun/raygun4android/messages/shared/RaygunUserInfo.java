// Stand-in for Raygun's user info (no Raygun service here): holds the user that crash reports would name.
package com.raygun.raygun4android.messages.shared;

public class RaygunUserInfo {
    private String firstName;
    private String fullName;
    private String email;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
