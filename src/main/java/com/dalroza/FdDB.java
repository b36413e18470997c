/*
 * Static table of foods, where each row is a string array of name, category id, item id and
 * coefficient, and the category ids match the TYPE_ constants. Each lookup rebuilds the whole
 * array and scans it linearly, so a caller that changes a returned row alters only its own copy.
 */
package com.dalroza;

import java.util.ArrayList;

public class FdDB
{
	// 食物大类常量
	public static final int TYPE_MEAT = 1;   // 肉食
	public static final int TYPE_VEGGIE = 2; // 菜食
	public static final int TYPE_FISH = 3;   // 鱼食
	public static final int TYPE_KIBBLE = 4; // 饲料

	/**
	 * 获取所有食物列表
	 * @return 食物数据二维数组 [名称, 大类ID, 物品ID, 系数]
	 */
	public static String[][] getAllFoods()
	{
		return new String[][] {
			// 饲料类
			{"卓越饲料(黄)", "4", "item_exceptional_kibble", "0.275"},
			{"上等饲料(紫)", "4", "item_superior_kibble", "0.375"},
			{"普通饲料(蓝)", "4", "item_regular_kibble", "0.5"},
			{"简单饲料(绿)", "4", "item_simple_kibble", "0.75"},
			{"基础饲料", "4", "item_basic_kibble", "1.0"},
			// 肉类
			{"生优质肉", "1", "item_raw_prime_meat", "1.0"},
			{"熟优质肉", "1", "item_cooked_prime_meat", "2.0"},
			{"生羊肉", "1", "item_raw_mutton", "0.8"},
			{"熟羊肉", "1", "item_cooked_lamb", "1.6"},
			{"生肉", "1", "item_raw_meat", "3.0"},
			{"熟肉", "1", "item_cooked_meat", "6.0"},
			// 鱼类
			{"生优质鱼肉", "3", "item_raw_prime_fish", "2.5"},
			{"熟优质鱼肉", "3", "item_cooked_prime_fish", "5.0"},
			{"生鱼肉", "3", "item_raw_fish", "7.5"},
			{"熟鱼肉", "3", "item_cooked_fish", "15.0"},
			// 素食类
			{"蔬菜", "2", "item_veggies", "1.0"},
			{"紫色浆果", "2", "item_purple_berry", "1.334"},
			{"浆果", "2", "item_berry", "2.0"},
			{"蜂蜜", "2", "item_honey", "0.5"},
			// 特殊物品
			{"血之灵药", "1", "item_blood_pack", "0.0"}
		};
	}

	/**
	 * 按名称查找食物
	 */
	public static String[] getFoodByName(String name)
	{
		String[][] foods = getAllFoods();
		for (int i = 0; i < foods.length; i++)
		{
			// Matching is exact on the name column; a null or unknown name returns null.
			if (foods[i][0].equals(name))
			{
				return foods[i];
			}
		}
		return null;
	}

	/**
	 * 按类型筛选食物
	 */
	public static String[][] getFoodsByType(int type)
	{
		ArrayList<String[]> result = new ArrayList<>();
		String[][] foods = getAllFoods();

		for (int i = 0; i < foods.length; i++)
		{
			// The category column is parsed on every scan, so each row's second value must stay a
			// valid integer string, or this line throws NumberFormatException.
			if (Integer.parseInt(foods[i][1]) == type)
			{
				result.add(foods[i]);
			}
		}
		// A type with no rows, such as 0, gives an empty array rather than null.
		return result.toArray(new String[0][]);
	}
}
