/*
 * Fixed expense and income category names with their icons. Each father array lists groups, and
 * the matching child array holds that group's subcategories at the same index, so the two must
 * keep the same length and order. map links each child name to a drawable and is filled once when
 * the class loads.
 */
package com.talnetor.note.constants;

import com.talnetor.note.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 收支分类：分组（father）和各组的子分类（child，按分组下标对应），子分类名 → 图标
 */
public class InClass {

    public static String[] class_out_father = {"餐饮", "交通", "购物", "居住", "其他"};

    /**
     * Row i belongs to class_out_father[i]: five groups with 18 names in all.
     */
    public static String[][] class_out_child = {
            {"早餐", "午餐", "晚餐", "零食", "水果"},
            {"公交", "打车", "加油"},
            {"日用", "服饰", "数码"},
            {"房租", "水电", "话费"},
            {"娱乐", "医疗", "教育", "其他支出"}
    };

    public static String[] class_in_father = {"职业收入", "其他收入"};

    /**
     * Row i belongs to class_in_father[i]: two groups with 6 names in all.
     */
    public static String[][] class_in_child = {
            {"工资收入", "奖金", "兼职"},
            {"理财", "红包", "其他收入"}
    };

    /**
     * Keyed by child name only; group names give null except 其他收入, which is also a child name.
     */
    public static Map<String, Integer> map = new HashMap<>();

    static {
        // 24 entries, one for each child name in both directions; a child name added above needs
        // an entry here to be found.
        map.put("早餐", R.drawable.icon_class_zaocan);
        map.put("午餐", R.drawable.icon_class_wucan);
        map.put("晚餐", R.drawable.icon_class_wancan);
        map.put("零食", R.drawable.icon_class_lingshi);
        map.put("水果", R.drawable.icon_class_shuiguo);
        map.put("公交", R.drawable.icon_class_gongjiao);
        map.put("打车", R.drawable.icon_class_dache);
        map.put("加油", R.drawable.icon_class_jiayou);
        map.put("日用", R.drawable.icon_class_riyong);
        map.put("服饰", R.drawable.icon_class_fushi);
        map.put("数码", R.drawable.icon_class_shuma);
        map.put("房租", R.drawable.icon_class_fangzu);
        map.put("水电", R.drawable.icon_class_shuidian);
        map.put("话费", R.drawable.icon_class_huafei);
        map.put("娱乐", R.drawable.icon_class_yule);
        map.put("医疗", R.drawable.icon_class_yiliao);
        map.put("教育", R.drawable.icon_class_jiaoyu);
        map.put("其他支出", R.drawable.icon_class_qitazhichu);
        map.put("工资收入", R.drawable.icon_class_gongzi);
        map.put("奖金", R.drawable.icon_class_jiangjin);
        map.put("兼职", R.drawable.icon_class_jianzhi);
        map.put("理财", R.drawable.icon_class_licai);
        map.put("红包", R.drawable.icon_class_hongbao);
        map.put("其他收入", R.drawable.icon_class_qitashouru);
    }
}
