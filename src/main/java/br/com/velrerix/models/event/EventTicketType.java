package br.com.velrerix.models.event;

import java.io.Serializable;

/** The ticket type of a sign-up, as the reports list reads it. */
public class EventTicketType implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
