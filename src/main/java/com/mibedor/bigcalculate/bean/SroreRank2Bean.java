/*
 * Holds one row of a store ranking: store name, rank and its change, sales, volume, stock,
 * discount and a rate. The values come only through the constructor or the setters, since no field
 * carries a JSON key annotation, and all of them are kept as Strings.
 */
package com.mibedor.bigcalculate.bean;

public class SroreRank2Bean extends BaseBean {
    private String sroteName;//店铺名称
    /**
     * Rank and its change are text, so sorting by them compares characters ("10" before "9")
     * unless they are parsed first.
     */
    private String rank;//排名
    private String rankChange;//排名变化
    private String sale;//销售额
    private String saleVolume;//销量
    /**
     * Stock count as text.
     */
    private String srock;//库存
    private String discount;//折扣
    /**
     * Kept as text like the other figures; it has no JSON key annotation.
     */
    private String yieldRate;

    /**
     * Eight Strings in field order: name, rank, rank change, sale, volume, stock, discount, rate;
     * all share one type, so an argument in the wrong place is not caught at compile time.
     */
    public SroreRank2Bean(String sroteName, String rank, String rankChange, String sale, String saleVolume, String srock, String discount, String yieldRate) {
        this.sroteName = sroteName;
        this.rank = rank;
        this.rankChange = rankChange;
        this.sale = sale;
        this.saleVolume = saleVolume;
        this.srock = srock;
        this.discount = discount;
        this.yieldRate = yieldRate;
    }

    public String getSroteName() {
        return sroteName;
    }

    public void setSroteName(String sroteName) {
        this.sroteName = sroteName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(String saleVolume) {
        this.saleVolume = saleVolume;
    }

    public String getSrock() {
        return srock;
    }

    public void setSrock(String srock) {
        this.srock = srock;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(String yieldRate) {
        this.yieldRate = yieldRate;
    }
}
