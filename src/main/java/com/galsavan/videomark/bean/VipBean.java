/*
 * Read-only plan record with a nested comparator that orders plans by price.
 */
package com.galsavan.videomark.bean;

import java.util.Comparator;

/**
 * 会员套餐。
 */
public class VipBean {

    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * 按价格从低到高排列，月会员在前，年会员在后。
     */
    public static class OrderSortUtil implements Comparator<VipBean> {
        @Override
        public int compare(VipBean o1, VipBean o2) {
            // Double.compare gives ascending order and treats NaN as largest; equal prices return
            // 0, so a stable sort keeps their input order.
            return Double.compare(o1.getPrice(), o2.getPrice());
        }
    }
}
