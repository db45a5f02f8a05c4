package com.zalvomex.calendar;

import java.util.Objects;

/**
 * A calendar as a provider lists it: a room list or a room, by display name and address (e-mail or id).
 */
public class CalendarEntity {

    private final String name;
    private final String address;

    public CalendarEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarEntity)) return false;
        CalendarEntity that = (CalendarEntity) o;
        return Objects.equals(name, that.name) && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, address);
    }
}
