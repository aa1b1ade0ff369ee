/*
 * Adapts a donation record, filled from JSON through the Gson field names, to a ReportDetailItem
 * row. The interface getters turn raw fields into display text: the value becomes a currency
 * string, the ISO timestamp a short upper-case day and month, the method code a payment label, and
 * the status an approval flag. The ticket-only getters return empty strings.
 */
package br.com.velrerix.models.report;

import com.google.gson.annotations.SerializedName;

import app.core.lib.util.helper.CurrencyFormatter;
import app.core.util.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ReportDonation implements Serializable, ReportDetailItem {
	private Long           id;
	@SerializedName("datetime")
	private String         dateTime;
	private double         value;
	private String         method;
	private String         status;
	private String         digits;
	private String         token;
	@SerializedName("donation_type")
	private ReportDonationType donationType;
	@SerializedName("resource_uri")
	private String resourceUri;
	private Integer installments;

	@Override
	public String getAmount(){
		return CurrencyFormatter.format(value);
	}

	@Override
	public String getDate() {
		if(StringUtils.isNotBlank(dateTime)){
			// Parses with the commons-lang ISO pattern yyyy-MM-dd'T'HH:mm:ss and reformats as "dd
			// MMM" upper-cased, so the 5th of a month prints as 05 followed by the month
			// abbreviation. Blank input or a null parse result gives null.
			Calendar cal = DateFormatter.parse(dateTime, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
			if(cal != null){
				return StringUtils.upperCase(DateFormatter.format(cal.getTime(), "dd MMM"));
			}
		}
		return null;
	}

	public String getDateTime() {
		return dateTime;
	}

	@Override
	public String getDigits() {
		return digits;
	}

	public ReportDonationType getDonationType() {
		return donationType;
	}

	public Long getId() {
		return id;
	}

	public Integer getInstallments() {
		return installments;
	}

	public String getMethod() {
		return method;
	}

	@Override
	public String getPaymentType(){
		// Matches the method code case-insensitively. Any other code, or a null method, yields
		// null.
		if("billet".equalsIgnoreCase(method)) return "Boleto";
		else if("credit".equalsIgnoreCase(method)) return "Cartão";
		else return null;
	}

	public String getResourceUri() {
		return resourceUri;
	}

	@Override
	public String getTitle(){
		return donationType.getName();
	}

	public String getToken() {
		return token;
	}

	public double getValue() {
		return value;
	}

	@Override
	public boolean isApproved(){
		return isPayed();
	}

	public boolean isPayed(){
		// Approval for a donation is exactly this case-insensitive status check, which isApproved
		// reuses.
		return "payed".equalsIgnoreCase(status);
	}

	@Override
	public String getName(){
		return "";
	}

	@Override
	public String getTicketType(){
		return "";
	}
}
