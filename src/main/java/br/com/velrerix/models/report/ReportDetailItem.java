package br.com.velrerix.models.report;

/** A row of the person's reports (a donation or an event sign-up). */
public interface ReportDetailItem {
    String getAmount();

    String getDate();

    String getDigits();

    String getPaymentType();

    String getTitle();

    String getName();

    String getTicketType();

    boolean isApproved();
}
