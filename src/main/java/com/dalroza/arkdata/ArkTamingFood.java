/*
 * Gson-bound taming food entry read from the short JSON keys q, a, f and u; quantity stays 1 when
 * absent.
 */
package com.dalroza.arkdata;

import com.google.gson.annotations.SerializedName;

public class ArkTamingFood {

    @SerializedName("q")
    public int quantity = 1;

    @SerializedName("a")
    public double affinity;

    @SerializedName("f")
    public double foodValue;

    @SerializedName("u")
    public boolean unconfirmed;
}
