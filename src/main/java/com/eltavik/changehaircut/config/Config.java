/*
 * Keeps the app's hairstyle image tables as arrays of drawable resource ids and builds lists of
 * HairstyleProperty from them on demand. Every getter fills one static list on its first call and
 * afterwards hands back that same list object, so all callers share it and see any change one of
 * them makes. The combined getters build Hairstyle objects in memory from IMAGE_MAN, IMAGE_WOMAN
 * and the two NEW_ tables. They tag the tail of each combined list, and all of each new list, with
 * the status message "VIP", while the vip counterparts set an empty message. The per-set getters
 * instead load Hairstyle rows from the LitePal database by a type number, 0 to 4 for the women's
 * sets and 5 to 9 for the men's, and seed and save rows when none match.
 */
package com.eltavik.changehaircut.config;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Config {

    private static final String TAG = "Config";

    /**
     * Sets the size of the VIP tail: the combined getters start it at the last index minus
     * LOCK_NUM. With 144 men's ids the tail is indices 134 to 143, ten entries; getWomanHairStyles
     * stops one short of the end, so its tail has nine.
     */
    private static final int LOCK_NUM = 9;

    /**
     * Caches for the non-vip getters, empty until the matching getter first runs. They are final,
     * so each getter keeps filling and returning the same object.
     */
    public static final List<HairstyleProperty> manHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> newManHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> womanHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> newWomanHairStyles = new ArrayList<>();

    /**
     * Caches for the vip getters, filled the same way. Each entry here is a Hairstyle created
     * separately from the one in the matching non-vip list, so changing one does not change the
     * other.
     */
    public static final List<HairstyleProperty> vipManHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> vipNewManHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> vipWomanHairStyles = new ArrayList<>();
    public static final List<HairstyleProperty> vipNewWomanHairStyles = new ArrayList<>();

    /**
     * Cache for getWomenHairStyle0, holding the type 0 rows read from or seeded into the database.
     */
    public static List<HairstyleProperty> womenHairStyle0 = new ArrayList<>();

    /**
     * Caches for getWomenHairStyle1 to 4, holding database types 1 to 4 in that order.
     */
    public static List<HairstyleProperty> womenHairStyle1 = new ArrayList<>();
    public static List<HairstyleProperty> womenHairStyle2 = new ArrayList<>();
    public static List<HairstyleProperty> womenHairStyle3 = new ArrayList<>();
    public static List<HairstyleProperty> womenHairStyle4 = new ArrayList<>();

    /**
     * Caches for getManHairStyle0 to 4; their rows use database types 5 to 9, so manHairStyle0 is
     * type 5 and manHairStyle4 is type 9.
     */
    public static List<HairstyleProperty> manHairStyle0 = new ArrayList<>();
    public static List<HairstyleProperty> manHairStyle1 = new ArrayList<>();
    public static List<HairstyleProperty> manHairStyle2 = new ArrayList<>();
    public static List<HairstyleProperty> manHairStyle3 = new ArrayList<>();
    public static List<HairstyleProperty> manHairStyle4 = new ArrayList<>();

    /**
     * Ten ids for the new men's styles. Both new-man getters walk it from the end, so list
     * position 0 holds new_man_10 and position 9 holds new_man_1.
     */
    public static final Integer[] NEW_IMAGE_MAN = new Integer[]{
            R.drawable.new_man_1,
            R.drawable.new_man_2,
            R.drawable.new_man_3,
            R.drawable.new_man_4,
            R.drawable.new_man_5,
            R.drawable.new_man_6,
            R.drawable.new_man_7,
            R.drawable.new_man_8,
            R.drawable.new_man_9,
            R.drawable.new_man_10
    };

    /**
     * Ten ids for the new women's styles, read in reverse the same way: position 0 of each
     * new-woman list is new_woman_10.
     */
    public static final Integer[] NEW_IMAGE_WOMAN = new Integer[]{
            R.drawable.new_woman_1,
            R.drawable.new_woman_2,
            R.drawable.new_woman_3,
            R.drawable.new_woman_4,
            R.drawable.new_woman_5,
            R.drawable.new_woman_6,
            R.drawable.new_woman_7,
            R.drawable.new_woman_8,
            R.drawable.new_woman_9,
            R.drawable.new_woman_10
    };

    /**
     * First women's set, 77 ids, at positions 0 to 76 of IMAGE_WOMAN. Its database rows use type
     * 0, and getWomenHairStyle0 seeds 76 of them, one fewer than the array length.
     */
    public static final Integer[] IMAGE_WOMAN_0 = new Integer[]{
            R.drawable.big4_woman_1,
            R.drawable.big4_woman_2,
            R.drawable.big4_woman_3,
            R.drawable.big4_woman_4,
            R.drawable.big4_woman_5,
            R.drawable.big4_woman_6,
            R.drawable.big4_woman_7,
            R.drawable.big4_woman_8,
            R.drawable.big4_woman_9,
            R.drawable.big4_woman_10,
            R.drawable.big4_woman_11,
            R.drawable.big4_woman_12,
            R.drawable.big4_woman_13,
            R.drawable.big4_woman_14,
            R.drawable.big4_woman_15,
            R.drawable.big4_woman_16,
            R.drawable.big4_woman_17,
            R.drawable.big4_woman_18,
            R.drawable.big4_woman_19,
            R.drawable.big4_woman_20,
            R.drawable.big4_woman_21,
            R.drawable.big4_woman_22,
            R.drawable.big4_woman_23,
            R.drawable.big4_woman_24,
            R.drawable.big4_woman_25,
            R.drawable.big4_woman_26,
            R.drawable.big4_woman_27,
            R.drawable.big4_woman_28,
            R.drawable.big4_woman_29,
            R.drawable.big4_woman_30,
            R.drawable.big4_woman_31,
            R.drawable.big4_woman_32,
            R.drawable.big4_woman_33,
            R.drawable.big4_woman_34,
            R.drawable.big4_woman_35,
            R.drawable.big4_woman_36,
            R.drawable.big4_woman_37,
            R.drawable.big4_woman_38,
            R.drawable.big4_woman_39,
            R.drawable.big4_woman_40,
            R.drawable.big4_woman_41,
            R.drawable.big4_woman_42,
            R.drawable.big4_woman_43,
            R.drawable.big4_woman_44,
            R.drawable.big4_woman_45,
            R.drawable.big4_woman_46,
            R.drawable.big4_woman_47,
            R.drawable.big4_woman_48,
            R.drawable.big4_woman_49,
            R.drawable.big4_woman_50,
            R.drawable.big4_woman_51,
            R.drawable.big4_woman_52,
            R.drawable.big4_woman_53,
            R.drawable.big4_woman_54,
            R.drawable.big4_woman_55,
            R.drawable.big4_woman_56,
            R.drawable.big4_woman_57,
            R.drawable.big4_woman_58,
            R.drawable.big4_woman_59,
            R.drawable.big4_woman_60,
            R.drawable.big4_woman_61,
            R.drawable.big4_woman_62,
            R.drawable.big4_woman_63,
            R.drawable.big4_woman_64,
            R.drawable.big4_woman_65,
            R.drawable.big4_woman_66,
            R.drawable.big4_woman_67,
            R.drawable.big4_woman_68,
            R.drawable.big4_woman_69,
            R.drawable.big4_woman_70,
            R.drawable.big4_woman_71,
            R.drawable.big4_woman_72,
            R.drawable.big4_woman_73,
            R.drawable.big4_woman_74,
            R.drawable.big4_woman_75,
            R.drawable.big4_woman_76,
            R.drawable.big4_woman_77
    };

    /**
     * Second women's set, 55 ids, placed in IMAGE_WOMAN at positions 77 to 131; database type 1,
     * seeded with 54 rows.
     */
    public static final Integer[] IMAGE_WOMAN_1 = new Integer[]{
            R.drawable.big1_woman_1,
            R.drawable.big1_woman_2,
            R.drawable.big1_woman_3,
            R.drawable.big1_woman_4,
            R.drawable.big1_woman_5,
            R.drawable.big1_woman_6,
            R.drawable.big1_woman_7,
            R.drawable.big1_woman_8,
            R.drawable.big1_woman_9,
            R.drawable.big1_woman_10,
            R.drawable.big1_woman_11,
            R.drawable.big1_woman_12,
            R.drawable.big1_woman_13,
            R.drawable.big1_woman_14,
            R.drawable.big1_woman_15,
            R.drawable.big1_woman_16,
            R.drawable.big1_woman_17,
            R.drawable.big1_woman_18,
            R.drawable.big1_woman_19,
            R.drawable.big1_woman_20,
            R.drawable.big1_woman_21,
            R.drawable.big1_woman_22,
            R.drawable.big1_woman_23,
            R.drawable.big1_woman_24,
            R.drawable.big1_woman_25,
            R.drawable.big1_woman_26,
            R.drawable.big1_woman_27,
            R.drawable.big1_woman_28,
            R.drawable.big1_woman_29,
            R.drawable.big1_woman_30,
            R.drawable.big1_woman_31,
            R.drawable.big1_woman_32,
            R.drawable.big1_woman_33,
            R.drawable.big1_woman_34,
            R.drawable.big1_woman_35,
            R.drawable.big1_woman_36,
            R.drawable.big1_woman_37,
            R.drawable.big1_woman_38,
            R.drawable.big1_woman_39,
            R.drawable.big1_woman_40,
            R.drawable.big1_woman_41,
            R.drawable.big1_woman_42,
            R.drawable.big1_woman_43,
            R.drawable.big1_woman_44,
            R.drawable.big1_woman_45,
            R.drawable.big1_woman_46,
            R.drawable.big1_woman_47,
            R.drawable.big1_woman_48,
            R.drawable.big1_woman_49,
            R.drawable.big1_woman_50,
            R.drawable.big1_woman_51,
            R.drawable.big1_woman_52,
            R.drawable.big1_woman_53,
            R.drawable.big1_woman_54,
            R.drawable.big1_woman_55
    };

    /**
     * Third women's set, 50 ids, at IMAGE_WOMAN positions 132 to 181; database type 2, 49 seeded
     * rows.
     */
    public static final Integer[] IMAGE_WOMAN_2 = new Integer[]{
            R.drawable.big2_woman_1,
            R.drawable.big2_woman_2,
            R.drawable.big2_woman_3,
            R.drawable.big2_woman_4,
            R.drawable.big2_woman_5,
            R.drawable.big2_woman_6,
            R.drawable.big2_woman_7,
            R.drawable.big2_woman_8,
            R.drawable.big2_woman_9,
            R.drawable.big2_woman_10,
            R.drawable.big2_woman_11,
            R.drawable.big2_woman_12,
            R.drawable.big2_woman_13,
            R.drawable.big2_woman_14,
            R.drawable.big2_woman_15,
            R.drawable.big2_woman_16,
            R.drawable.big2_woman_17,
            R.drawable.big2_woman_18,
            R.drawable.big2_woman_19,
            R.drawable.big2_woman_20,
            R.drawable.big2_woman_21,
            R.drawable.big2_woman_22,
            R.drawable.big2_woman_23,
            R.drawable.big2_woman_24,
            R.drawable.big2_woman_25,
            R.drawable.big2_woman_26,
            R.drawable.big2_woman_27,
            R.drawable.big2_woman_28,
            R.drawable.big2_woman_29,
            R.drawable.big2_woman_30,
            R.drawable.big2_woman_31,
            R.drawable.big2_woman_32,
            R.drawable.big2_woman_33,
            R.drawable.big2_woman_34,
            R.drawable.big2_woman_35,
            R.drawable.big2_woman_36,
            R.drawable.big2_woman_37,
            R.drawable.big2_woman_38,
            R.drawable.big2_woman_39,
            R.drawable.big2_woman_40,
            R.drawable.big2_woman_41,
            R.drawable.big2_woman_42,
            R.drawable.big2_woman_43,
            R.drawable.big2_woman_44,
            R.drawable.big2_woman_45,
            R.drawable.big2_woman_46,
            R.drawable.big2_woman_47,
            R.drawable.big2_woman_48,
            R.drawable.big2_woman_49,
            R.drawable.big2_woman_50
    };

    /**
     * Fourth women's set, 45 ids, at IMAGE_WOMAN positions 182 to 226; database type 3, 44 seeded
     * rows.
     */
    public static final Integer[] IMAGE_WOMAN_3 = new Integer[]{
            R.drawable.big3_woman_1,
            R.drawable.big3_woman_2,
            R.drawable.big3_woman_3,
            R.drawable.big3_woman_4,
            R.drawable.big3_woman_5,
            R.drawable.big3_woman_6,
            R.drawable.big3_woman_7,
            R.drawable.big3_woman_8,
            R.drawable.big3_woman_9,
            R.drawable.big3_woman_10,
            R.drawable.big3_woman_11,
            R.drawable.big3_woman_12,
            R.drawable.big3_woman_13,
            R.drawable.big3_woman_14,
            R.drawable.big3_woman_15,
            R.drawable.big3_woman_16,
            R.drawable.big3_woman_17,
            R.drawable.big3_woman_18,
            R.drawable.big3_woman_19,
            R.drawable.big3_woman_20,
            R.drawable.big3_woman_21,
            R.drawable.big3_woman_22,
            R.drawable.big3_woman_23,
            R.drawable.big3_woman_24,
            R.drawable.big3_woman_25,
            R.drawable.big3_woman_26,
            R.drawable.big3_woman_27,
            R.drawable.big3_woman_28,
            R.drawable.big3_woman_29,
            R.drawable.big3_woman_30,
            R.drawable.big3_woman_31,
            R.drawable.big3_woman_32,
            R.drawable.big3_woman_33,
            R.drawable.big3_woman_34,
            R.drawable.big3_woman_35,
            R.drawable.big3_woman_36,
            R.drawable.big3_woman_37,
            R.drawable.big3_woman_38,
            R.drawable.big3_woman_39,
            R.drawable.big3_woman_40,
            R.drawable.big3_woman_41,
            R.drawable.big3_woman_42,
            R.drawable.big3_woman_43,
            R.drawable.big3_woman_44,
            R.drawable.big3_woman_45
    };

    /**
     * Fifth women's set, 42 ids whose names end in an underscore, which keeps them distinct from
     * the big4_woman ids in IMAGE_WOMAN_0. It fills IMAGE_WOMAN positions 227 to 268; database
     * type 4, 41 seeded rows.
     */
    public static final Integer[] IMAGE_WOMAN_4 = new Integer[]{
            R.drawable.big4_woman_1_,
            R.drawable.big4_woman_2_,
            R.drawable.big4_woman_3_,
            R.drawable.big4_woman_4_,
            R.drawable.big4_woman_5_,
            R.drawable.big4_woman_6_,
            R.drawable.big4_woman_7_,
            R.drawable.big4_woman_8_,
            R.drawable.big4_woman_9_,
            R.drawable.big4_woman_10_,
            R.drawable.big4_woman_11_,
            R.drawable.big4_woman_12_,
            R.drawable.big4_woman_13_,
            R.drawable.big4_woman_14_,
            R.drawable.big4_woman_15_,
            R.drawable.big4_woman_16_,
            R.drawable.big4_woman_17_,
            R.drawable.big4_woman_18_,
            R.drawable.big4_woman_19_,
            R.drawable.big4_woman_20_,
            R.drawable.big4_woman_21_,
            R.drawable.big4_woman_22_,
            R.drawable.big4_woman_23_,
            R.drawable.big4_woman_24_,
            R.drawable.big4_woman_25_,
            R.drawable.big4_woman_26_,
            R.drawable.big4_woman_27_,
            R.drawable.big4_woman_28_,
            R.drawable.big4_woman_29_,
            R.drawable.big4_woman_30_,
            R.drawable.big4_woman_31_,
            R.drawable.big4_woman_32_,
            R.drawable.big4_woman_33_,
            R.drawable.big4_woman_34_,
            R.drawable.big4_woman_35_,
            R.drawable.big4_woman_36_,
            R.drawable.big4_woman_37_,
            R.drawable.big4_woman_38_,
            R.drawable.big4_woman_39_,
            R.drawable.big4_woman_40_,
            R.drawable.big4_woman_41_,
            R.drawable.big4_woman_42_
    };

    /**
     * First men's set, 40 ids at IMAGE_MAN positions 0 to 39; database type 5, 39 seeded rows.
     */
    public static final Integer[] IMAGE_MAN_0 = new Integer[]{
            R.drawable.big0_man_1,
            R.drawable.big0_man_2,
            R.drawable.big0_man_3,
            R.drawable.big0_man_4,
            R.drawable.big0_man_5,
            R.drawable.big0_man_6,
            R.drawable.big0_man_7,
            R.drawable.big0_man_8,
            R.drawable.big0_man_9,
            R.drawable.big0_man_10,
            R.drawable.big0_man_11,
            R.drawable.big0_man_12,
            R.drawable.big0_man_13,
            R.drawable.big0_man_14,
            R.drawable.big0_man_15,
            R.drawable.big0_man_16,
            R.drawable.big0_man_17,
            R.drawable.big0_man_18,
            R.drawable.big0_man_19,
            R.drawable.big0_man_20,
            R.drawable.big0_man_21,
            R.drawable.big0_man_22,
            R.drawable.big0_man_23,
            R.drawable.big0_man_24,
            R.drawable.big0_man_25,
            R.drawable.big0_man_26,
            R.drawable.big0_man_27,
            R.drawable.big0_man_28,
            R.drawable.big0_man_29,
            R.drawable.big0_man_30,
            R.drawable.big0_man_31,
            R.drawable.big0_man_32,
            R.drawable.big0_man_33,
            R.drawable.big0_man_34,
            R.drawable.big0_man_35,
            R.drawable.big0_man_36,
            R.drawable.big0_man_37,
            R.drawable.big0_man_38,
            R.drawable.big0_man_39,
            R.drawable.big0_man_40
    };

    /**
     * Second men's set, built from big2_man ids: 26 entries at IMAGE_MAN positions 40 to 65;
     * database type 6, 25 seeded rows. The comma after the last id is allowed by Java and adds no
     * element.
     */
    public static final Integer[] IMAGE_MAN_1 = new Integer[]{
            R.drawable.big2_man_1,
            R.drawable.big2_man_2,
            R.drawable.big2_man_3,
            R.drawable.big2_man_4,
            R.drawable.big2_man_5,
            R.drawable.big2_man_6,
            R.drawable.big2_man_7,
            R.drawable.big2_man_8,
            R.drawable.big2_man_9,
            R.drawable.big2_man_10,
            R.drawable.big2_man_11,
            R.drawable.big2_man_12,
            R.drawable.big2_man_13,
            R.drawable.big2_man_14,
            R.drawable.big2_man_15,
            R.drawable.big2_man_16,
            R.drawable.big2_man_17,
            R.drawable.big2_man_18,
            R.drawable.big2_man_19,
            R.drawable.big2_man_20,
            R.drawable.big2_man_21,
            R.drawable.big2_man_22,
            R.drawable.big2_man_23,
            R.drawable.big2_man_24,
            R.drawable.big2_man_25,
            R.drawable.big2_man_26,
    };

    /**
     * Third men's set, 41 ids. The names jump from 20 to 22, so from position 20 on an id's number
     * is its position plus 2. It fills IMAGE_MAN 66 to 106; database type 7, 40 seeded rows.
     */
    public static final Integer[] IMAGE_MAN_2 = new Integer[]{
            R.drawable.big3_man_1,
            R.drawable.big3_man_2,
            R.drawable.big3_man_3,
            R.drawable.big3_man_4,
            R.drawable.big3_man_5,
            R.drawable.big3_man_6,
            R.drawable.big3_man_7,
            R.drawable.big3_man_8,
            R.drawable.big3_man_9,
            R.drawable.big3_man_10,
            R.drawable.big3_man_11,
            R.drawable.big3_man_12,
            R.drawable.big3_man_13,
            R.drawable.big3_man_14,
            R.drawable.big3_man_15,
            R.drawable.big3_man_16,
            R.drawable.big3_man_17,
            R.drawable.big3_man_18,
            R.drawable.big3_man_19,
            R.drawable.big3_man_20,
            R.drawable.big3_man_22,
            R.drawable.big3_man_23,
            R.drawable.big3_man_24,
            R.drawable.big3_man_25,
            R.drawable.big3_man_26,
            R.drawable.big3_man_27,
            R.drawable.big3_man_28,
            R.drawable.big3_man_29,
            R.drawable.big3_man_30,
            R.drawable.big3_man_31,
            R.drawable.big3_man_32,
            R.drawable.big3_man_33,
            R.drawable.big3_man_34,
            R.drawable.big3_man_35,
            R.drawable.big3_man_36,
            R.drawable.big3_man_37,
            R.drawable.big3_man_38,
            R.drawable.big3_man_39,
            R.drawable.big3_man_40,
            R.drawable.big3_man_41,
            R.drawable.big3_man_42
    };

    /**
     * Fourth men's set, six big1_man ids at IMAGE_MAN positions 107 to 112; database type 8, five
     * seeded rows.
     */
    public static final Integer[] IMAGE_MAN_3 = new Integer[]{
            R.drawable.big1_man_1,
            R.drawable.big1_man_2,
            R.drawable.big1_man_3,
            R.drawable.big1_man_4,
            R.drawable.big1_man_5,
            R.drawable.big1_man_6
    };

    /**
     * Fifth men's set, 24 ids: 1 to 22 in order, then 24 and 27. It fills IMAGE_MAN 113 to 136, so
     * the seven big5_man ids after it take 137 to 143; database type 9, 23 seeded rows.
     */
    public static final Integer[] IMAGE_MAN_4 = new Integer[]{
            R.drawable.big4_man_1,
            R.drawable.big4_man_2,
            R.drawable.big4_man_3,
            R.drawable.big4_man_4,
            R.drawable.big4_man_5,
            R.drawable.big4_man_6,
            R.drawable.big4_man_7,
            R.drawable.big4_man_8,
            R.drawable.big4_man_9,
            R.drawable.big4_man_10,
            R.drawable.big4_man_11,
            R.drawable.big4_man_12,
            R.drawable.big4_man_13,
            R.drawable.big4_man_14,
            R.drawable.big4_man_15,
            R.drawable.big4_man_16,
            R.drawable.big4_man_17,
            R.drawable.big4_man_18,
            R.drawable.big4_man_19,
            R.drawable.big4_man_20,
            R.drawable.big4_man_21,
            R.drawable.big4_man_22,
            R.drawable.big4_man_24,
            R.drawable.big4_man_27
    };

    /**
     * The men's sets one after another, then big5_man placeholders up to the 144 styles that
     * HairstyleShowActivity's manTypeIndex bounds need. The last LOCK_NUM + 1 positions are the
     * VIP ones. Declared after the sets, which must be filled first.
     */
    public static final Integer[] IMAGE_MAN = join(IMAGE_MAN_0, IMAGE_MAN_1, IMAGE_MAN_2, IMAGE_MAN_3, IMAGE_MAN_4,
            new Integer[]{
            R.drawable.big5_man_1,
            R.drawable.big5_man_2,
            R.drawable.big5_man_3,
            R.drawable.big5_man_4,
            R.drawable.big5_man_5,
            R.drawable.big5_man_6,
            R.drawable.big5_man_7
    });

    /**
     * The women's sets one after another; getWomanHairStyles leaves the last one out, and
     * womanTypeIndex needs 245 before it.
     */
    public static final Integer[] IMAGE_WOMAN = join(IMAGE_WOMAN_0, IMAGE_WOMAN_1, IMAGE_WOMAN_2, IMAGE_WOMAN_3,
            IMAGE_WOMAN_4);

    /**
     * The given id tables one after another.
     */
    private static Integer[] join(Integer[]... tables) {
        // Collects every id of every table, in argument order, into one growing list; with no
        // tables the result is an empty array.
        List<Integer> ids = new ArrayList<>();
        for (Integer[] table : tables) {
            // Arrays.asList wraps each table without copying, and addAll then copies its ids in,
            // so the result shares no storage with the inputs.
            ids.addAll(Arrays.asList(table));
        }
        // Passing an array of the exact size lets toArray fill it in place rather than allocate
        // another.
        return ids.toArray(new Integer[ids.size()]);
    }

    /**
     * Builds the full man list once, with the styles from keysMiniIndex on tagged VIP.
     */
    public static List<HairstyleProperty> getManHairStyles() {
        // A non-empty cache means the list is already built, so it is returned as is; the build
        // below runs again only if the list is empty.
        if (manHairStyles.size() > 0) {
            return manHairStyles;
        } else {
            // canUse starts false and no branch sets it true, so every style gets false as the
            // second constructor argument and in any setLocked call.
            boolean canUse = false;
            // With 144 ids, maxCanUse is 143 and keysMiniIndex below is 134.
            int maxCanUse = IMAGE_MAN.length - 1;
            // styles from this index on are marked VIP
            int keysMiniIndex = maxCanUse - LOCK_NUM;
            // Inclusive bound: every one of the 144 ids gets a style, in IMAGE_MAN order.
            for (int i = 0; i <= maxCanUse; i++) {
                Hairstyle hairStyle = new Hairstyle(Config.IMAGE_MAN[i], canUse, true, "");
                // Indices 134 to 143 take this branch: the last three ids of IMAGE_MAN_4
                // (big4_man_22, 24 and 27) and the seven big5_man ids after them.
                if (i >= keysMiniIndex) {
                    // This branch writes only days and the "VIP" message, leaving the lock state
                    // as the constructor set it.
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("VIP");
                } else {
                    // Earlier styles get an empty message and setLocked(false).
                    canUse = false;
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    hairStyle.setLocked(canUse);
                }
                // Appended in index order, so a list position equals the IMAGE_MAN position.
                manHairStyles.add(hairStyle);
            }
            return manHairStyles;
        }
    }

    /**
     * Builds, once, untagged styles for IMAGE_MAN positions 0 to keysMiniIndex inclusive: 135
     * entries, indices 0 to 134, each with days 0, setLocked(false) and an empty message. Position
     * 134 is also the first "VIP" entry of getManHairStyles, while 135 to 143 have no entry here.
     */
    public static List<HairstyleProperty> getVipManHairStyles() {
        if (vipManHairStyles.size() > 0) {
            return vipManHairStyles;
        } else {
            boolean canUse = false;
            int maxCanUse = IMAGE_MAN.length - 1;
            int keysMiniIndex = maxCanUse - LOCK_NUM;
            for (int i = 0; i <= keysMiniIndex; i++) {
                // Each entry is a new Hairstyle, separate from the one getManHairStyles creates
                // for the same id.
                Hairstyle hairStyle = new Hairstyle(Config.IMAGE_MAN[i], canUse, true, "");
                hairStyle.setDays(0);
                hairStyle.setLocked(canUse);
                hairStyle.setStatuMessage("");
                vipManHairStyles.add(hairStyle);
            }
            return vipManHairStyles;
        }
    }


    /**
     * Builds, once, the ten new men's styles in reverse id order, each with days 0 and the "VIP"
     * message; the third constructor argument is true here and false in the vip variant.
     */
    public static List<HairstyleProperty> getNewManHairStyles() {
        if (newManHairStyles.size() > 0) {
            return newManHairStyles;
        } else {
            int maxCanUse = NEW_IMAGE_MAN.length - 1;
            // Counting down from 9 puts new_man_10 first.
            for (int i = maxCanUse; i >= 0; i--) {
                Hairstyle hairStyle = new Hairstyle(Config.NEW_IMAGE_MAN[i], false, true, "");
                hairStyle.setDays(0);
                hairStyle.setStatuMessage("VIP");
                newManHairStyles.add(hairStyle);
            }
            return newManHairStyles;
        }
    }

    /**
     * Same ten ids and reverse order as getNewManHairStyles, but with false as the third
     * constructor argument and an empty message.
     */
    public static List<HairstyleProperty> getVipNewManHairStyles() {
        if (vipNewManHairStyles.size() > 0) {
            return vipNewManHairStyles;
        } else {
            int maxCanUse = NEW_IMAGE_MAN.length - 1;
            for (int i = maxCanUse; i >= 0; i--) {
                Hairstyle hairStyle = new Hairstyle(Config.NEW_IMAGE_MAN[i], false, false, "");
                hairStyle.setDays(0);
                hairStyle.setStatuMessage("");
                vipNewManHairStyles.add(hairStyle);
            }
            return vipNewManHairStyles;
        }
    }

    /**
     * Builds, once, 268 styles from IMAGE_WOMAN positions 0 to 267; the exclusive loop bound drops
     * position 268, big4_woman_42_.
     */
    public static List<HairstyleProperty> getWomanHairStyles() {
        if (womanHairStyles.size() > 0) {
            return womanHairStyles;
        } else {
            int maxCanUse = IMAGE_WOMAN.length - 1;
            // With 269 ids, maxCanUse is 268 and keysMiniIndex is 259.
            int keysMiniIndex = maxCanUse - LOCK_NUM;
            for (int i = 0; i < maxCanUse; i++) {
                Hairstyle hairStyle = new Hairstyle(Config.IMAGE_WOMAN[i], false, true, "");
                // Positions 259 to 267 take this branch: nine styles from the end of
                // IMAGE_WOMAN_4, tagged "VIP", with their lock state left as the constructor set
                // it.
                if (i >= keysMiniIndex) {
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("VIP");
                } else {
                    // Earlier positions get an empty message and setLocked(false).
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    hairStyle.setLocked(false);
                }
                // A position in this list equals the position in IMAGE_WOMAN.
                womanHairStyles.add(hairStyle);
            }
            return womanHairStyles;
        }
    }

    /**
     * Builds, once, untagged styles for all 269 women's ids, one more than getWomanHairStyles
     * because this loop's bound is inclusive. Each gets days 0, setLocked(false) and an empty
     * message.
     */
    public static List<HairstyleProperty> getVipWomanHairStyles() {
        if (vipWomanHairStyles.size() > 0) {
            return vipWomanHairStyles;
        } else {
            int maxCanUse = IMAGE_WOMAN.length - 1;
            int keysMiniIndex = maxCanUse - LOCK_NUM;
            for (int i = 0; i <= maxCanUse; i++) {
                Hairstyle hairStyle = new Hairstyle(Config.IMAGE_WOMAN[i], false, true, "");
                hairStyle.setDays(0);
                hairStyle.setLocked(false);
                hairStyle.setStatuMessage("");
                vipWomanHairStyles.add(hairStyle);
            }
            return vipWomanHairStyles;
        }
    }


    /**
     * Ten new women's styles in reverse id order, each with days 0 and "VIP", and true as the
     * third constructor argument.
     */
    public static List<HairstyleProperty> getNewWomanHairStyles() {
        if (newWomanHairStyles.size() > 0) {
            return newWomanHairStyles;
        } else {
            int maxCanUse = NEW_IMAGE_WOMAN.length - 1;
            for (int i = maxCanUse; i >= 0; i--) {
                Hairstyle hairStyle = new Hairstyle(Config.NEW_IMAGE_WOMAN[i], false, true, "");
                hairStyle.setDays(0);
                hairStyle.setStatuMessage("VIP");
                newWomanHairStyles.add(hairStyle);
            }
            return newWomanHairStyles;
        }
    }

    /**
     * Same as getNewWomanHairStyles but with false as the third constructor argument and an empty
     * message.
     */
    public static List<HairstyleProperty> getVipNewWomanHairStyles() {
        if (vipNewWomanHairStyles.size() > 0) {
            return vipNewWomanHairStyles;
        } else {
            int maxCanUse = NEW_IMAGE_WOMAN.length - 1;
            for (int i = maxCanUse; i >= 0; i--) {
                Hairstyle hairStyle = new Hairstyle(Config.NEW_IMAGE_WOMAN[i], false, false, "");
                hairStyle.setDays(0);
                hairStyle.setStatuMessage("");
                vipNewWomanHairStyles.add(hairStyle);
            }
            return vipNewWomanHairStyles;
        }
    }

    /**
     * Returns the type 0 rows, loading them from the LitePal database on the first call and
     * seeding the table when none match. Every getWomenHairStyleN and getManHairStyleN below runs
     * the same pattern with its own type and array.
     */
    public static List<HairstyleProperty> getWomenHairStyle0() {
        if (womenHairStyle0.size() > 0) {
            return womenHairStyle0;
        } else {
            // IMAGE_WOMAN_0 has 77 ids, so maxCanUse is 76 and the seed loop creates positions 0
            // to 75.
            int maxCanUse = IMAGE_WOMAN_0.length - 1;
            // Only rows with type 0 and hate 0 come back, so rows with any other hate value are
            // kept out of the cache; once rows exist, the list can hold fewer than the 76 seeded.
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "0", "0").find(Hairstyle.class);
            // Seeding happens only when no row matches; a partial set of rows is taken as is and
            // nothing is added back.
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    // The first argument is the loop index, not a drawable id as in the combined
                    // getters, and the fifth equals the type this getter queries, 0.
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 0, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                // saveAll writes the seeded rows to the database that the query above reads.
                DataSupport.saveAll(mHairstyles);
            }
            // If both the query and the seed gave nothing, the cache would stay empty and every
            // call would query again; with 77 ids the seed always yields 76 rows here.
            womenHairStyle0.addAll(mHairstyles);
            return womenHairStyle0;
        }
    }

    /**
     * Type 1 version of getWomenHairStyle0, for IMAGE_WOMAN_1: 55 ids, so 54 rows are seeded,
     * positions 0 to 53.
     */
    public static List<HairstyleProperty> getWomenHairStyle1() {
        if (womenHairStyle1.size() > 0) {
            return womenHairStyle1;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "1", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_WOMAN_1.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    // The fifth argument, 1, matches the type in this getter's query.
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 1, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            womenHairStyle1.addAll(mHairstyles);
            return womenHairStyle1;
        }
    }

    /**
     * Type 2 version, for IMAGE_WOMAN_2: 50 ids, 49 rows seeded, positions 0 to 48.
     */
    public static List<HairstyleProperty> getWomenHairStyle2() {
        if (womenHairStyle2.size() > 0) {
            return womenHairStyle2;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "2", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_WOMAN_2.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 2, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            womenHairStyle2.addAll(mHairstyles);
            return womenHairStyle2;
        }
    }

    /**
     * Type 3 version, for IMAGE_WOMAN_3: 45 ids, 44 rows seeded, positions 0 to 43.
     */
    public static List<HairstyleProperty> getWomenHairStyle3() {
        if (womenHairStyle3.size() > 0) {
            return womenHairStyle3;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "3", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_WOMAN_3.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 3, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            womenHairStyle3.addAll(mHairstyles);
            return womenHairStyle3;
        }
    }

    /**
     * Type 4 version, for IMAGE_WOMAN_4: 42 ids, 41 rows seeded, positions 0 to 40.
     */
    public static List<HairstyleProperty> getWomenHairStyle4() {
        if (womenHairStyle4.size() > 0) {
            return womenHairStyle4;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "4", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_WOMAN_4.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 4, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            womenHairStyle4.addAll(mHairstyles);
            return womenHairStyle4;
        }
    }

    /**
     * First men's getter. The men's types start at 5, so IMAGE_MAN_0 rows use type 5; its 40 ids
     * give 39 seeded rows, positions 0 to 38.
     */
    public static List<HairstyleProperty> getManHairStyle0() {
        if (manHairStyle0.size() > 0) {
            return manHairStyle0;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "5", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_MAN_0.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 5, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            manHairStyle0.addAll(mHairstyles);
            return manHairStyle0;
        }
    }

    /**
     * Type 6 version, for IMAGE_MAN_1: 26 ids, 25 rows seeded, positions 0 to 24.
     */
    public static List<HairstyleProperty> getManHairStyle1() {
        if (manHairStyle1.size() > 0) {
            return manHairStyle1;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "6", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_MAN_1.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 6, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            manHairStyle1.addAll(mHairstyles);
            return manHairStyle1;
        }
    }

    /**
     * Type 7 version, for IMAGE_MAN_2: 41 ids, 40 rows seeded, positions 0 to 39.
     */
    public static List<HairstyleProperty> getManHairStyle2() {
        if (manHairStyle2.size() > 0) {
            return manHairStyle2;
        } else {
            int maxCanUse = IMAGE_MAN_2.length - 1;
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "7", "0").find(Hairstyle.class);
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 7, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            manHairStyle2.addAll(mHairstyles);
            return manHairStyle2;
        }
    }

    /**
     * Type 8 version, for IMAGE_MAN_3: six ids, so only five rows, positions 0 to 4.
     */
    public static List<HairstyleProperty> getManHairStyle3() {
        if (manHairStyle3.size() > 0) {
            return manHairStyle3;
        } else {
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "8", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_MAN_3.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 8, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            manHairStyle3.addAll(mHairstyles);
            return manHairStyle3;
        }
    }

    /**
     * Type 9 version, for IMAGE_MAN_4: 24 ids, 23 rows seeded, positions 0 to 22.
     */
    public static List<HairstyleProperty> getManHairStyle4() {
        if (manHairStyle4.size() > 0) {
            return manHairStyle4;
        } else {
            // Type 9 is the highest number used. Women's types are 0 to 4 and men's 5 to 9, so no
            // two getters read the same rows.
            List<Hairstyle> mHairstyles = DataSupport.where("type = ? and hate = ?", "9", "0").find(Hairstyle.class);
            int maxCanUse = IMAGE_MAN_4.length - 1;
            if (mHairstyles == null || mHairstyles.size() == 0) {
                mHairstyles = new ArrayList<>();
                for (int i = 0; i < maxCanUse; i++) {
                    Hairstyle hairStyle = new Hairstyle(i, false, false, "", 9, false, false);
                    hairStyle.setDays(0);
                    hairStyle.setStatuMessage("");
                    mHairstyles.add(hairStyle);
                }
                DataSupport.saveAll(mHairstyles);
            }
            // addAll puts the same Hairstyle objects into the static cache, so when rows were just
            // seeded, the cached entries are the objects saveAll wrote.
            manHairStyle4.addAll(mHairstyles);
            return manHairStyle4;
        }
    }
}
