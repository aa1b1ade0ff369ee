/*
 * Notification body that Gson fills field by field; redirect_url and send_date map by
 * @SerializedName, and sendDate stays a string for callers to parse.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/** What a notification says; sendDate is "yyyy-MM-dd'T'HH:mm:ss". */
public class NotificationInfo {
    public Long id;
    public String title;
    public String image;
    public String content;
    @SerializedName("redirect_url")
    public String redirectUrl;
    @SerializedName("send_date")
    public String sendDate;
}
