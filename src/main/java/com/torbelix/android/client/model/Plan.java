package com.torbelix.android.client.model;

/** The user's plan, as GlobalPropsDataSource stores it (by name). */
public final class Plan {

    public enum PlanType {
        STANDARD
    }

    private Plan() { }
}
