package com.alvatia.model;

/**
 * A push notification of the notification list.
 */
public class PushNotificationDto {
}
