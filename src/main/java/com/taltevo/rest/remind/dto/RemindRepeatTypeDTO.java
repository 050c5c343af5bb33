/*
 * Pairs a Byte id with a name; the Byte id matches the type of repeatType in UpdateRemindCommand.
 */
package com.taltevo.rest.remind.dto;

/**
 * A repeat option of a reminder.
 */
public class RemindRepeatTypeDTO {

    private Byte id;
    private String name;

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
