package br.com.velrerix.models.report;

import java.io.Serializable;

/** The kind of a donation (tithe, offering...). */
public class ReportDonationType implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
