/*
 * Holds one species' taming parameters as Gson-bound public fields: affinity base and per-level
 * increase, food consumption rates, torpor drain base, wake multipliers and the r value.
 * specialFoodValues maps food names to ArkTamingFood entries, and adultFoodConsumptionMult stays
 * 1.0 when the JSON omits it.
 */
package com.dalroza.arkdata;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ArkTamingData {

    public double affinityNeeded0;
    public double affinityIncreasePL;
    public double foodConsumptionBase;
    public double foodConsumptionMult;
    public double babyFoodConsumptionMult;
    public double adultFoodConsumptionMult = 1.0;
    public double torporDepletionPS0;
    public boolean nonViolent;
    public boolean violent;
    public double wakeAffinityMult;
    public double wakeFoodDeplMult;
    public double tamingIneffectiveness; // r 值

    public String[] eats;
    public String[] eatsAlsoPostTame;

    @SerializedName("specialFoodValues")
    public Map<String, ArkTamingFood> specialFoodValues;
}
