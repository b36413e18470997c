/*
 * Stores one creature's stat coefficients: five per attribute (base, inc, add, mult, imp) for
 * health, stamina, oxygen, food, weight and melee damage, plus speed values and two torpor values.
 * The field names run parallel to the columns of DBH's table. Each of the five getters maps a
 * Chinese attribute label to the matching field for the six attributes, so speed and torpor are
 * reachable only through the fields. An unknown label yields 0, and a null label throws
 * NullPointerException because equals is called on it.
 */
package com.dalroza;

public class CreatureData
{
    public String name;
    /**
     * A fresh object starts every value at 0, whereas the table's defaults set dmg_base and
     * spd_base to 100, so values not copied from a row can differ from a new row's defaults.
     */
    public double hpBase = 0;
    public double hpInc = 0;
    public double hpAdd = 0;
    public double hpMult = 0;
    public double hpImp = 0;
    public double staBase = 0;
    public double staInc = 0;
    public double staAdd = 0;
    public double staMult = 0;
    public double staImp = 0;
    public double oxyBase = 0;
    public double oxyInc = 0;
    public double oxyAdd = 0;
    public double oxyMult = 0;
    public double oxyImp = 0;
    public double foodBase = 0;
    public double foodInc = 0;
    public double foodAdd = 0;
    public double foodMult = 0;
    public double foodImp = 0;
    public double wtBase = 0;
    public double wtInc = 0;
    public double wtAdd = 0;
    public double wtMult = 0;
    public double wtImp = 0;
    public double dmgBase = 0;
    public double dmgInc = 0;
    public double dmgAdd = 0;
    public double dmgMult = 0;
    public double dmgImp = 0;
    public double spdBase = 0;
    public double spdInc = 0;
    public double spdAdd = 0;
    public double spdMult = 0;
    public double spdImp = 0;
    public double torBase = 0;
    public double torInc = 0;

    // 获取基础值
    public double getBaseValue(String attr)
    {
        // Labels are compared exactly, so a label with extra spaces or other wording falls through
        // to 0.
        if (attr.equals("生命值")) return hpBase;
        else if (attr.equals("耐力")) return staBase;
        else if (attr.equals("氧气")) return oxyBase;
        else if (attr.equals("食物")) return foodBase;
        else if (attr.equals("负重")) return wtBase;
        else if (attr.equals("近战伤害")) return dmgBase;
        // A 0 returned for an unknown label cannot be told apart from a stored value of 0.
        return 0;
    }

    // 获取Imp系数
    public double getImpCoefficient(String attr)
    {
        if (attr.equals("生命值")) return hpImp;
        else if (attr.equals("耐力")) return staImp;
        else if (attr.equals("氧气")) return oxyImp;
        else if (attr.equals("食物")) return foodImp;
        else if (attr.equals("负重")) return wtImp;
        else if (attr.equals("近战伤害")) return dmgImp;
        return 0;
    }

    // 获取增长值
    public double getIncValue(String attr)
    {
        if (attr.equals("生命值")) return hpInc;
        else if (attr.equals("耐力")) return staInc;
        else if (attr.equals("氧气")) return oxyInc;
        else if (attr.equals("食物")) return foodInc;
        else if (attr.equals("负重")) return wtInc;
        else if (attr.equals("近战伤害")) return dmgInc;
        return 0;
    }

    // 获取加成系数
    public double getAddCoefficient(String attr)
    {
        if (attr.equals("生命值")) return hpAdd;
        else if (attr.equals("耐力")) return staAdd;
        else if (attr.equals("氧气")) return oxyAdd;
        else if (attr.equals("食物")) return foodAdd;
        else if (attr.equals("负重")) return wtAdd;
        else if (attr.equals("近战伤害")) return dmgAdd;
        return 0;
    }

    // 获取乘数系数
    public double getMultCoefficient(String attr)
    {
        if (attr.equals("生命值")) return hpMult;
        else if (attr.equals("耐力")) return staMult;
        else if (attr.equals("氧气")) return oxyMult;
        else if (attr.equals("食物")) return foodMult;
        else if (attr.equals("负重")) return wtMult;
        else if (attr.equals("近战伤害")) return dmgMult;
        return 0;
    }
}
