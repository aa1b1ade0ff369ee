package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/** A notification sent to the signed-in person, and whether it was read. */
public class Notification {
    public long id;
    @SerializedName("was_read")
    public boolean wasRead;
    @SerializedName("notification_info")
    public NotificationInfo notificationInfo;

    public Notification() {
    }

    public Notification(long id, boolean wasRead) {
        this.id = id;
        this.wasRead = wasRead;
    }
}
