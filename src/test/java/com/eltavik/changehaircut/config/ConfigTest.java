/*
 * Checks the hairstyle lists Config builds and caches in static lists, and how the editor's
 * category bounds fit those lists. Before each test every built-in list cache is cleared, so the
 * first getter call builds the list and the second must return the same cached object. check
 * verifies size, image-id order and which entries are locked and tagged "VIP". The stored-set test
 * goes through a database: the first call seeds rows, and after the cache is cleared a second call
 * must load the same rows back.
 */
package com.eltavik.changehaircut.config;

import com.eltavik.changehaircut.activities.HairstyleShowActivity;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.HairstyleProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Hairstyle data. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * As firstVip, a bound no index reaches, so check expects every entry unlocked and untagged.
     */
    private static final int NONE = Integer.MAX_VALUE;

    /**
     * Static caches outlive a test, so without clearing them a getter could return a list built by
     * an earlier test and skip the build being checked.
     */
    @Before
    public void clearCaches() {
        Config.manHairStyles.clear();
        Config.womanHairStyles.clear();
        Config.newManHairStyles.clear();
        Config.newWomanHairStyles.clear();
        Config.vipManHairStyles.clear();
        Config.vipWomanHairStyles.clear();
        Config.vipNewManHairStyles.clear();
        Config.vipNewWomanHairStyles.clear();
    }

    /** Normal lists: last LOCK_NUM+1 men locked "VIP", women without the last id, new lists reversed and all VIP. */
    @Test
    public void normalLists() {
        int men = Config.IMAGE_MAN.length;
        int women = Config.IMAGE_WOMAN.length;
        // Men keep every id, and the last 10 (from men-10 on) are locked.
        check(Config.getManHairStyles(), Config.getManHairStyles(), Config.IMAGE_MAN, false, men, men - 10);
        // Women drop the last id, and the locked run also starts at women-10.
        check(Config.getWomanHairStyles(), Config.getWomanHairStyles(), Config.IMAGE_WOMAN, false, women - 1, women - 10);
        check(Config.getNewManHairStyles(), Config.getNewManHairStyles(), Config.NEW_IMAGE_MAN, true,
                Config.NEW_IMAGE_MAN.length, 0);
        check(Config.getNewWomanHairStyles(), Config.getNewWomanHairStyles(), Config.NEW_IMAGE_WOMAN, true,
                Config.NEW_IMAGE_WOMAN.length, 0);
    }

    /** VIP lists: all unlocked and untagged, men only up to keysMiniIndex, new lists reversed. */
    @Test
    public void vipLists() {
        // The VIP men's list stops 9 short of IMAGE_MAN, and nothing in it is locked.
        check(Config.getVipManHairStyles(), Config.getVipManHairStyles(), Config.IMAGE_MAN, false,
                Config.IMAGE_MAN.length - 9, NONE);
        check(Config.getVipWomanHairStyles(), Config.getVipWomanHairStyles(), Config.IMAGE_WOMAN, false,
                Config.IMAGE_WOMAN.length, NONE);
        check(Config.getVipNewManHairStyles(), Config.getVipNewManHairStyles(), Config.NEW_IMAGE_MAN, true,
                Config.NEW_IMAGE_MAN.length, NONE);
        check(Config.getVipNewWomanHairStyles(), Config.getVipNewWomanHairStyles(), Config.NEW_IMAGE_WOMAN, true,
                Config.NEW_IMAGE_WOMAN.length, NONE);
    }

    /** HairstyleShowActivity's category bounds rise and fit the lists it slices, normal and VIP. */
    @Test
    public void categoryBoundsFitLists() throws Exception {
        int[] man = bounds("manTypeIndex");
        int[] woman = bounds("womanTypeIndex");
        // Six men's bounds give five categories and seven women's bounds give six, which matches
        // the tabs the editor shows.
        assertEquals(6, man.length);
        assertEquals(7, woman.length);
        // The editor may slice the normal list or the VIP list followed by the new VIP list, so
        // the last bound must fit both.
        int vipMan = Config.getVipManHairStyles().size() + Config.getVipNewManHairStyles().size();
        int vipWoman = Config.getVipWomanHairStyles().size() + Config.getVipNewWomanHairStyles().size();
        for (int k = 1; k < man.length; k++) {
            assertTrue(man[k] > man[k - 1]);
        }
        for (int k = 1; k < woman.length; k++) {
            assertTrue(woman[k] > woman[k - 1]);
        }
        assertTrue(man[man.length - 1] <= Config.getManHairStyles().size());
        assertTrue(man[man.length - 1] <= vipMan);
        assertTrue(woman[woman.length - 1] <= Config.getWomanHairStyles().size());
        assertTrue(woman[woman.length - 1] <= vipWoman);
    }

    /** Stored sets: women types 0..4, men 5..9, length-1 rows seeded once, then loaded again. */
    @Test
    @SuppressWarnings("unchecked")
    public void storedSetsSeedOnceThenLoad() throws Exception {
        String[] sexes = {"women", "man"};
        String[] arrays = {"IMAGE_WOMAN_", "IMAGE_MAN_"};
        for (int s = 0; s < 2; s++) {
            for (int k = 0; k < 5; k++) {
                // Builds names such as "WomenHairStyle0" or "ManHairStyle2"; for s=1, k=2 the type
                // is "7", so women take types 0..4 and men 5..9.
                String name = sexes[s].substring(0, 1).toUpperCase() + sexes[s].substring(1) + "HairStyle" + k;
                String type = String.valueOf(s * 5 + k);
                // Each set seeds one row fewer than its IMAGE_ array holds.
                int rows = ((Integer[]) Config.class.getField(arrays[s] + k).get(null)).length - 1;
                List<HairstyleProperty> cache = (List<HairstyleProperty>) Config.class.getField(sexes[s] + "HairStyle" + k).get(null);
                // Empties that set's cache so the getter must go to the database.
                cache.clear();
                List<HairstyleProperty> first = new ArrayList<>((List<HairstyleProperty>) Config.class.getMethod("get" + name).invoke(null));
                assertEquals(name, rows, first.size());
                for (int i = 0; i < rows; i++) {
                    // Seeded rows carry image ids 0..rows-1 in order, not the array's contents.
                    assertEquals(name, i, first.get(i).getImageId());
                    assertEquals(name, s * 5 + k, first.get(i).getType());
                }
                cache.clear();
                // With the cache empty again, the getter must load the earlier rows from the
                // database, not add a second set.
                assertEquals(name, first, Config.class.getMethod("get" + name).invoke(null));
                // Only rows with hate = 0 count, and a direct query must give back the same list.
                assertEquals(name, first, DataSupport.where("type = ? and hate = ?", type, "0").find(Hairstyle.class));
            }
        }
    }

    private static void check(List<HairstyleProperty> list, List<HairstyleProperty> again, Integer[] ids,
                              boolean reversed, int size, int firstVip) {
        // Receiving the same object twice shows the getter caches rather than rebuilding.
        assertSame(list, again);
        assertEquals(size, list.size());
        for (int i = 0; i < size; i++) {
            HairstyleProperty style = list.get(i);
            // When reversed, entry i takes the id i places from the end; with 3 ids, entry 0 is
            // ids[2].
            assertEquals((int) (reversed ? ids[ids.length - 1 - i] : ids[i]), style.getImageId());
            assertEquals(i >= firstVip ? "VIP" : "", style.getStatuMessage());
            assertEquals(i >= firstVip, style.isLocked());
        }
    }

    /**
     * The bounds array is a static field of the editor, read by reflection from this package with
     * setAccessible lifting the access check.
     */
    private static int[] bounds(String name) throws Exception {
        Field field = HairstyleShowActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (int[]) field.get(null);
    }
}
