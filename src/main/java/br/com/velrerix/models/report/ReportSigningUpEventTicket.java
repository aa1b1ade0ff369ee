/*
 * Adapts an event sign-up ticket, read from JSON, to the same ReportDetailItem row shape. Title
 * and date come from the nested event, and payment details from the nested transaction. Missing
 * data mostly yields empty strings rather than null. A zero price marks a free ticket, which shows
 * no amount or payment type and counts as approved.
 */
package br.com.velrerix.models.report;

import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.PaymentTransaction;
import br.com.velrerix.models.event.EventTicketType;

import com.google.gson.annotations.SerializedName;

import app.core.lib.util.helper.CurrencyFormatter;
import app.core.util.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ReportSigningUpEventTicket implements Serializable, ReportDetailItem {
	@SerializedName("Nome Completo")
	private String fullName;
	private Long   id;
	@SerializedName("short_code")
	private String shortCode;
	private double price;
	private String code;

	@SerializedName("ticket_type")
	private EventTicketType ticketType;

	private PaymentTransaction transaction;
	private ReportSigningUpEvent event;

	private BasicUserPerson owner;

	@Override
	public String getAmount() {
		// A zero price means a free ticket, shown with no amount.
		if(price == 0)
			return "";
		else
			return CurrencyFormatter.format(price);
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getDate() {
		// The row date is the event's start date, so event must be set. Formatting matches the
		// donation row, and blank or unparsable input gives an empty string.
		if(StringUtils.isNotBlank(event.getStartDate())){
			Calendar cal = DateFormatter.parse(event.getStartDate(), DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
			if(cal != null){
				return StringUtils.upperCase(DateFormatter.format(cal.getTime(), "dd MMM"));
			}
		}
		return "";
	}

	@Override
	public String getDigits(){
		if(transaction == null)
			return "";

		return transaction.getDigits();
	}

	public ReportSigningUpEvent getEvent() {
		return event;
	}

	public String getFullName() {
		String fullName = this.fullName;

		// An explicit full name wins. Otherwise the owner's name is used, and the result is null
		// when both are absent.
		if(fullName == null && this.owner != null){
			fullName = this.owner.getFullName();
		}

		return fullName;
	}

	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return getFullName();
	}

	@Override
	public String getPaymentType(){
		if(transaction != null && price != 0){
			if("billet".equalsIgnoreCase(transaction.getMethod())) return "Boleto";
			else if("credit".equalsIgnoreCase(transaction.getMethod())) return "Cartão";
		}
		return "";
	}

	public String getShortCode() {
		return shortCode;
	}

	@Override
	public String getTicketType() {
		if(ticketType != null){
			return ticketType.getName();
		}
		return "";
	}

	@Override
	public String getTitle(){
		return event.getName();
	}

	public PaymentTransaction getTransaction() {
		return transaction;
	}

	@Override
	public boolean isApproved(){
		// Approved when there is no transaction, the ticket is free, or the transaction status is
		// exactly "payed". This comparison is case-sensitive, unlike the donation check.
		return transaction == null || price == 0 || "payed".equals(transaction.getStatus());
	}
}
