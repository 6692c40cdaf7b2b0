/*
 * Builds a DecimalFormat whose fixed number of fraction digits follows Constant.DECIMAL_PLACES,
 * and pairs it with a matching all-zero string for empty amounts.
 */
package com.selnenix.Util;

import java.text.DecimalFormat;

public class DecimalManager {
    public final DecimalFormat decimalFormat;
    public final String        emptyDecimalPattern;

    public DecimalManager(DecimalFormat decimalFormat, String emptyDecimalPattern) {
        this.decimalFormat          = decimalFormat;
        this.emptyDecimalPattern    = emptyDecimalPattern;
    }
    
    /**
     * Reads DECIMAL_PLACES on each call, so a changed value applies to later calls. With 2, both
     * patterns become 0.00, so 5 formats as 5.00.
     */
    public static DecimalManager get () {
        StringBuilder zeroDecimalPattern = new StringBuilder("0");
        StringBuilder pattern            = new StringBuilder("0");

        if (Constant.DECIMAL_PLACES   > 0) {
            pattern.append            (".");
            zeroDecimalPattern.append (".");
            for (int i = 0; i < Constant.DECIMAL_PLACES; i++) {
                pattern.append("0");
                zeroDecimalPattern.append("0");
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        // Grouping is switched on after construction because the pattern has no separator; size 3
        // formats 1234.5 as 1,234.50 in an English locale.
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);

        return new DecimalManager(decimalFormat, zeroDecimalPattern.toString());
    }
    
    public String format (Double value) {
        return decimalFormat.format(value);
    }

    public DecimalFormat getDecimalFormatter () {
        return decimalFormat;
    }

    public String getDecimalEmpty(){
        return emptyDecimalPattern;
    }
}
