package com.taltevo.message.rest.notification;

/**
 * A period in which notifications are muted.
 */
public class MutePartitionDTO {
}
