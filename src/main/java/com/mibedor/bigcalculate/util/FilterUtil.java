/*
 * Converts filter option positions and gender codes into the Chinese labels shown in filters. It
 * holds three position tables, for sales summary, sales trend and category analysis periods, plus
 * a gender code lookup.
 */
package com.mibedor.bigcalculate.util;

/**
 *
 *
 * @description: 筛选
 *
 */
public class FilterUtil {

	
	/**
	 * 根据不同项设置不同的日期
	 * @param whichItem 选项位置
	 */
	public static String saleSummaryPos2Date(int whichItem) {
		// Positions outside 0 to 4, negatives included, fall through the switch and return this
		// empty string; for example 2 yields "上周" and 5 yields "".
		String whichDate = "";

		switch (whichItem) {
			case 0 : {
				whichDate = "昨日";
				break;
			}
			case 1 : {
				whichDate = "本周";
				break;
			}
			case 2 : {
				whichDate = "上周";
				break;
			}
			case 3 : {
				whichDate = "本月";
				break;
			}
			case 4 : {
				whichDate = "上月";
				break;
			}
		}

		return whichDate;
	}

    /**
     * 根据不同项设置不同的日期
     * @param whichItem 选项位置
     */
    public static String saleTrendPos2Date(int whichItem) {
        // Only positions 0 to 2 are mapped; any other position returns the empty string.
        String whichDate = "";

        switch (whichItem) {
            case 0 : {
                whichDate = "近7天";
                break;
            }
            case 1 : {
                whichDate = "近五周";
                break;
            }
            case 2 : {
                whichDate = "本年月";
                break;
            }
        }

        return whichDate;
    }

    /**
     * 根据不同项设置不同的日期
     * @param whichItem 选项位置
     */
    public static String categoryAnalysisPos2Date(int whichItem) {
        // Only positions 0 to 3 are mapped; for example 3 yields "月同期" and 4 yields the empty
        // string.
        String whichDate = "";

        switch (whichItem) {
            case 0 : {
                whichDate = "本周";
                break;
            }
            case 1 : {
                whichDate = "上周";
                break;
            }
            case 2 : {
                whichDate = "本月";
                break;
            }
            case 3 : {
                whichDate = "月同期";
                break;
            }
        }

        return whichDate;
    }

    /**
     * 品类分析性别转换
     */
    public static String categorySexPos2String(String sexPos) {

        String sex = "";
        // Switching on a String calls hashCode on it, so a null sexPos throws
        // NullPointerException; any non-null code other than "0" to "3", such as "" or "4", maps
        // to "所有".
        switch (sexPos) {
            case "0" : {
                sex = "男";
                break;
            }
            case "1" : {
                sex = "女";
                break;
            }
            case "2" : {
                sex = "儿童";
                break;
            }
            case "3" : {
                sex = "中性";
                break;
            }
            default: {
                sex = "所有";
                break;
            }
        }
        return sex;
    }
}
