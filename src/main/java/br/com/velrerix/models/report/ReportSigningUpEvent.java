package br.com.velrerix.models.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The event of a sign-up: its name and start ("yyyy-MM-dd'T'HH:mm:ss"). */
public class ReportSigningUpEvent implements Serializable {
    private String name;
    @SerializedName("start_date")
    private String startDate;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }
}
