package org.lanlavan.android.net.response;

/**
 * Declares no fields, so deserializing into it fills nothing in the instance.
 */
public class WelcomeResponse {
}
