/*
 * Holds the signed-in person's profile as Gson maps it from JSON. Each field is filled under its
 * own name, or under the snake_case key in its @SerializedName, and each getter returns its field
 * unchanged. The nested User carries the account id, email and name parts, and Location carries a
 * single address line.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in person, as the server sends it and as the session stores it.
 */
public class BasicUserPerson {
    /**
     * A primitive int, so an id absent from the JSON reads as 0, not null.
     */
    public int id;
    @SerializedName("full_name")
    public String fullName;
    public String photo;
    public String birthday;
    @SerializedName("mobile_phone")
    public String mobilePhone;
    public String phone;
    public String cpf;
    @SerializedName("user_type")
    public String userType;
    @SerializedName("resource_uri")
    public String resourceUri;
    /**
     * The push id; UpdateBasicUserPersonRequest sends it back under the same one_signal_id key
     * when it changes.
     */
    @SerializedName("one_signal_id")
    public String oneSignalId;
    /**
     * Read from is_cell_leader; as a primitive boolean, an absent key gives false.
     */
    @SerializedName("is_cell_leader")
    public boolean cellLeader;
    public User user;
    @SerializedName("tertiary_group")
    public TertiaryGroup tertiaryGroup;
    @SerializedName("authorization_key")
    public String authorizationKey;
    public String gender;
    public Location location;

    public int getId() { return id; }
    public String getFullName() { return fullName; }
    public String getPhoto() { return photo; }
    public String getBirthday() { return birthday; }
    public String getMobilePhone() { return mobilePhone; }
    public String getPhone() { return phone; }
    public String getCpf() { return cpf; }
    public String getUserType() { return userType; }
    public String getResourceUri() { return resourceUri; }
    public String getOneSignalId() { return oneSignalId; }
    public boolean isCellLeader() { return cellLeader; }
    public User getUser() { return user; }
    public TertiaryGroup getTertiaryGroup() { return tertiaryGroup; }
    public String getAuthorizationKey() { return authorizationKey; }
    public String getGender() { return gender; }
    public Location getLocation() { return location; }

    /**
     * The account part: an id, an email, and first and last names read from first_name and
     * last_name.
     */
    public static class User {
        public int id;
        public String email;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;

        public int getId() { return id; }
        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
    }


    /** Where the person lives: the address line the ticket forms fill in for "my information". */
    public static class Location {
        /**
         * Filled from full_address; the getter returns it as is, so it is null when the key is
         * absent.
         */
        @SerializedName("full_address")
        public String fullAddress;

        public String getFullAddress() { return fullAddress; }
    }
}
