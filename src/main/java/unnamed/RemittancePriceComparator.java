package unnamed;

import com.selnenix.entity.RemittancePrice;

import java.util.Comparator;

/**
 * Orders payment-method prices by their payment type (1 cash, 2 bank, 3 Trustly, 4 Fire).
 */
public class RemittancePriceComparator implements Comparator<RemittancePrice> {
    public static final RemittancePriceComparator INSTANCE = new RemittancePriceComparator();

    @Override
    public int compare(RemittancePrice first, RemittancePrice second) {
        return Integer.compare(first.getInt("type"), second.getInt("type"));
    }
}
