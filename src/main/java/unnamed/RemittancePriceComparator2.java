package unnamed;

import com.selnenix.entity.RemittancePrice;

import java.util.Comparator;

/**
 * The send screen's name for the same payment-type order as RemittancePriceComparator.
 */
public class RemittancePriceComparator2 {
    public static final Comparator<RemittancePrice> comparator = RemittancePriceComparator.INSTANCE;
}
