/*
 * Signs in, opens the location finder and picks a country and then a city, waiting for each list
 * to load from the server. It then opens the single resulting location's dialog and checks the
 * call and map intents it starts.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.selnenix.Util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Find a location (country, its cities, a city's pay-out points) and call it or show it on a map. */
@RunWith(AppRunner.class)
public class LocationTest {
    @Test
    public void aCitysLocationsAreListedAndCanBeCalledOrMapped() {
        MainActivity main = Phone.signIn("anna.smith@example.com", "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.findLocationMenu)).performClick();
        LocationActivity screen = (LocationActivity) Phone.next();
        Phone.idleUntil(() -> screen.countries != null);
        screen.countryInput.performClick();
        Phone.pick("Philippines");
        Phone.idleUntil(() -> !screen.cities.isEmpty());
        screen.cityInput.performClick();
        Phone.pick("Manila");
        Phone.idleUntil(() -> !screen.locations.isEmpty());

        assertEquals(1, screen.locations.size()); // the cash pick-up point; the bank branch serves bank transfers
        // Clicking the first row opens the location dialog, fetched next as the latest dialog.
        shadowOf(screen.locationList).performItemClick(0);
        LocationDialog dialog = (LocationDialog) ShadowDialog.getLatestDialog();
        assertTrue(Phone.dialog().contains("Cebuana Ermita"));
        // With CALL_PHONE granted, tapping the number starts an ACTION_CALL intent for its tel:
        // URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.txtLocationMobile).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+63 2 8523 1000", call.getData().toString());
        dialog.findViewById(R.id.txtShowMap).performClick();
        // The map intent is a geo URI with the location's coordinates followed by a query.
        assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().startsWith("geo:14.5786,120.9830?q="));
    }
}
