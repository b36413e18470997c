/*
 * Holds one creature's taming data in public fields and derives taming numbers from them. calTor
 * grows torpor linearly with level. calBaseFood turns fdA and fdB into a food amount divided by a
 * ratio, and halves it for a standard knockout tame. calFdQt multiplies that amount by one fdCf
 * coefficient, and calWeaponCount divides torpor by a per-hit rate. The methods only read the
 * fields and never change them, so the fields must be filled before any call, and fdCf must be set
 * before calFdQt.
 */
package com.dalroza;

public class CreaD
{
	public String id;
	public String desc;
	public String fdTp;
	public double fdB;
	public double fdA;
	public int feedInterval;
	public double[] fdCf;
	public double torI;
	public double torB;
	public double tameEfficiency;
	public String[] fdNs;
	public String[] wpNs;
	public double[] extraData;
	public double[] wpTr;
	public int[] fdImg;  // 食物图片
	public int img;  // 生物图片
	public String en;
	public String cn;
	public String spd;
	public int[] wpImg;  // 武器图片
	public double[] extraFdA;
	public double[] extraFdB;
	public double[] actualFd;

	/**
	 * 每级食物量（当前固定返回 0）
	 */
	public int calFdB(final int a_level, final double a_ratio)
	{
		return 0;
	}

	/**
	 * 计算瘫痪量  瘫痪量=瘫痪基数+每级成长*（等级-1）
	 *	等级小于 1 时按 1 级计算
	 */
	public int calTor(final int a_level)
	{
		// 计算瘫痪量
		int l_originalLevel = (a_level < 1) ? 1 : a_level;

		// 计算公式：瘫痪量 = 基础瘫痪量 + 每级增长 × (等级 - 1)
		double torpor = torB + (torI * (l_originalLevel - 1));

		// 四舍五入并返回整数
		return (int) Math.round(torpor);
	}

	/**
	 * 计算基础食物所需要添加的量
	 */
	public int calBaseFood(final int a_level, final double a_ratio)
	{
		// 基础食物添加量
		final int	refValue		= 1;		// 保底基础食物 保证每次大于0

		// 参数校验
		int l_level = (a_level < 1) ? 1 : a_level;
		// A ratio of 0 or below falls back to 1, so the division below never divides by zero or
		// flips the sign of the result.
		double l_ratio = (a_ratio <= 0) ? 1.0 : a_ratio;

		// 核心公式：(RawFoodBase + RawFoodPerLevel × level) / ratio
		double rawFood = fdA + fdB * l_level;
		// Example: fdA 10, fdB 2, level 5 and ratio 2 give a raw amount of 20 and 10 here; a
		// standard knockout tame then halves this to 5.
		double emFood = rawFood / l_ratio;

		// 标准击晕驯服时减半
		if (this.isStandardKnockoutTame())
		{
			emFood *= 0.5;
		}

		// 向上取整
		int baseFood = (emFood < refValue) ? refValue : (int) Math.ceil(emFood);
		// Rounding is always upward, so 4.2 becomes 5, while 0.3 and any zero or negative amount
		// are lifted to the floor of 1.
		return baseFood;
	}

	/**
	 * 计算各种食物所需要添加的量
	 * 	a_type: fdCf 中的食物系数索引
	 */
	public int calFdQt(final int a_level, final double a_ratio, final int a_type)
	{
		// 校验参数有效性
		if (a_type < 0 || a_type >= fdCf.length)			return 0;
		// 校验参数有效性
		int l_level = (a_level < 1) ? 1 : a_level;
		double l_ratio = (a_ratio <= 0) ? 1.0 : a_ratio;
		// The coefficient scales the already rounded base amount, e.g. base 5 × coefficient 0.5 =
		// 2.5, which is rounded up to 3.
		double actualFood = calBaseFood(l_level, l_ratio) * this.fdCf[a_type];
		// 向上取整
		int baseFood = (actualFood < 1) ? 1 : (int) Math.ceil(actualFood);
		// A valid index always yields at least 1, even with a zero coefficient, so the 0 returned
		// for an out-of-range index can be told apart from a real amount.
		return baseFood;
	}


	/**
	 * Decides whether the halving in calBaseFood applies. A non-null desc decides alone: a desc
	 * containing any of the listed keywords is not a standard tame. fdTp is consulted only when
	 * desc is null, and then only its four exact listed values count as standard, while a null or
	 * any other value gives false.
	 */
	private boolean isStandardKnockoutTame()
	{
		// 情况1：desc != null
		if (desc != null)
		{
			// 排除条件
			boolean hasNonKnockout = desc.contains("非击晕驯服");
			boolean hasSpecial = desc.contains("特殊驯服");
			boolean hasPeaceful = desc.contains("和平驯服");
			boolean hasFire = desc.contains("火焰驯服");
			boolean hasBreeding = desc.contains("寄生驯服");
			boolean hasOva = desc.contains("蛋孵化");
			boolean hasQTE = desc.contains("QTE");
			boolean hasInvalid = desc.contains("不可驯服");
			boolean hasExclusion = hasNonKnockout || hasSpecial || hasPeaceful ||
									hasFire || hasBreeding || hasOva || hasQTE || hasInvalid;
			return !hasExclusion;
		}
		// 情况2：desc == null
		else
		{
			// 按食性判断是否标准驯服
			return (fdTp != null) && (fdTp.equals("肉") ||
										  fdTp.equals("草") ||
										  fdTp.equals("草食") ||
										  fdTp.equals("食肉"));
		}
	}

	/**
	 * 计算武器使用次数
	 * a_rate: 每次命中的瘫痪倍率
	 */
	public int calWeaponCount(final int a_level, final double a_rate)
	{
		// 参数校验
		if (a_rate <= 0)
		{
			// A rate of 0 or below yields 0 uses instead of dividing by zero.
			return 0;
		}
		// 先计算瘫痪量，再除以倍率，向上取整
		int torporEffect = calTor(a_level);
		// The int torpor is divided as a double, e.g. torB 100, torI 6 and level 5 give 124
		// torpor, and at rate 30 that is 124 / 30 ≈ 4.13, rounded up to 5.
		return (int) Math.ceil(torporEffect / a_rate);
	}
}
