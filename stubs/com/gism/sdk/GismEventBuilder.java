/*
 * Stand-in for the Alibaba Gism SDK's GismEventBuilder (not rebuilt here): build() gives the event,
 * which GismSDK.onEvent keeps in its in-memory list as text.
 */
package com.gism.sdk;

public class GismEventBuilder {

    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        event.append(" success=").append(success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        event.append(" type=").append(type);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        event.append(" success=").append(success);
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        event.append(" amount=").append(amount);
        return this;
    }

    public GismEventBuilder build() {
        return this;
    }

    @Override
    public String toString() {
        return event.toString();
    }
}
