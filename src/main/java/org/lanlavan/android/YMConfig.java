/*
 * Holds the AppMetrica API key as a single string constant.
 */
package org.lanlavan.android;

public class YMConfig {
    public static final String YANDEX_APP_METRICA_API_KEY = "YOUR_APPMETRICA_API_KEY";

}
