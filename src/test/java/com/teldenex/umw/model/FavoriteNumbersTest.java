/*
 * Writes a FavoriteNumbers holding a key and one default item into a Parcel, rewinds it, and
 * rebuilds it through CREATOR to check that the key and the item count come back unchanged.
 */
package com.teldenex.umw.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Favorite numbers passed through a parcel, as on activity recreation, keep their selection key. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteNumbersTest {

    @Test
    public void aParcelKeepsTheSelectionKeyAndTheNumbers() {
        FavoriteNumbers favorites = new FavoriteNumbers();
        favorites.setKey("7045550101");
        favorites.numbers = new ArrayList<>();
        favorites.numbers.add(new FavoriteNumbersItem());
        Parcel parcel = Parcel.obtain();
        favorites.writeToParcel(parcel, 0);
        // Writing leaves the position after the data, so reading back needs it reset to the start.
        parcel.setDataPosition(0);
        FavoriteNumbers read = FavoriteNumbers.CREATOR.createFromParcel(parcel);
        assertEquals("7045550101", read.getKey());
        assertEquals(1, read.numbers.size());
    }
}
