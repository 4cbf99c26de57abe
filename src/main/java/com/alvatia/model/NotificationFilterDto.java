package com.alvatia.model;

/**
 * A filter of the notification list.
 */
public class NotificationFilterDto {
}
