package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/** The person's church (the third level of the church's groups): its name, logo, contacts and whether its app is active. */
public class TertiaryGroup {
    public int id;
    public String name;
    public String logo;
    public String phone;
    @SerializedName("phone_alt")
    public String phoneAlt;
    public String email;
    @SerializedName("is_app_active")
    public boolean appActive;

    public String getName() { return name; }
    public String getLogo() { return logo; }
    public String getPhone() { return phone; }
    public String getPhoneAlt() { return phoneAlt; }
    public String getEmail() { return email; }
    public boolean isAppActive() { return appActive; }
}
